/*
 * Base fragment that owns a view binding. Subclasses set _binding, and onDestroyView clears it, so
 * binding throws a NullPointerException outside the view's lifetime.
 */
package co.belvirex.app.modules.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.belvirex.commonui.ThemeV2Colors

abstract class BaseFragmentBinding<B : Any> : Fragment() {
    protected var _binding: B? = null
    protected val binding get() = _binding!!
    protected val packageName: String get() = requireContext().packageName

    /**
     * Scoped to this fragment, not to its activity.
     */
    protected inline fun <reified T : ViewModel> getViewModel() = ViewModelProvider(this)[T::class.java]

    protected fun getThemeV2Colors() = ThemeV2Colors()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
