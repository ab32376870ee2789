/*
 * Shows four push notification switches (say hi, like, message, promotion) and passes each toggle
 * to PushNotificationConfigViewModel. onViewCreated first injects the ViewModelProvider through a
 * Dagger component, then fetches the view model and copies its current flags into the switches. It
 * then tints the switches and, last, registers this fragment as their shared listener. Because the
 * switches are set before the listener exists, loading the stored values is not sent back to the
 * view model as user changes.
 */
package com.mingle.twine.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import app.binding.PushNotificationConfigBinding2
import com.mingle.twine.fragments.BaseFragment
import injection.FeatureComponentFactory as DaggerConfigPersistentComponent
import modules.FragmentModule
import com.mingle.twine.utils.TwineUtils
import viewmodels.PushNotificationViewModel as PushNotificationConfigViewModel
import javax.inject.Inject

class PushNotificationConfigFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    private var viewModel: PushNotificationConfigViewModel? = null
    private lateinit var binding: PushNotificationConfigBinding2

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PushNotificationConfigBinding2.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The setter is chosen by matching the sender against each bound switch; a button that is none
     * of the four is ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView == binding.switchMatches) {
            viewModel?.setSayHiEnabled(isChecked)
        } else if (buttonView == binding.switchLikes) {
            viewModel?.setLikeEnabled(isChecked)
        } else if (buttonView == binding.switchMessages) {
            viewModel?.setMessageEnabled(isChecked)
        } else if (buttonView == binding.switchPromos) {
            viewModel?.setPromotionEnabled(isChecked)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must finish before viewModelProvider is read below, since reading the lateinit
        // field earlier throws.
        DaggerConfigPersistentComponent.builder()
            .appComponent(TwineApplication.instance.appComponent)
            .build()
            .plus(FragmentModule(this))
            .inject(this)

        viewModel = viewModelProvider.get(PushNotificationConfigViewModel::class.java)
        // With a null view model, the switches keep the checked state set by the layout.
        viewModel?.let {
            binding.switchMatches.isChecked = it.isSayHiEnabled
            binding.switchLikes.isChecked = it.isLikeEnabled
            binding.switchMessages.isChecked = it.isMessageEnabled
            binding.switchPromos.isChecked = it.isPromotionEnabled
        }

        // Tinting is applied after the checked state is set, and all four switches use the same
        // primary color.
        TwineUtils.tintSwitch(context, binding.switchMatches, R.color.tw_primaryColor)
        TwineUtils.tintSwitch(context, binding.switchLikes, R.color.tw_primaryColor)
        TwineUtils.tintSwitch(context, binding.switchMessages, R.color.tw_primaryColor)
        TwineUtils.tintSwitch(context, binding.switchPromos, R.color.tw_primaryColor)

        // Listeners are attached last, so only changes made after loading reach the view model.
        binding.switchMatches.setOnCheckedChangeListener(this)
        binding.switchLikes.setOnCheckedChangeListener(this)
        binding.switchMessages.setOnCheckedChangeListener(this)
        binding.switchPromos.setOnCheckedChangeListener(this)
    }
}
