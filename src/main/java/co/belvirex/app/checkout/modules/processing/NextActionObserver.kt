/*
 * Adapts the fragment's nextActionObserver into a one-argument function, passing each next-action
 * string through unchanged.
 */
package co.belvirex.app.checkout.modules.processing

internal class NextActionObserver(
    private val fragment: ProcessingFragment
) : Function1<String, Unit> {
    override fun invoke(nextAction: String) {
        fragment.nextActionObserver(nextAction)
    }
}
