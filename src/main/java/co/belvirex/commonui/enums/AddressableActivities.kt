/*
 * Builds explicit intents from class names held as strings in a given package, so a wrong name
 * fails only at startActivity.
 */
package co.belvirex.commonui.enums

import android.content.Intent

enum class AddressableActivities(private val className: String) {
    CHECKOUT_CHALLENGE_ACTIVITY("co.belvirex.app.challenge.ChallengeActivity"),
    REFERRAL_ACTIVITY("co.belvirex.app.referral.ReferralActivity");

    fun getIntentFor(packageName: String) = Intent().setClassName(packageName, className)
}
