package com.mingle.twine.fragments

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.databinding.LayoutEncounterFragmentBinding
import com.mingle.twine.fragments.dialog.RequirePersonalityDialogFragment
import com.mingle.twine.fragments.dialog.RequireZodiacDialogFragment
import com.mingle.twine.models.response.EncounterResponse
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.viewmodels.EncounterViewModel
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.effet.RippleEffect
import com.takusemba.spotlight.shape.Circle
import javax.inject.Inject
import retrofit2.HttpException
import analytics.Analytics
import app.countdown.GuardedClickListener
import app.countdown.PendingEventQueue
import app.prefs.SessionManager
import com.mingle.global.extensions.withActivity
import injection.FeatureComponentFactory
import modules.FragmentModule

class EncounterFragment : BaseUpdateUserFragment() {

    /**
     * Holds the guide from showSpotlight until dismissSpotlight clears it. While it is non-null,
     * checkChangeListener does nothing, so switch changes made by the guide, or by restoring the
     * user's flags, reach neither tracking nor the view model.
     */
    private var spotlight: Spotlight? = null

    /**
     * Assigned in createContentView. Every listener and observer reads it, so none of them may run
     * before the view is inflated.
     */
    private lateinit var binding: LayoutEncounterFragmentBinding

    /**
     * Filled by the injection in onViewCreated, which must run before viewModel is fetched from
     * it.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider
    private lateinit var viewModel: EncounterViewModel

    // Ignored while the spotlight guide is showing
    private val checkChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (spotlight == null) {
            // Each switch restyles its own encounter button, which also turns that button's clicks
            // on or off, then logs the toggle under its type name.
            when (buttonView) {
                binding.swZodiac -> {
                    binding.btnEncounterZodiac.styleForEncounterButton(isChecked)
                    if (isChecked) {
                        Analytics.trackToggleOn("zodiac")
                    } else {
                        Analytics.trackToggleOff("zodiac")
                    }
                }
                binding.swPersonality -> {
                    binding.btnEncounterPersonality.styleForEncounterButton(isChecked)
                    if (isChecked) {
                        Analytics.trackToggleOn("personality")
                    } else {
                        Analytics.trackToggleOff("personality")
                    }
                }
            }
            // Both flags are read back from the buttons' isEnabled, just set by
            // styleForEncounterButton. The view model therefore gets the current state of both
            // switches, not only the one that changed.
            viewModel.setEncounterToggles(binding.btnEncounterZodiac.isEnabled, binding.btnEncounterPersonality.isEnabled)
        }
    }

    /**
     * Shared by the five clickable views wired in setupControls and dispatched by comparing the
     * clicked view with the binding's views.
     */
    private val debouncedClickListener = object : GuardedClickListener(300L) {
        override fun onValidClick(v: View?) {
            when (v) {
                binding.ivEncounterGuide -> {
                    startSpotlight()
                }
                binding.btnEncounterEnableAll -> {
                    // Only the view model and tracking are told here. The switches themselves
                    // change only if the view model then emits through checkedStates.
                    viewModel.setEncounterToggles(true, true)
                    Analytics.trackToggleOn("zodiac")
                    Analytics.trackToggleOn("personality")
                }
                binding.btnEncounterZodiac -> {
                    // With no current user the tap does nothing. A zodiac that is null or has a
                    // null or empty value queues RequireZodiacDialogFragment instead of starting
                    // an encounter.
                    val user = SessionManager.getInstance().currentUser
                    if (user != null) {
                        val zodiac = user.zodiac
                        if (zodiac != null && !zodiac.value.isNullOrEmpty()) {
                            viewModel.encounterZodiac()
                            Analytics.trackEncounterStart("zodiac")
                        } else {
                            PendingEventQueue.getInstance().enqueue(RequireZodiacDialogFragment.newInstance())
                        }
                    }
                }
                binding.btnEncounterPersonality -> {
                    // Same gate as the zodiac branch, using personalityType and
                    // RequirePersonalityDialogFragment.
                    val user = SessionManager.getInstance().currentUser
                    if (user != null) {
                        val personalityType = user.personalityType
                        if (personalityType != null && !personalityType.value.isNullOrEmpty()) {
                            viewModel.encounterPersonality()
                            Analytics.trackEncounterStart("personality")
                        } else {
                            PendingEventQueue.getInstance().enqueue(RequirePersonalityDialogFragment.newInstance())
                        }
                    }
                }
                binding.layoutPrivateProfile.btnRetry -> {
                    viewModel.onRetryClicked()
                }
            }
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, so the returned root is not yet in the container.
        binding = LayoutEncounterFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh component is built on each view creation. Injection must come first because
        // viewModelProvider is used right after.
        val app = TwineApplication.instance
        val component = FeatureComponentFactory.builder().appComponent(app.appComponent)
            .build()
        component.plus(FragmentModule(this)).inject(this)

        viewModel = viewModelProvider.get(EncounterViewModel::class.java)
        // Lets data-bound values in the layout follow the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        setupControls()

        // True hides the private-profile overlay; false shows it.
        viewModel.publicProfileChangedEvent.observe(viewLifecycleOwner) {
            if (it!!) {
                binding.layoutPrivateProfile.privateProfileContainer.visibility = View.GONE
            } else {
                binding.layoutPrivateProfile.privateProfileContainer.visibility = View.VISIBLE
            }
        }

        viewModel.searchInProgress.observe(viewLifecycleOwner) {
            if (it == true) {
                showLoading(true)
            } else {
                hideLoading()
            }
        }

        viewModel.zodiacLoading.observe(viewLifecycleOwner) {
            // The label switches to the encountering text while the matching request runs. Null
            // counts as not loading.
            if (it == true) binding.btnEncounterZodiac.text = getString(R.string.encountering) else binding.btnEncounterZodiac.text =
                getString(R.string.encounter)
        }

        viewModel.personalityLoading.observe(viewLifecycleOwner) {
            if (it == true) binding.btnEncounterPersonality.text = getString(R.string.encountering) else binding.btnEncounterPersonality.text =
                getString(R.string.encounter)
        }

        viewModel.searchInProgress.observe(viewLifecycleOwner) {
            if (it == true) {
                showLoading(true)
            } else {
                hideLoading()
            }
        }

        // When emptyState is true the scroll content is shown and the placeholder hidden; false or
        // null does the reverse.
        viewModel.emptyState.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.layoutEncounterPlaceholder.visibility = View.GONE
                binding.scrollEncounter.visibility = View.VISIBLE
            } else {
                binding.layoutEncounterPlaceholder.visibility = View.VISIBLE
                binding.scrollEncounter.visibility = View.GONE
            }
        }

