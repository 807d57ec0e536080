package app.toast

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * Holds the toast that is currently shown, if any.
 */
object ToastState {

    /**
     * Single slot: show replaces any current toast rather than queueing.
     */
    private val state = mutableStateOf<ToastInfo?>(null)

    fun getState(): State<ToastInfo?> = state

    fun show(toast: ToastInfo) {
        state.value = toast
    }

    fun dismiss() {
        state.value = null
    }
}
