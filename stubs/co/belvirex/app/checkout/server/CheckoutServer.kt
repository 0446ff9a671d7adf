package co.belvirex.app.checkout.server

import android.os.Handler
import android.os.Looper
import co.belvirex.app.checkout.utils.enums.CheckoutState
import co.belvirex.app.models.cart.CartItem
import co.belvirex.commondomain.enums.payment.PaymentType

// Stand-in for the checkout server: answers in process, after a delay; a card needs a 3-D Secure challenge.
object CheckoutServer {
    private var lastOrderNumber = 1000

    fun placeOrder(
        items: List<CartItem>, paymentType: PaymentType,
        onState: (CheckoutState) -> Unit, onNextAction: (String) -> Unit, onUserError: (String) -> Unit
    ) = Handler(Looper.getMainLooper()).postDelayed({
        when {
            items.isEmpty() -> onUserError("Your cart is empty.")
            items.any { it.quantity > it.stock } -> onState(CheckoutState.OUT_OF_STOCK)
            paymentType == PaymentType.CARD -> onNextAction("https://checkout.belvirex.co/3ds/${++lastOrderNumber}")
            else -> onState(CheckoutState.COMPLETE)
        }
    }, 500)
}
