/*
 * Tints spinners and button backgrounds with the primary color and button text with the page
 * color, resolving both from the view's own context.
 */
package co.belvirex.commonui.extensions.themes

import android.content.res.ColorStateList
import android.widget.Button
import android.widget.ProgressBar
import co.belvirex.commonui.ThemeV2Colors

fun ProgressBar.applyIndeterminateTheme(colors: ThemeV2Colors) {
    indeterminateTintList = ColorStateList.valueOf(colors.primaryColor(context))
}

fun Button.applyPrimaryTheme(colors: ThemeV2Colors) {
    backgroundTintList = ColorStateList.valueOf(colors.primaryColor(context))
    setTextColor(colors.pageColor(context))
}
