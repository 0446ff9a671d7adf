/*
 * Each color is a function from Context to a color int, resolved anew on every call, so nothing is
 * read until a caller supplies a context.
 */
package co.belvirex.commonui

import android.content.Context

class ThemeV2Colors {
    val pageColor = color(R.color.page)
    val primaryTextColor = color(R.color.primary_text)
    val secondaryTextColor = color(R.color.secondary_text)
    val successColor = color(R.color.success)
    val errorColor = color(R.color.error)
    val primaryColor = color(R.color.primary)

    private fun color(id: Int): (Context) -> Int = { it.getColor(id) }
}
