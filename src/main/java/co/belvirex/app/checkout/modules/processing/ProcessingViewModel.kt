/*
 * Holds the checkout screen's state. setup copies the shared cart, marks the order PROCESSING and
 * sends it, and CheckoutServer's callbacks then feed the LiveData fields that the view observes.
 * The should* queries read those values back to decide what to show.
 */
package co.belvirex.app.checkout.modules.processing

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.server.CheckoutServer
import co.belvirex.app.checkout.utils.enums.CheckoutState
import co.belvirex.app.models.cart.CartItem
import co.belvirex.commondomain.enums.payment.PaymentType

class ProcessingViewModel : ViewModel() {
    /**
     * Carries a string resource id, unlike userErrorLiveEvent, which carries message text from the
     * server.
     */
    val errorLiveEvent = MutableLiveData<Int>()
    val userErrorLiveEvent = MutableLiveData<String>()
    val productsLiveData = MutableLiveData<List<CartItem>>()
    val checkoutStateLiveData = MutableLiveData<CheckoutState>()
    val showSecurePaymentChallengeLiveData = MutableLiveData<String>()

    fun setup(paymentType: PaymentType?) {
        if (paymentType == null) {
            errorLiveEvent.value = R.string.processing_error
        } else if (checkoutStateLiveData.value == null) { // a re-created view orders no second time
            // toList copies the cart, so later edits to the cart change neither the products shown
            // nor the order sent.
            val items = BelvirexBaseApplication.instance.cart.toList()
            productsLiveData.value = items
            checkoutStateLiveData.value = CheckoutState.PROCESSING
            // The callbacks are setValue references, so CheckoutServer must call them on the main
            // thread.
            CheckoutServer.placeOrder(items, paymentType, checkoutStateLiveData::setValue,
                showSecurePaymentChallengeLiveData::setValue, userErrorLiveEvent::setValue)
        }
    }

    fun shouldShowProductImages() = productsLiveData.value.orEmpty().any { !it.imageUrl.isNullOrEmpty() }

    fun shouldShowReviewDialog() = checkoutStateLiveData.value == CheckoutState.COMPLETE

    fun shouldAutoPresentContactSharing() =
        shouldShowReviewDialog() && BelvirexBaseApplication.instance.referralFeature.autoPresentContactSharing

    fun logInAppReviewPrompted(prompted: Boolean) = Log.i("ProcessingViewModel", "Review prompted: $prompted")
}
