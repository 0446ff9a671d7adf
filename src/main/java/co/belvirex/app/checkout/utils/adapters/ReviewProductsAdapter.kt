/*
 * Shows each cart item's image in a bare ImageView loaded through the given Glide request manager.
 * setProducts replaces the whole list and redraws every row.
 */
package co.belvirex.app.checkout.utils.adapters

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.cart.CartItem
import com.bumptech.glide.RequestManager

class ReviewProductsAdapter(private val glide: RequestManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var products = listOf<CartItem>()

    fun setProducts(products: List<CartItem>) {
        this.products = products
        notifyDataSetChanged()
    }

    override fun getItemCount() = products.size

    /**
     * The size is 160 by 160 raw pixels, because LayoutParams applies no density scaling.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(160, 160) }
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ImageViews.
        glide.load(products[position].imageUrl).into(holder.itemView as ImageView)
    }
}
