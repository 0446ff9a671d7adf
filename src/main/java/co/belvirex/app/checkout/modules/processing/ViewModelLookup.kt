/*
 * Returns the fragment-scoped ProcessingViewModel, so repeated calls reuse one instance while the
 * fragment's ViewModelStore holds it.
 */
package co.belvirex.app.checkout.modules.processing

import androidx.lifecycle.ViewModelProvider

internal class ViewModelLookup(private val fragment: ProcessingFragment) : Function0<ProcessingViewModel> {
    override fun invoke(): ProcessingViewModel {
        return ViewModelProvider(fragment)[ProcessingViewModel::class.java]
    }
}
