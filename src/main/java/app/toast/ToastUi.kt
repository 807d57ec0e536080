/*
 * Renders the toast held in ToastState as a popup overlay. Toast reads the shared state and draws
 * nothing while it is null. toastContent starts an effect keyed on the toast: it turns a local
 * visible flag on, waits for the toast's duration, turns the flag off, waits for the exit
 * animation, then clears the shared state only if that same toast is still the one showing. The
 * toast's position sets the popup alignment, the vertical offset and the direction of the slide in
 * and out, and a null radius, padding or icon falls back to a default or is left out.
 */
package app.toast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import kotlinx.coroutines.delay

/**
 * Toast overlay shown in a popup at the top, center or bottom of the screen.
 */

@Composable
fun Toast() {
    // The state is read during composition, so a later show or dismiss recomposes this function.
    val toast = readToast(ToastState.getState()) ?: return
    // remember keeps one callback instance across recompositions instead of building a new one
    // each time.
    val dismiss = remember { ::dismissToast }

    toastContent(toast = toast, onDismiss = dismiss)
}

private fun readToast(state: State<ToastInfo?>): ToastInfo? {
    return state.value
}

private fun dismissToast() {
    ToastState.dismiss()
}

@Composable
private fun toastContent(toast: ToastInfo, onDismiss: () -> Unit) {
    val density = LocalDensity.current
    // Starting at false means the effect's switch to true plays the enter animation.
    val visible = remember {
        mutableStateOf(false)
    }

    // Show the toast, keep it for its duration, then hide it and dismiss it
    LaunchedEffect(toast) {
        setVisible(visible, true)

        // For example, a SHORT toast stays 2000 ms, then takes 300 ms to hide, so it leaves
        // ToastState about 2.3 s after it was shown.
        val duration = when (toast.getDuration()) {
            Duration.LONG -> 4000L
            Duration.SHORT -> 2000L
        }
        delay(duration)

        setVisible(visible, false)
        delay(300L) // Animation duration
        // A toast shown in the meantime is kept; it restarts this effect at the next frame.
        if (readToast(ToastState.getState()) === toast) onDismiss()
    }

    val alignment = when (toast.getPosition()) {
        Position.top -> Alignment.TopCenter
        Position.bottom -> Alignment.BottomCenter
        Position.center -> Alignment.Center
    }

    // Vertical distance from the top or bottom edge
    val offset = when (toast.getPosition()) {
        Position.top -> toast.getTopOffset().dp
        // The bottom offset is negated because a positive popup y moves content down, so a bottom
        // offset of 20 lifts the toast 20 dp above the bottom edge.
        Position.bottom -> (-toast.getBottomOffset()).dp
        Position.center -> 0.dp
    }

    // offset.value is the raw dp number, which toPx rounds to whole pixels; back press and outside
    // clicks are turned off, so the timed effect is the only path that dismisses the toast.
    Popup(
        alignment = alignment,
        offset = IntOffset(x = 0, y = offset.value.toPx(density)),
        properties = PopupProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            clippingEnabled = false
        )
    ) {
        AnimatedVisibility(
            visible = isVisible(visible),
            enter = slideInVertically(
                initialOffsetY = { height ->
                    enterOffset(toast, height)
                }
            ) + fadeIn(
                initialAlpha = 0f
            ),
            exit = fadeOut(
                targetAlpha = 0f
            ) + slideOutVertically(
                targetOffsetY = { height ->
                    exitOffset(toast, height)
                }
            )
        ) {
            // The first padding leaves a 16 dp margin outside the coloured shape, while the second
            // pads the content inside it; a null padding uses 16/12/12/12 dp rather than
            // ToastPadding's defaults of 10.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(toast.getRadius()?.dp ?: 30.dp))
                    .background(color = toast.getBackgroundColor())
                    .padding(
                        top = toast.getPadding()?.top?.dp ?: 16.dp,
                        bottom = toast.getPadding()?.bottom?.dp ?: 12.dp,
                        start = toast.getPadding()?.left?.dp ?: 12.dp,
                        end = toast.getPadding()?.right?.dp ?: 12.dp
                    )
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val icon = toast.getIcon()
                    if (icon != null) {
                        // Because the end padding comes after size, the 8 dp gap is taken from
                        // inside the icon's box, so the drawn bitmap is smaller than the icon
                        // size.
                        Image(
                            bitmap = icon,
                            contentDescription = null,
                            modifier = Modifier
                                .size(toast.getIconSize().dp)
                                .padding(end = 8.dp)
                        )
                    }

                    Text(
                        text = toast.getMessage(),
                        color = toast.getTextColor(),
                        fontSize = toast.getFontSize(),
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

private fun isVisible(visible: MutableState<Boolean>): Boolean {
    return visible.value
}

private fun setVisible(visible: MutableState<Boolean>, value: Boolean) {
    visible.value = value
}

/**
 * A top toast starts one full height above its place and a bottom toast one height below, for
 * example -120 for a height of 120; a center toast only fades in.
 */
private fun enterOffset(toast: ToastInfo, height: Int): Int {
    return when (toast.getPosition()) {
        Position.top -> -height
        Position.bottom -> height
        Position.center -> 0
    }
}

/**
 * The exit slides back toward the same edge the toast entered from while it fades out.
 */
private fun exitOffset(toast: ToastInfo, height: Int): Int {
    return when (toast.getPosition()) {
        Position.top -> -height
        Position.bottom -> height
        Position.center -> 0
    }
}
