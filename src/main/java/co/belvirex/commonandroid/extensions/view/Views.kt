/*
 * Visibility helpers that hide a view as GONE, plus a click listener that drops rapid repeat
 * clicks.
 */
package co.belvirex.commonandroid.extensions.view

import android.os.SystemClock
import android.view.View

fun View.gone() = setVisible(false)

fun View.visible() = setVisible(true)

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

// Ignores a click within a second of the last one let through.
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // Starting at -1000 lets the first click through at any clock value: at 500 ms, 500 - (-1000)
    // = 1500, which is at least 1000.
    var lastClick = -1000L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= 1000) {
            lastClick = now
            onSafeClick(it)
        }
    }
}
