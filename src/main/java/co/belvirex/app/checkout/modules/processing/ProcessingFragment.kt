/*
 * Runs the last screen of checkout. It shows a spinner while the order is processed, then shows a
 * success or out-of-stock result with a continue button. onViewCreated passes the payment type
 * argument to the view model, then registers observers, styles the views and wires the button.
 * After that, the view model's LiveData streams drive the screen: error events open a dialog that
 * can finish the activity as cancelled, product lists fill the adapter, state changes swap the
 * icon and texts, and a URL event opens a challenge activity for a result.
 */
package co.belvirex.app.checkout.modules.processing

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.ActivityOptions
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.FragmentProcessingBinding
import co.belvirex.app.checkout.modules.dialogs.reviews.InAppReviewsManager
import co.belvirex.app.checkout.utils.adapters.ReviewProductsAdapter
import co.belvirex.app.checkout.utils.enums.CheckoutState
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.commonandroid.extensions.setupObserver
import co.belvirex.commonandroid.extensions.view.gone
import co.belvirex.commonandroid.extensions.view.setSafeOnClickListener
import co.belvirex.commonandroid.extensions.view.setVisible
import co.belvirex.commonandroid.extensions.view.visible
import co.belvirex.commondomain.enums.payment.PaymentType
import co.belvirex.commonui.enums.AddressableActivities
import co.belvirex.commonui.extensions.themes.applyIndeterminateTheme
import co.belvirex.commonui.extensions.themes.applyPrimaryTheme
import com.bumptech.glide.Glide

class ProcessingFragment : BaseFragmentBinding<FragmentProcessingBinding>() {

    companion object {
        /**
         * Request code sent with the challenge intent in nextActionObserver, so the returning
         * result can be matched to it.
         */
        private const val REQ_SECURE_PAYMENT_CHALLENGE = 1063
    }

    /**
     * Resolved lazily, so the view model is first fetched in onViewCreated, when setup is called.
     */
    private val viewModel by lazy { getViewModel<ProcessingViewModel>() }
    /**
     * Read once from the application instance when the fragment is constructed, not when the
     * button is tapped.
     */
    private val referralNavigator = BelvirexBaseApplication.instance.referralFeature.referralNavigator

    /**
     * Created in setupView; productsObserver uses a safe call, so a product list delivered while
     * this is null is ignored.
     */
    private var adapter: ReviewProductsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProcessingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes "", and valueOf throws for "" or any unknown name, so setup
        // then receives null instead of crashing the screen.
        viewModel.setup(
            try {
                PaymentType.valueOf(arguments?.getString("paymentType") ?: "")
            } catch (e: Throwable) {
                null
            }
        )

