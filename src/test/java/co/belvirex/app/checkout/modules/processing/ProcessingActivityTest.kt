/*
 * Robolectric tests that drive ProcessingActivity against CheckoutServer. Each test fills the
 * shared cart and starts the activity with a payment type string. It then advances the main looper
 * past the server's delay and checks the title, finishing state, result code, dialogs or started
 * activities.
 */
package co.belvirex.app.checkout.modules.processing

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.checkout.R
import co.belvirex.app.models.cart.CartItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProcessingActivityTest {
    private val item = CartItem("a.png", 1, 5)

    /**
     * Items go into the cart before the activity is built, because setup reads the cart when it
     * first runs.
     */
    private fun start(paymentType: String, vararg items: CartItem): ProcessingActivity {
        BelvirexBaseApplication.instance.cart += items
        return buildActivity(ProcessingActivity::class.java, Intent().putExtra("paymentType", paymentType)).setup().get()
    }

    /**
     * Advancing one second runs CheckoutServer's callback, which is posted with a 500 ms delay;
     * idle(0) runs only the tasks already due.
     */
    private fun idle(seconds: Long = 1) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Returns the title text, isFinishing and the result code, in that order; drop(1) compares
     * only the last two.
     */
    private fun ProcessingActivity.state() =
        listOf(findViewById<TextView>(R.id.processing_title)!!.text.toString(), isFinishing, shadowOf(this).resultCode)

    /**
     * Checks the newest AlertDialog's message, presses a button, then runs whatever the click
     * posts.
     */
    private fun dialog(message: String, button: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).run {
        assertEquals(message, findViewById<TextView>(android.R.id.message)!!.text)
        getButton(button).performClick()
        idle(0)
    }

    @Test
    fun processingThenComplete() {
        val activity = start("GOOGLE_PAY", item, item)
        assertEquals(activity.getString(R.string.processing_title), activity.state()[0])
        idle()
        // After one second the server answers COMPLETE; RESULT_OK is already set, but the activity
        // keeps running.
        assertEquals(listOf(activity.getString(R.string.processing_success_title), false, RESULT_OK), activity.state())
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.products_recycler_view)!!.adapter!!.itemCount)
        activity.findViewById<TextView>(R.id.continue_button)!!.performClick()
        // With no Play Store, the review flow fails on a thread of its own.
        repeat(50) { if (!activity.isFinishing) Thread.sleep(100).also { idle(0) } }
        assertEquals(listOf(true, RESULT_OK), activity.state().drop(1))
    }

    @Test
    fun outOfStock() {
        // A quantity of 6 against a stock of 5 makes the server answer OUT_OF_STOCK.
        val activity = start("GOOGLE_PAY", item.copy(quantity = 6)).also { idle() }
        assertEquals(listOf(activity.getString(R.string.processing_out_of_stock_title), false, RESULT_OK), activity.state())
    }

    @Test
    fun cardPaymentChallenge() {
        val activity = start("CARD", item).also { idle() }
        // CheckoutServer's order counter starts at 1000 and is pre-incremented, so this first card
        // order gets the number 1001.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("co.belvirex.app.challenge.ChallengeActivity", intent.component!!.className)
        assertEquals("https://checkout.belvirex.co/3ds/1001", intent.getStringExtra("url"))
        assertEquals(activity.getString(R.string.checkout_challenge_activity_title), intent.getStringExtra("title"))
    }

    @Test
    fun errorDialogs() {
        // PAYPAL is not a PaymentType constant. The expected message is the one setup posts for a
        // null payment type, and dismissing that dialog leaves the activity open.
        var activity = start("PAYPAL")
        dialog(activity.getString(R.string.processing_error), AlertDialog.BUTTON_NEGATIVE)
        assertEquals(false, activity.isFinishing)
        // With no items, the server reports an empty cart, and confirming that dialog finishes the
        // activity with RESULT_CANCELED.
        activity = start("GOOGLE_PAY").also { idle() }
        dialog("Your cart is empty.", AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf(true, RESULT_CANCELED), activity.state().drop(1))
    }

    @Test
    fun contactSharingOnce() {
        // commit writes synchronously, so the flag is already set when ReferralFeature reads it.
        BelvirexBaseApplication.instance.getSharedPreferences("referral", 0).edit()
            .putBoolean("auto_present_contact_sharing", true).commit()
        val activity = start("GOOGLE_PAY", item).also { idle() }
        repeat(2) { activity.findViewById<TextView>(R.id.continue_button)!!.performClick() }
        assertEquals("co.belvirex.app.referral.ReferralActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // nextStartedActivity consumes each start, so null here means no second activity was
        // started.
        assertEquals(null to false, shadowOf(activity).nextStartedActivity to activity.isFinishing)
    }
}
