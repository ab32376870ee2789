/*
 * Shows a full-screen dialog with a transparent background and fires five one-shot confetti bursts
 * 200 ms after its view is created. Each burst's particle system is kept in its own field so
 * dismissing can cancel them all. The dialog also reports to PendingEventQueue: it enqueues itself
 * again when restored from saved state, and tells the queue it was dismissed in onDismiss.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import app.binding.AbstractLogoutDialogBinding
import app.countdown.PendingEventQueue
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.feedusers.MyFansActivity
import com.mingle.twine.activities.poweraccount.PowerAccountActivity
import com.plattysoft.leonids.ParticleSystem

class ConfettiDialogFragment : SafeDialogFragment() {

    private lateinit var binding: AbstractLogoutDialogBinding


    private var violetConfetti: ParticleSystem? = null
    private var greenConfetti: ParticleSystem? = null
    private var whiteConfetti: ParticleSystem? = null
    private var redConfetti: ParticleSystem? = null
    private var yellowConfetti: ParticleSystem? = null

    private var handler: Handler? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Makes the window see-through so only the layout and the confetti draw over the screen;
        // this is skipped if the dialog does not exist yet.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        binding = AbstractLogoutDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the fragment was recreated, so it registers with the queue again;
        // the matching dismiss call is in onDismiss.
        if (savedInstanceState != null) {
            PendingEventQueue.getInstance().enqueue(this, false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fallback dialog built when no activity is attached does not get the cancel settings
        // below.
        val activity = activity ?: return Dialog(TwineApplication.getInstance(), R.style.FullscreenDialogFragmentStyle)
        val dialog = Dialog(activity, R.style.FullscreenDialogFragmentStyle)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val activity = activity
        // Closing continues to MyFansActivity only when the host is PowerAccountActivity opened
        // with the source "inbox_msg".
        if (activity is PowerAccountActivity) {
            if ("inbox_msg" == activity.source) {
                val intent =
                    MyFansActivity.newIntent(activity, "inbox_msg")
                startActivity(intent)
            }
        }

        PendingEventQueue.getInstance().dismiss(this)
        destroyConfetti()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.btnClose.setOnClickListener { v: View? -> onCloseClick(v!!) }

        handler = Handler(Looper.getMainLooper())
        handler?.postDelayed(startConfettiTask, 200)

    }

    private val startConfettiTask: () -> Unit = {
        try {
            initConfetti()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initConfetti() {
        val activity = activity
        if (activity != null) {
            // All five colors emit into the same container, and 95 + 95 + 105 + 95 + 100 gives 490
            // particles in total.
            violetConfetti = createConfetti(binding.violetEmitter, binding.confettiContainer, 95, R.drawable.tw_ic_confeti_violet)
            greenConfetti = createConfetti(binding.greenEmitter, binding.confettiContainer, 95, R.drawable.tw_ic_confeti_green)
            whiteConfetti = createConfetti(binding.whiteEmitter, binding.confettiContainer, 105, R.drawable.tw_ic_confeti_white)
            redConfetti = createConfetti(binding.redEmitter, binding.confettiContainer, 95, R.drawable.tw_ic_confeti_red)
            yellowConfetti = createConfetti(binding.yellowEmitter, binding.confettiContainer, 100, R.drawable.tw_ic_confeti_yellow)
        }
    }

    private fun createConfetti(view: View, container: ViewGroup, amount: Int, res: Int): ParticleSystem? {
        // Returns null when detached, which leaves that color's field null so destroyConfetti
        // skips it.
        val activity = activity ?: return null
        // Each burst lasts 8000 ms. The rotation speed is 360 / 2.5 = 144.
        val duration: Long = 8000
        val confetti = ParticleSystem(activity, amount, res, duration, container)
            .setSpeedModuleAndAngleRange(
                0f,
                0.1f,
                0,
                0
            )
            .setRotationSpeed(360.0f / 2.5f)
            .setScaleRange(0.1f, 0.25f)
            .setAcceleration(0.000017f, 90)
        // Emits all of the particles at once from the emitter view rather than continuously.
        confetti.oneShot(view, amount, AccelerateInterpolator(0.5f))
        return confetti
    }

    private fun destroyConfetti() {
        // Cancels each burst that was created; a null field, left by a detached or failed setup,
        // is skipped.
        violetConfetti?.cancel()
        greenConfetti?.cancel()
        whiteConfetti?.cancel()
        yellowConfetti?.cancel()
        redConfetti?.cancel()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }
}
