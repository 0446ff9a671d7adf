/*
 * A cart line: an optional image URL, the quantity ordered and the stock available.
 */
package co.belvirex.app.models.cart

data class CartItem(val imageUrl: String?, val quantity: Int, val stock: Int)
