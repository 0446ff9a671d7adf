/*
 * Publishes the running Application as a static instance and holds the cart and referral feature
 * that the checkout code reads.
 */
package co.belvirex.app

import android.app.Application
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.referral.ReferralFeature

open class BelvirexBaseApplication : Application() {
    companion object {
        /**
         * Set in onCreate, so reading it any earlier throws.
         */
        lateinit var instance: BelvirexBaseApplication
    }

    val referralFeature by lazy { ReferralFeature(this) }
    val cart = mutableListOf<CartItem>() // filled by the app's earlier screens

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
