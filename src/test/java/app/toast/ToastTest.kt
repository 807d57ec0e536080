/*
 * Drives the Toast composable under a virtual clock to check placement, icon spacing, timed
 * hiding, replacement and dismissal, plus px rounding. Each test starts from setUp, which clears
 * ToastState and composes one full-size Box holding Toast. Time then moves only through ms, so
 * each assertion sees a known elapsed time.
 */
package app.toast

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.Density
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test

class ToastTest {

    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() {
        // ToastState is reached without an instance, so a toast left by an earlier test would
        // otherwise still show here.
        ToastState.dismiss()
        // With auto-advance off, animations and hide timers move only when ms advances the clock.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            Box(Modifier.fillMaxSize()) {
                Toast()
            }
        }
    }

    /** Shows the toast, lets its enter animation settle and returns the message's top and left, in px. */
    private fun showAndMeasure(toast: ToastInfo): Pair<Float, Float> {
        ToastState.show(toast)
        // One second covers the enter animation yet stays under the SHORT lifetime, so the node is
        // measured at rest while still shown.
        ms(1000)
        val bounds = rule.onNodeWithText(toast.getMessage()).fetchSemanticsNode().boundsInWindow
        return bounds.top to bounds.left
    }

    private fun ms(millis: Long) = rule.mainClock.advanceTimeBy(millis)

    @Test
    fun showsMessageAndIcon() {
        val plainLeft = showAndMeasure(ToastInfo("Saved")).second
        val iconLeft = showAndMeasure(ToastInfo("Saved", icon = ImageBitmap(8, 8), iconSize = 40)).second
        // The centered row grows by the icon, so the text moves right by half of it.
        assertEquals(20f, iconLeft - plainLeft, 1f)
    }

    @Test
    fun placesTopCenterAndBottomWithOffsets() {
        // Each show replaces the last, so every measurement is of a single toast; an offset of 50
        // moves a top toast down and a bottom toast up by about 50.
        val top = showAndMeasure(ToastInfo("T", position = Position.top, topOffset = 0)).first
        val topMoved = showAndMeasure(ToastInfo("T", position = Position.top, topOffset = 50)).first
        val center = showAndMeasure(ToastInfo("C", position = Position.center)).first
        val bottom = showAndMeasure(ToastInfo("B", position = Position.bottom, bottomOffset = 0)).first
        val bottomMoved = showAndMeasure(ToastInfo("B", position = Position.bottom, bottomOffset = 50)).first
        assertTrue("$top < $center < $bottom", top < center && center < bottom)
        assertEquals(50f, topMoved - top, 1f)
        assertEquals(-50f, bottomMoved - bottom, 1f)
    }

    @Test
    fun hidesAfterItsDuration() {
        ToastState.show(ToastInfo("Short", duration = Duration.SHORT))
        // SHORT must still show at 1900 ms and be gone by 2400 ms; LONG below must outlast 2400 ms
        // and end by 4400 ms.
        ms(1900)
        rule.onNodeWithText("Short").assertExists()
        ms(500)
        assertNull(ToastState.getState().value)

        ToastState.show(ToastInfo("Long", duration = Duration.LONG))
        ms(2400)
        rule.onNodeWithText("Long").assertExists()
        ms(2000)
        assertNull(ToastState.getState().value)
    }

    @Test
    fun secondShowReplacesFirstAndRunsItsOwnDuration() {
        ToastState.show(ToastInfo("First"))
        ms(1500)
        val second = ToastInfo("Second")
        ToastState.show(second)
        ms(1500)
        rule.onNodeWithText("First").assertDoesNotExist()
        rule.onNodeWithText("Second").assertExists()
        assertEquals(second, ToastState.getState().value)
    }

    @Test
    fun showJustAsAnotherEndsIsKept() {
        ToastState.show(ToastInfo("First"))
        // At 2295 ms the first toast is about to expire; its timer must not clear the second toast
        // shown just after.
        ms(2295)
        ToastState.show(ToastInfo("Second"))
        ms(100)
        rule.onNodeWithText("Second").assertExists()
    }

    @Test
    fun dismissRemovesToastAtOnce() {
        ToastState.show(ToastInfo("Gone"))
        ms(500)
        ToastState.dismiss()
        ms(16)
        rule.onNodeWithText("Gone").assertDoesNotExist()
    }

    @Test
    fun toPxRoundsToNearestPixel() {
        // 10.4 × 1 gives 10, and 10.3 × 2 = 20.6 gives 21, so toPx rounds to the nearest pixel
        // rather than truncating.
        assertEquals(10, 10.4f.toPx(Density(1f)))
        assertEquals(21, 10.3f.toPx(Density(2f)))
    }
}
