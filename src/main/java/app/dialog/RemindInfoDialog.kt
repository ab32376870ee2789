/*
 * Shows a reminder whose title gives a credit cost with a he or she pronoun, plus a check box
 * whose state is saved through AppPrefs.setRemindDontAsk. create stores the gender in the fragment
 * arguments, and the dialog reads it lazily when onViewCreated builds the title. Taps on the OK
 * button and on the label go through one guarded listener. OK forwards the click to clickListener
 * and dismisses, and the label flips the check box, which then triggers applyRemindSetting.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import app.binding.DialogRemindInfoBinding
import app.countdown.GuardedClickListener
import app.prefs.AppPrefs
import app.prefs.SessionManager
import com.innovate.HongKongSocial.R
import java.util.Locale

class RemindInfoDialog : SafeDialogFragment() {
    private lateinit var binding: DialogRemindInfoBinding
    var clickListener: View.OnClickListener? = null
    /**
     * If the argument or the whole arguments bundle is missing, this falls back to male.
     */
    private val gender: String by lazy { arguments?.getString("gender") ?: "male" }
    private val debouncedClick = object : GuardedClickListener(300L) {
        override fun onValidClick(view: View?) {
            when (view) {
                binding.okButton -> {
                    clickListener?.onClick(view)
                    dismissAllowingStateLoss()
                }
                binding.remindLabel -> toggleCheckBox()
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_remind_info, container, false) as DialogRemindInfoBinding
        binding.okButton.setOnClickListener(debouncedClick)
        binding.remindLabel.setOnClickListener(debouncedClick)
        binding.remindCheckBox.setOnCheckedChangeListener(::applyRemindSetting)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = SessionManager.getInstance().user
        if (user != null) {
            val channelSettings = user.getChannelSettings()
            // If the user, the channel settings or the spend-credit rules are null, the title
            // keeps its layout text.
            if (channelSettings != null) {
                val spendCreditRules = channelSettings.getSpendCreditRules()
                if (spendCreditRules != null) {
                    // The match ignores case, so Male picks the he string, and any other value
                    // picks she.
                    var pronoun = if ("male".equals(gender, true)) getString(R.string.tw_say_hi_confirm_dialog_he)
                    else getString(R.string.tw_say_hi_confirm_dialog_she)

                    // Locale.US keeps the formatted cost the same whatever the device locale is.
                    binding.titleText.text = String.format(
                        Locale.US,
                        getString(R.string.tw_remind_dialog_title),
                        pronoun,
                        spendCreditRules.creditCost
                    )
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireActivity throws if the fragment is not attached to an activity.
        return Dialog(requireActivity(), R.style.MediumDialogFragmentStyle)
    }

    private fun applyRemindSetting(button: CompoundButton, z: Boolean) {
        // z is the new checked state; nothing is saved when the fragment has no activity.
        activity?.let { AppPrefs.getInstance().setRemindDontAsk(it, z) }
    }

    private fun toggleCheckBox() {
        binding.remindCheckBox.isChecked = !binding.remindCheckBox.isChecked
    }

    companion object {
        fun create(gender: String): RemindInfoDialog {
            return RemindInfoDialog().apply {
                arguments = Bundle().apply { putString("gender", gender) }
            }
        }

        @JvmStatic
        fun newInstance(gender: String): RemindInfoDialog {
            return create(gender)
        }
    }
}
