/*
 * Bundles one toast's message, timing, placement and look as read-only values that are fixed at
 * construction and read back only through getter functions. Callers pass an instance to
 * ToastState.show. The defaults give a short toast at the bottom, dark with white 14 sp text.
 */
package app.toast

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * A toast to show: its message and how it looks. Offsets, radius and icon size are in dp.
 */
class ToastInfo(
    private val message: String,
    private val duration: Duration = Duration.SHORT,
    private val position: Position = Position.bottom,
    private val topOffset: Int = 24,
    private val bottomOffset: Int = 24,
    private val radius: Int? = null,
    private val backgroundColor: Color = Color(0xFF323232),
    private val textColor: Color = Color.White,
    private val fontSize: TextUnit = 14.sp,
    private val padding: ToastPadding? = null,
    private val icon: ImageBitmap? = null,
    private val iconSize: Int = 24
) {
    /**
     * ToastInfo is not a data class, so two instances with equal fields still differ under equals;
     * state checks compare the exact instance shown.
     */
    fun getMessage(): String = message

    fun getDuration(): Duration = duration

    fun getPosition(): Position = position

    fun getTopOffset(): Int = topOffset

    fun getBottomOffset(): Int = bottomOffset

    fun getRadius(): Int? = radius

    fun getBackgroundColor(): Color = backgroundColor

    fun getTextColor(): Color = textColor

    fun getFontSize(): TextUnit = fontSize

    fun getPadding(): ToastPadding? = padding

    fun getIcon(): ImageBitmap? = icon

    fun getIconSize(): Int = iconSize
}
