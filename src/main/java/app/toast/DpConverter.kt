package app.toast

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Converts a dp value to whole pixels for the given density.
 */
fun Float.toPx(density: Density): Int {
    // Rounds to the nearest pixel: 10.4f at density 1.0 gives 10.
    return with(density) { dp.roundToPx() }
}
