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
import com.mingle.twine.databinding.FragmentPushNotificationConfigBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.injection.component.DaggerConfigPersistentComponent
import com.mingle.twine.injection.module.FragmentModule
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.viewmodels.PushNotificationConfigViewModel
import javax.inject.Inject

class PushNotificationConfigFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    private var viewModel: PushNotificationConfigViewModel? = null
    private lateinit var binding: FragmentPushNotificationConfigBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPushNotificationConfigBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The setter is chosen by matching the sender against each bound switch; a button that is none
     * of the four is ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView == binding.switchSayHi) {
            viewModel?.setSayHiEnabled(isChecked)
        } else if (buttonView == binding.switchLike) {
            viewModel?.setLikeEnabled(isChecked)
        } else if (buttonView == binding.switchMessage) {
            viewModel?.setMessageEnabled(isChecked)
        } else if (buttonView == binding.switchPromotion) {
            viewModel?.setPromotionEnabled(isChecked)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must finish before viewModelProvider is read below, since reading the lateinit
        // field earlier throws.
        DaggerConfigPersistentComponent.builder()
            .appComponent(TwineApplication.instance.appComponent)
            .build()
            .fragmentComponent(FragmentModule(this))
            .inject(this)

        viewModel = viewModelProvider.get(PushNotificationConfigViewModel::class.java)
        // With a null view model, the switches keep the checked state set by the layout.
        viewModel?.let {
            binding.switchSayHi.isChecked = it.isSayHiEnabled
            binding.switchLike.isChecked = it.isLikeEnabled
            binding.switchMessage.isChecked = it.isMessageEnabled
            binding.switchPromotion.isChecked = it.isPromotionEnabled
        }

        // Tinting is applied after the checked state is set, and all four switches use the same
        // primary color.
        TwineUtils.tintSwitch(context, binding.switchSayHi, R.color.tw_primaryColor)
        TwineUtils.tintSwitch(context, binding.switchLike, R.color.tw_primaryColor)
        TwineUtils.tintSwitch(context, binding.switchMessage, R.color.tw_primaryColor)
        TwineUtils.tintSwitch(context, binding.switchPromotion, R.color.tw_primaryColor)

        // Listeners are attached last, so only changes made after loading reach the view model.
        binding.switchSayHi.setOnCheckedChangeListener(this)
        binding.switchLike.setOnCheckedChangeListener(this)
        binding.switchMessage.setOnCheckedChangeListener(this)
        binding.switchPromotion.setOnCheckedChangeListener(this)
    }
}
