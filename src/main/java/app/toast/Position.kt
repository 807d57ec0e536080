/*
 * Three screen placements a toast can take: top, bottom or center.
 */
package app.toast

/**
 * Where a toast is shown on the screen.
 */
enum class Position {
    top,
    bottom,
    center
}
