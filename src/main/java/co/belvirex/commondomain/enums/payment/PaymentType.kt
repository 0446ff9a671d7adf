/*
 * Payment methods that placeOrder accepts; any other name maps to no constant.
 */
package co.belvirex.commondomain.enums.payment

enum class PaymentType { CARD, GOOGLE_PAY }
