package app.toast

/**
 * Toast padding configuration
 */
data class ToastPadding(
    val top: Int = 10,
    val bottom: Int = 10,
    val left: Int = 10,
    val right: Int = 10
)