        viewModel.spotlightRequested.observe(viewLifecycleOwner) {
            // Each event asks the host activity to show its required-media sheet. Activities not
            // derived from BaseTwineActivity ignore it.
            withActivity { notifyActivity(it) }
        }

        // Setting isChecked fires checkChangeListener only when the value actually changes. That
        // listener then reports both flags back through setEncounterToggles.
        viewModel.checkedStates.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.swZodiac.isChecked = it.first
                binding.swPersonality.isChecked = it.second
            }
        }

        // Each result is a pair of response and throwable. A response opens the result dialog and
        // a throwable the error dialog; both run if both are set.
        viewModel.zodiacResult.observe(viewLifecycleOwner) {
            it.first?.let {
                showEncounterResult("encounter_type_zodiac", it)
            }
            it.second?.let {
                showThrowableError(it)
            }
        }

        viewModel.personalityResult.observe(viewLifecycleOwner) {
            it.first?.let {
                showEncounterResult("encounter_type_personality", it)
            }
            it.second?.let {
                showThrowableError(it)
            }
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) {
            showThrowableError(it!!)
        }
    }

    /**
     * Does nothing unless the activity is a BaseTwineActivity.
     */
    private fun notifyActivity(activity: FragmentActivity) {
        if (activity is BaseTwineActivity) {
            activity.showRequiredMediaSheet()
        }
    }

    private fun showThrowableError(throwable: Throwable) {
        // Only an HttpException is parsed, through retrofitHelper's parseError, for a server
        // message. Any other throwable, a missing helper or a missing message yields null, which
        // showErrorMessage turns into the generic error text.
        val errorMsg = if (throwable is HttpException) {
            TwineApplication.instance.retrofitHelper?.parseError(throwable)?.errorMessage
        } else {
            null
        }
        showErrorMessage(errorMsg)
    }

    private fun showEncounterResult(encounterType: String, encounterResponse: EncounterResponse) {
        // A response with a code opens the encountered dialog for the given type, passing code and
        // message. A null code shows a not-found dialog with an empty title.
        val code = encounterResponse.code
        if (code != null) {
            TwineDialogHelper.showEncounteredDialog(
                requireActivity(),
                encounterType,
                code,
                encounterResponse.message,
                null
            )
        } else {
            TwineDialogHelper.showSimpleDialog(requireActivity(), "", getString(R.string.encounter_not_found), null)
        }
    }

    private fun setupControls() {
        // MULTIPLY tints the guide icon with tw_gray_a4.
        binding.ivEncounterGuide.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.tw_gray_a4
            ), PorterDuff.Mode.MULTIPLY
        )

        // Initial states are applied before the listeners are attached. Loading the user's saved
        // flags therefore neither logs toggles nor calls setEncounterToggles. With no current user
        // the switches keep their layout defaults.
        val user = SessionManager.getInstance().currentUser
        if (user != null) {
            binding.swZodiac.isChecked = user.isZodiacEncounterEnabled
            binding.btnEncounterZodiac.styleForEncounterButton(user.isZodiacEncounterEnabled)
            binding.swPersonality.isChecked = user.isPersonalityEncounterEnabled
            binding.btnEncounterPersonality.styleForEncounterButton(user.isPersonalityEncounterEnabled)
        }

        binding.swZodiac.setOnCheckedChangeListener(checkChangeListener)
        binding.swPersonality.setOnCheckedChangeListener(checkChangeListener)
        binding.ivEncounterGuide.setOnClickListener(debouncedClickListener)
        binding.btnEncounterEnableAll.setOnClickListener(debouncedClickListener)
        binding.btnEncounterZodiac.setOnClickListener(debouncedClickListener)
        binding.btnEncounterPersonality.setOnClickListener(debouncedClickListener)
        binding.layoutPrivateProfile.btnRetry.setOnClickListener(debouncedClickListener)
    }

    private fun View.styleForEncounterButton(isEnabled: Boolean) {
        // Setting isEnabled also stops a disabled button from receiving clicks.
        // checkChangeListener later reads this flag as the toggle state.
        this.isEnabled = isEnabled
        if (isEnabled) {
            setBackgroundResource(R.drawable.encounter_radius_10_button)
        } else {
            setBackgroundResource(R.drawable.encounter_radius_10_button_disable)
        }
    }

    private fun showErrorMessage(message: String?) {
        // A null or empty message falls back to tw_unknown_server_error.
        if (message.isNullOrEmpty()) {
            TwineDialogHelper.showCommonErrorDialog(
                requireContext(),
                getString(R.string.tw_unknown_server_error),
                null
            )
        } else {
            TwineDialogHelper.showCommonErrorDialog(requireContext(), message, null)
        }
    }

    private fun startSpotlight() {
        withActivity {
            // The posted block runs after pending layout. This lets showSpotlight read measured
            // widths rather than zero, after the content is scrolled to the scroll view's top
            // offset.
            binding.scrollEncounter.post {
                binding.scrollEncounter.scrollTo(0, binding.scrollEncounter.top)
                showSpotlight(it)
            }
        }
    }

    // Two-step guide: the zodiac switch first, then the zodiac encounter button
    private fun showSpotlight(activity: FragmentActivity) {
        // The target radius is three quarters of the switch width in whole pixels. For example,
        // width 120 gives 90, and the ripple then spans radius 98 to 123.
        var circle = binding.swZodiac.width * 3 / 4
        var frameLayout = FrameLayout(activity)
        // Inflating into a new FrameLayout attaches the layout there and returns that FrameLayout.
        // It is the view passed to the builder's setOverlay and the parent searched for tv_guide.
        val firstTarget = layoutInflater.inflate(R.layout.layout_encounter_spotlight_target, frameLayout)
        val target1 = Target.Builder()
            .setAnchor(binding.swZodiac)
            .setShape(Circle(circle.toFloat()))
            .setEffect(RippleEffect(circle.toFloat() + 8f, circle.toFloat() + 33f, Color.argb(30, 255, 255, 255), repeatMode = -1))
            .setOverlay(firstTarget)
            .build()

        val guide1 = firstTarget.findViewById<TextView>(R.id.tv_guide)!!
        guide1.setText(R.string.encounter_spotlight_1)
        // Tapping the first overlay calls next on the spotlight and leaves the field set.
        firstTarget.setOnClickListener {
            onSpotlightSkipClicked()
        }

        // The second radius is two thirds of the button width. For example, 300 gives 200, with a
        // ripple from 208 to 248.
        circle = binding.btnEncounterZodiac.width * 2 / 3
        frameLayout = FrameLayout(activity)
        val secondTarget = layoutInflater.inflate(R.layout.layout_encounter_spotlight_target, frameLayout)
        val target2 = Target.Builder()
            .setAnchor(binding.btnEncounterZodiac)
            .setShape(Circle(circle.toFloat()))
            .setEffect(RippleEffect(circle.toFloat() + 8f, circle.toFloat() + 48f, Color.argb(30, 255, 255, 255), repeatMode = 1))
            .setOverlay(secondTarget)
            .build()

        val guide2 = secondTarget.findViewById<TextView>(R.id.tv_guide)!!
        guide2.setText(R.string.encounter_spotlight_2)
        // Only the second overlay's tap goes through dismissSpotlight.
        secondTarget.setOnClickListener {
            onSpotlightNextClicked()
        }

        val spotlight = Spotlight.Builder(activity)
            .setTargets(target1, target2)
            .setBackgroundColor(ContextCompat.getColor(activity, R.color.tw_85_percent_black_color))
            .setDuration(800L)
            .setAnimation(DecelerateInterpolator(1f))
            .build()

        // The field is set before the switch is forced on, so checkChangeListener ignores that
        // change and neither tracking nor the view model sees it. The button is styled by hand for
        // the same reason.
        this.spotlight = spotlight
        spotlight?.let {
            binding.swZodiac.isChecked = true
            binding.btnEncounterZodiac.styleForEncounterButton(true)
            it.start()
        }
    }

    private fun onSpotlightSkipClicked() {
        spotlight?.next()
    }

    private fun onSpotlightNextClicked() {
        dismissSpotlight()
    }

    /**
     * Returns true only when a guide was active. The user's stored zodiac flag is restored while
     * the field is still set, so the listener again skips the change. The field is cleared only
     * afterwards.
     */
    fun dismissSpotlight(): Boolean {
        spotlight?.let { s ->
            val user = SessionManager.getInstance().currentUser
            if (user != null) {
                binding.swZodiac.isChecked = user.isZodiacEncounterEnabled
                binding.btnEncounterZodiac.styleForEncounterButton(user.isZodiacEncounterEnabled)
            }
            s.finish()
            spotlight = null
            return true
        }
        return false
    }
}
