/*
 * Two lengths of time a toast stays on screen before it hides.
 */
package app.toast

/**
 * How long a toast stays shown.
 */
enum class Duration {
    SHORT,
    LONG
}
