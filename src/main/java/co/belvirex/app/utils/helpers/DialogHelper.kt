/*
 * Shows a two-button confirmation dialog: the positive button runs actionListener, and the
 * negative one only dismisses the dialog.
 */
package co.belvirex.app.utils.helpers

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import co.belvirex.commonui.ThemeV2Colors

object DialogHelper {
    fun showConfirmationDialog(
        activity: Activity, message: String, colors: ThemeV2Colors, action: String, dismiss: String,
        baseDialog: Boolean, actionListener: () -> Unit
    ) {
        val dialog = AlertDialog.Builder(activity).setMessage(message)
            .setPositiveButton(action) { _, _ -> actionListener() }
            .setNegativeButton(dismiss, null)
            .show()
        // The buttons exist only after show(), so their colors are set afterwards. When baseDialog
        // is true, the theme's default colors are kept.
        if (!baseDialog) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(colors.primaryColor(activity))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(colors.primaryColor(activity))
        }
    }
}
