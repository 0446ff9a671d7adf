/*
 * Reads the auto-present flag from private "referral" preferences on every access, giving false
 * when it is unset. Opens ReferralActivity by class name within the calling activity's package.
 */
package co.belvirex.app.referral

import android.app.Activity
import android.content.Context
import co.belvirex.commonui.enums.AddressableActivities

class ReferralFeature(private val context: Context) {
    val referralNavigator = ReferralNavigator()
    val autoPresentContactSharing
        get() = context.getSharedPreferences("referral", 0).getBoolean("auto_present_contact_sharing", false)
}

class ReferralNavigator {
    fun navigateToReferralActivity(activity: Activity) =
        activity.startActivity(AddressableActivities.REFERRAL_ACTIVITY.getIntentFor(activity.packageName))
}