        // Observers are registered before setupView creates the adapter.
        setupObservers()
        setupView()
        setupClicks()
    }

    private fun setupView() {
        adapter = ReviewProductsAdapter(Glide.with(this))

        binding.root.setBackgroundColor(
            getThemeV2Colors().pageColor(requireActivity())
        )
        binding.productsRecyclerView.adapter = adapter
        binding.continueButton.setDefaultRippleTint()
        binding.progressBar.applyIndeterminateTheme(getThemeV2Colors())
        binding.processingTitle.setTextColor(getThemeV2Colors().primaryTextColor(requireActivity()))
        binding.processingSubtitle.setTextColor(getThemeV2Colors().secondaryTextColor(requireActivity()))
        binding.continueButton.applyPrimaryTheme(getThemeV2Colors())

        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    private fun setupClicks() {
        binding.continueButton.setSafeOnClickListener {
            // Computed once so that the logged value and the branch taken below come from the same
            // answer.
            val showReviewDialog = viewModel.shouldShowReviewDialog()
            viewModel.logInAppReviewPrompted(showReviewDialog)
            val activity = requireActivity()

            // Contact sharing takes priority: when it applies, the review dialog is skipped, even
            // though the prompt was already logged with showReviewDialog.
            when {
                viewModel.shouldAutoPresentContactSharing() -> {
                    referralNavigator.navigateToReferralActivity(requireActivity())
                }
                showReviewDialog -> {
                    // The success and error listeners both finish with RESULT_OK, so a failed
                    // review request never keeps the user on this screen.
                    val reviewsManager = InAppReviewsManager(requireActivity())
                    reviewsManager.requestReviewFlow(
                        activity = activity,
                        listener = {
                            activity.setResult(RESULT_OK)
                            activity.finish()
                        },
                        errorListener = {
                            activity.setResult(RESULT_OK)
                            activity.finish()
                        }
                    )
                }
                else -> {
                    activity.setResult(RESULT_OK)
                    activity.finish()
                }
            }
        }
    }

    private fun setupObservers() {
        // Each pair links a view model stream to the handler below that reacts to it.
        with(viewModel) {
            setupObserver(errorLiveEvent to ::errorObserver)
            setupObserver(userErrorLiveEvent to ::userErrorObserver)
            setupObserver(productsLiveData to ::productsObserver)
            setupObserver(checkoutStateLiveData to ::checkoutStateObserver)
            setupObserver(showSecurePaymentChallengeLiveData to ::nextActionObserver)
        }
    }

    /**
     * Takes a string resource id, unlike userErrorObserver, which gets ready text. Confirming the
     * dialog calls finishWithError.
     */
    private fun errorObserver(@StringRes message: Int) {
        DialogHelper.showConfirmationDialog(
            activity = requireActivity(),
            message = getString(message),
            colors = getThemeV2Colors(),
            action = getString(android.R.string.ok),
            dismiss = getString(R.string.cancel),
            baseDialog = false,
            actionListener = ::finishWithError
        )
    }

    /**
     * Same dialog as errorObserver, but the message text comes straight from the view model.
     */
    private fun userErrorObserver(message: String) {
        DialogHelper.showConfirmationDialog(
            activity = requireActivity(),
            message = message,
            colors = getThemeV2Colors(),
            action = getString(android.R.string.ok),
            dismiss = getString(R.string.cancel),
            baseDialog = false,
            actionListener = ::finishWithError
        )
    }

    /**
     * Sets RESULT_CANCELED before finish so the caller sees the checkout as not completed.
     */
    internal fun finishWithError() {
        requireActivity().setResult(RESULT_CANCELED)
        requireActivity().finish()
    }

    private fun productsObserver(productsList: List<CartItem>) {
        adapter?.setProducts(productsList)
    }

    /**
     * PROCESSING shows only the spinner and the processing texts. COMPLETE and OUT_OF_STOCK hide
     * the spinner and show an icon, the result texts and the continue button.
     */
    private fun checkoutStateObserver(checkoutState: CheckoutState) {
        when (checkoutState) {
            CheckoutState.PROCESSING -> {
                binding.processingIcon.gone()
                binding.productsRecyclerView.gone()
                binding.progressBar.visible()
                binding.processingTitle.text = getString(R.string.processing_title)
                binding.processingSubtitle.text = getString(R.string.processing_subtitle)
                binding.continueButton.gone()
            }
            CheckoutState.COMPLETE -> {
                binding.processingIcon.visible()
                // The product images row is shown only when the view model allows it; otherwise
                // setVisible hides it.
                binding.productsRecyclerView.setVisible(viewModel.shouldShowProductImages())
                binding.progressBar.gone()
                binding.processingIcon.setImageResource(R.drawable.ic_check)
                binding.processingIcon.imageTintList = ColorStateList.valueOf(
                    getThemeV2Colors().successColor(requireActivity())
                )
                binding.processingTitle.text = getString(R.string.processing_success_title)
                binding.processingSubtitle.text = getString(R.string.processing_success_subtitle)
                binding.continueButton.setText(R.string.continue_shopping)
                binding.continueButton.visible()

                // The result is set as soon as the order completes, so the activity returns
                // RESULT_OK even if it closes without the continue button, unless a later
                // setResult replaces it.
                requireActivity().setResult(RESULT_OK)
            }
            CheckoutState.OUT_OF_STOCK -> {
                binding.processingIcon.visible()
                binding.productsRecyclerView.setVisible(viewModel.shouldShowProductImages())
                binding.progressBar.gone()
                binding.processingIcon.setImageResource(R.drawable.ic_warning)
                binding.processingIcon.imageTintList = ColorStateList.valueOf(
                    getThemeV2Colors().errorColor(requireActivity())
                )
                binding.processingTitle.text = getString(R.string.processing_out_of_stock_title)
                binding.processingSubtitle.text = getString(R.string.processing_out_of_stock_subtitle)
                binding.continueButton.setText(R.string.processing_out_of_stock_button)
                binding.continueButton.visible()

                // Out of stock still counts as a finished checkout for the caller, so it also
                // returns RESULT_OK rather than RESULT_CANCELED.
                requireActivity().setResult(RESULT_OK)
            }
            else -> Unit
        }
    }

    /**
     * Opens the secure payment challenge for the URL the view model emits, passing the URL and a
     * localized title as extras.
     */
    internal fun nextActionObserver(nextActionUrl: String) {
        val title = getString(R.string.checkout_challenge_activity_title)
        // The intent is resolved from this app's package name rather than from a class reference.
        val intent = AddressableActivities.CHECKOUT_CHALLENGE_ACTIVITY.getIntentFor(
            packageName
        ).apply {
            putExtra("url", nextActionUrl)
            putExtra("title", title)
        }
        // Started through the fragment, so the result comes back to this fragment with
        // REQ_SECURE_PAYMENT_CHALLENGE, and the challenge opens with a scene transition animation.
        startActivityForResult(
            intent,
            REQ_SECURE_PAYMENT_CHALLENGE,
            ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
        )
    }
}
