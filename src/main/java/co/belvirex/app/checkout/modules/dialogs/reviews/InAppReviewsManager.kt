/*
 * Runs the Play in-app review flow in two asynchronous steps: it requests review info, then
 * launches the flow with it. listener runs once the launch completes, whether or not it succeeded;
 * errorListener runs only when the request fails.
 */
package co.belvirex.app.checkout.modules.dialogs.reviews

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory

class InAppReviewsManager(context: Context) {
    private val reviewManager = ReviewManagerFactory.create(context)

    fun requestReviewFlow(activity: Activity, listener: () -> Unit, errorListener: () -> Unit) {
        reviewManager.requestReviewFlow().addOnCompleteListener {
            if (it.isSuccessful) reviewManager.launchReviewFlow(activity, it.result).addOnCompleteListener { listener() }
            else errorListener()
        }
    }
}
