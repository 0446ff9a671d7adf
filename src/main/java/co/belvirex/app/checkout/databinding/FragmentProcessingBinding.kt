/*
 * Wraps the inflated fragment_processing layout and looks up its six views once, when the binding
 * is built. A layout missing any of these ids fails right there with a NullPointerException from
 * the !!, not later on first use.
 */
package co.belvirex.app.checkout.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.R

// Stands for the view binding that the Android build generates.
class FragmentProcessingBinding(val root: View) {
    val processingIcon: ImageView = root.findViewById(R.id.processing_icon)!!
    val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)!!
    val processingTitle: TextView = root.findViewById(R.id.processing_title)!!
    val processingSubtitle: TextView = root.findViewById(R.id.processing_subtitle)!!
    val productsRecyclerView: RecyclerView = root.findViewById(R.id.products_recycler_view)!!
    val continueButton: Button = root.findViewById(R.id.continue_button)!!

    companion object {
        /**
         * Passes its arguments straight to LayoutInflater.inflate. With a parent and
         * attachToParent true, that call returns the parent, which then becomes root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentProcessingBinding(inflater.inflate(R.layout.fragment_processing, parent, attachToParent))
    }
}
