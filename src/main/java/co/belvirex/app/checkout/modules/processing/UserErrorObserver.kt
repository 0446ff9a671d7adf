/*
 * Exposes the fragment's finishWithError as a no-argument callback function.
 */
package co.belvirex.app.checkout.modules.processing

internal class UserErrorObserver(private val fragment: ProcessingFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.finishWithError()
    }
}
