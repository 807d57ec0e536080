/*
 * Opens a desktop window that demonstrates the toast. Command-line words pick the position,
 * duration and message, and a toast is queued before the window opens. Two buttons show a fresh
 * toast or dismiss the current one, and Toast shares the full-size Box with them.
 */
package app.toast.example

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import app.toast.Duration
import app.toast.Position
import app.toast.Toast
import app.toast.ToastInfo
import app.toast.ToastState
import java.io.File
import org.jetbrains.skia.Image

/**
 * Example window: shows the toast given by the arguments `[top|center|bottom] [SHORT|LONG] [message...]`
 * once at start, and again on "Show".
 */
fun main(args: Array<String>) {
    val words = args.toMutableList()
    // A leading word is consumed only when it equals an enum name exactly, so "top LONG Hi there"
    // gives top, LONG and "Hi there", while "Top" stays part of the message.
    val position = Position.entries.find { it.name == words.firstOrNull() }?.also { words.removeAt(0) } ?: Position.bottom
    val duration = Duration.entries.find { it.name == words.firstOrNull() }?.also { words.removeAt(0) } ?: Duration.SHORT
    // When no words are left, the built-in message is used.
    val message = words.joinToString(" ").ifEmpty { "Hello from the toast library" }
    // Placeholder icon: one solid green square.
    val icon = Image.makeFromEncoded(File("src/test/java/app/toast/example/icon.png").readBytes()).toComposeImageBitmap()
    // This is a lambda, so every show gets a new ToastInfo instance.
    val toast = { ToastInfo(message, duration, position, icon = icon) }

    // Called before application starts, so the toast is already set when Toast first composes.
    ToastState.show(toast())
    application {
        Window(onCloseRequest = ::exitApplication, title = "Toast example") {
            Box(Modifier.fillMaxSize()) {
                Row(Modifier.align(Alignment.CenterStart)) {
                    Button(onClick = { ToastState.show(toast()) }) { Text("Show") }
                    Button(onClick = { ToastState.dismiss() }) { Text("Dismiss") }
                }
                // Placed last in the Box, so it draws above the buttons.
                Toast()
            }
        }
    }
}
