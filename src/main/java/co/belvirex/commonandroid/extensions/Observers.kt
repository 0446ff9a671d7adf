/*
 * Observes under viewLifecycleOwner, so it needs a live fragment view and stops observing when
 * that view is destroyed.
 */
package co.belvirex.commonandroid.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

fun <T> Fragment.setupObserver(observer: Pair<LiveData<T>, (T) -> Unit>) {
    observer.first.observe(viewLifecycleOwner) { observer.second(it) }
}
