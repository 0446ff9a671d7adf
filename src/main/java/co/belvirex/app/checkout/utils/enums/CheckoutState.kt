/*
 * States of an order; PROCESSING is set before the server answers.
 */
package co.belvirex.app.checkout.utils.enums

enum class CheckoutState { PROCESSING, COMPLETE, OUT_OF_STOCK }
