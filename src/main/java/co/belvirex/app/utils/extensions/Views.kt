/*
 * Adds a foreground ripple in R.color.ripple, which the ColorDrawable mask keeps inside the view's
 * bounds.
 */
package co.belvirex.app.utils.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import co.belvirex.app.checkout.R

fun View.setDefaultRippleTint() {
    foreground = RippleDrawable(ColorStateList.valueOf(context.getColor(R.color.ripple)), null, ColorDrawable(-1))
}
