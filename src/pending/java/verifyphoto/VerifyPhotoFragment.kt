/*
 * Shows a photo-verification screen whose state comes from a view model shared with the host
 * activity. Three observed streams drive the view: upload progress, the verification result and
 * errors. Each result picks one of four view states, which toggle contentOne and contentTwo, the
 * three cards, the title, the status text and the secondary button. The secondary button opens
 * CameraActivity after a permission check, and the camera result passes a photo path and file name
 * to viewModel.startUpload. viewModel is assigned only in onViewCreated, so the methods that read
 * it expect the view to exist.
 */
package verifyphoto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import app.binding.VerifyPhotoBinding2
import app.countdown.DialogUtils
import app.countdown.EmailValidator
import app.countdown.GlideUtils
import app.countdown.GuardedClickListener
import app.countdown.PermissionUtils
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.MainActivity
import com.mingle.twine.activities.mymedia.CameraActivity
import com.mingle.twine.activities.verifyaccount.VerifyPhotoActivity
import home.AdFragment
import viewmodels.VerificationPhotoViewModel

class VerifyPhotoFragment : AdFragment() {

    /**
     * Assigned in createContentView; every show*State method writes through it, so none may run
     * before the view is inflated.
     */
    private lateinit var binding: VerifyPhotoBinding2
    private lateinit var viewModel: VerificationPhotoViewModel
    /**
     * Registered in onCreate because androidx requires result launchers to be registered before
     * the fragment is started.
     */
    private lateinit var cameraResultLauncher: ActivityResultLauncher<Intent>
    /**
     * One instance serves both buttons; onValidClick tells them apart by comparing the clicked
     * view with each binding button.
     */
    private val debounceListener = DebouncedClickListener()

    /**
     * Shows cardOne alone with an enabled retake button, so a rejected user can shoot again.
     */
    private fun showRejectedState(rejectedReason: String?) {
        binding.contentTwo.visibility = View.VISIBLE
        binding.contentOne.visibility = View.GONE

        binding.cardOne.visibility = View.VISIBLE
        binding.cardThree.visibility = View.GONE
        binding.cardTwo.visibility = View.GONE

        GlideUtils.getRequestManager(this).loadString(viewModel.userName).e()
            .a0(R.drawable.tw_image_holder)
            .C0(binding.photoOne)

        // A null or empty reason falls back to the generic text, e.g. reason "" shows
        // tw_verify_photo_rejected instead of a blank title.
        binding.title.text = if (rejectedReason.isNullOrEmpty()) getText(R.string.tw_verify_photo_rejected) else rejectedReason
        binding.title.setTextColor(
            ResourcesCompat.getColor(
                resources, R.color.tw_color_pink, null
            )
        )
        binding.counterText.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(
                resources, R.drawable.tw_circle_red, null
            ), null, null, null
        )
        binding.counterText.text = getText(R.string.tw_verify_photo_rejected_status)

        binding.secondaryButton.isEnabled = true
        binding.secondaryButton.background =
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.tw_shape_round_primary_color_8dp,
                null
            )
        binding.secondaryButton.text = getString(R.string.tw_verify_photo_button_retake_title)
    }

    /**
     * Shows cardTwo and cardThree while verification is pending, and greys out and disables the
     * retake button so no second upload can start.
     */
    private fun showVerifyingState(badgePath: String?) {
        binding.contentTwo.visibility = View.VISIBLE
        binding.contentOne.visibility = View.GONE

        binding.cardThree.visibility = View.VISIBLE
        binding.cardOne.visibility = View.GONE
        binding.cardTwo.visibility = View.VISIBLE

        // For example, badgePath null or "" shows viewModel.photoPath instead, while "x.jpg" shows
        // x.jpg.
        val urlPath =
            if (badgePath.isNullOrEmpty()) viewModel.photoPath else badgePath

        GlideUtils.getRequestManager(this).loadString(urlPath).e()
            .a0(R.drawable.tw_image_holder).C0(binding.badgeOne)

        GlideUtils.getRequestManager(this).loadString(viewModel.userName).e()
            .a0(R.drawable.tw_image_holder).C0(binding.photoTwo)

        binding.title.text = getText(R.string.tw_verify_photo_verifying)
        binding.title.setTextColor(
            ResourcesCompat.getColor(
                resources, R.color.tw_color_gray4a, null
            )
        )
        binding.counterText.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(
                resources, R.drawable.tw_circle_yellow, null
            ), null, null, null
        )
        binding.counterText.text = getText(R.string.tw_verify_photo_verifying_status)

        binding.secondaryButton.isEnabled = false
        binding.secondaryButton.background =
            ResourcesCompat.getDrawable(
                resources, R.drawable.tw_shape_round_gray_color_8dp, null
            )
        binding.secondaryButton.text = getString(R.string.tw_verify_photo_button_retake_title)

    }

    private fun openCamera() {
        // Returns silently when the fragment has no context, so a click after detaching does
        // nothing.
        val context = this.context ?: return
        if (PermissionUtils.hasPermissions(context)) {
            val intent = Intent(context, CameraActivity::class.java)
            // Passes camera type 3, viewModel.userName as SAMPLE_PHOTO and SHOW_PREVIEW true; the
            // result comes back through cameraResultLauncher.
            intent.putExtra("CAMERA_TYPE", 3)
            intent.putExtra("SAMPLE_PHOTO", viewModel.userName)
            intent.putExtra("SHOW_PREVIEW", true)
            cameraResultLauncher.launch(intent)
        } else {
            // Request code 1 is handled in onRequestPermissionsResult
            PermissionUtils.requestPermissions(this, 1)
        }
    }

    /**
     * Only true shows progress, while false and null both dismiss it, so a stream with no value
     * yet hides the indicator.
     */
    private fun updateVerifiedState(uploading: Boolean?) {
        if (uploading == true) {
            showProgress(false)
        } else {
            dismissProgress()
        }
    }

    /**
     * Leaves the cards, title and buttons as they were and only swaps which content block is
     * visible.
     */
    private fun showEmptyState() {
        binding.contentTwo.visibility = View.GONE
        binding.contentOne.visibility = View.VISIBLE
    }

    /**
     * Uses the same layout as the rejected state but a gray title and status dot and the
     * first-time button title.
     */
    private fun showUnverifiedState() {
        binding.contentTwo.visibility = View.VISIBLE
        binding.contentOne.visibility = View.GONE

        binding.cardThree.visibility = View.GONE
        binding.cardTwo.visibility = View.GONE
        binding.cardOne.visibility = View.VISIBLE

        GlideUtils.getRequestManager(this).loadString(viewModel.userName).e()
            .a0(R.drawable.tw_image_holder)
            .C0(binding.photoOne)

        binding.title.text = getText(R.string.tw_verify_photo_not_yet_verified)
        binding.title.setTextColor(
            ResourcesCompat.getColor(
                resources, R.color.tw_color_gray4a, null
            )
        )
        binding.counterText.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(
                resources, R.drawable.tw_circle_gray, null
            ), null, null, null
        )
        binding.counterText.text = getText(R.string.tw_verify_photo_not_yet_verified_status)

        binding.secondaryButton.isEnabled = true
        binding.secondaryButton.background =
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.tw_shape_round_primary_color_8dp,
                null
            )
        binding.secondaryButton.text = getString(R.string.tw_verify_photo_button_title)
    }

    /**
     * Clicks that pass GuardedClickListener's guard reach onValidClick. The secondary button opens
     * the camera, and the primary button acts only when the host is VerifyPhotoActivity.
     */
    inner class DebouncedClickListener : GuardedClickListener(300) {
        override fun onValidClick(v: View?) {
            if (v == binding.secondaryButton) {
                openCamera()
            } else if (v == binding.primaryButton) {
                runWithActivity {
                    if (it is VerifyPhotoActivity) {
                        // Challenge ids that match no branch fall through, so the primary button
                        // does nothing for them.
                        when (viewModel.challengeId) {
                            // Restarts MainActivity in a new task and clears the back stack; a
                            // failure to start it goes to EmailValidator.handleError instead of
                            // propagating.
                            VerifyPhotoActivity.FromScreen.SCAMMER_LOGIN.value -> {
                                runCatching {
                                    val intent = Intent(it, MainActivity::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    it.startActivity(intent)
                                }.onFailure {
                                    EmailValidator.handleError()
                                }
                            }

                            // Shows the verifying toast and closes the host, returning to the
                            // calling screen.
                            VerifyPhotoActivity.FromScreen.ME.value, VerifyPhotoActivity.FromScreen.CONVERSATION.value -> {
                                Toast.makeText(
                                    TwineApplication.instance.getCurrentActivity(),
                                    R.string.tw_verify_photo_verifying,
                                    Toast.LENGTH_SHORT
                                ).show()
                                it.finish()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses attachToParent false because the root is returned to the caller rather than added
        // here.
        binding = VerifyPhotoBinding2.inflate(inflater, container, false)
        binding.secondaryButton.setOnClickListener(debounceListener)
        binding.primaryButton.setOnClickListener(debounceListener)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                val resultCode = it.resultCode
                val data = it.data
                // Uploads only on RESULT_OK with a non-empty photo_path; cancelled or empty
                // results are ignored, and file_name is passed on even when null.
                if (resultCode == Activity.RESULT_OK) {
                    data?.getStringExtra("photo_path")?.let { photoPath ->
                        if (photoPath.isNotEmpty()) {
                            val photoPath = data.getStringExtra("photo_path")
                            val fileName = data.getStringExtra("file_name")
                            viewModel.startUpload(photoPath, fileName)
                        }
                    }
                }
            }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Code 1 is the one openCamera sends. On grant, openCamera runs again and checks
        // permissions afresh.
        if (requestCode == 1) {
            if (PermissionUtils.allGranted(grantResults)) {
                openCamera()
            } else {
                // On denial, a dialog offers app settings through its confirm action, and its
                // second action does nothing.
                runWithActivity { activity ->
                    DialogUtils.showConfirmDialog(
                        activity, "", getString(R.string.tw_recommend_user_allow_permissions), {
                            EmailValidator.openAppSettings(activity)
                        }, {
                        })
                }
            }
        } else {
            // Other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resyncs the progress indicator with the current upload flag when the screen returns to
        // the foreground, for example after CameraActivity closes.
        updateVerifiedState(viewModel.uploading.f())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to requireActivity() gives this fragment and its host activity the same view
        // model instance.
        viewModel = ViewModelProvider(requireActivity()).get(VerificationPhotoViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; progress
        // changes only when the host is VerifyPhotoActivity.
        viewModel.uploading.i(viewLifecycleOwner) { uploading ->
            runWithActivity {
                if (it is VerifyPhotoActivity) {
                    updateVerifiedState(uploading)
                }
            }
        }
        // Checks run in order: empty, verifying, rejected. A null result, or one that matches none
        // of them, shows the unverified state.
        viewModel.verificationResult.i(viewLifecycleOwner) { result ->
            if (result?.isEmpty() == true) {
                showEmptyState()
            } else if (result?.isVerifying() == true) {
                showVerifyingState(result.photoPath)
            } else if (result?.isRejected() == true) {
                showRejectedState(result.getRejectReason())
            } else {
                showUnverifiedState()
            }
        }
        // Errors are handled only when challengeId is ME. A non-null error shows the support
        // dialog, and a null one sets RESULT_OK on the host for its caller.
        viewModel.error.i(viewLifecycleOwner) { error ->
            if (VerifyPhotoActivity.FromScreen.ME.value == viewModel.challengeId) {
                runWithActivity { activity ->
                    if (activity is VerifyPhotoActivity) {
                        if (error != null) {
                            DialogUtils.showSupportDialog(
                                activity, getString(R.string.tw_verify_photo_upload_failed), null
                            )
                        } else {
                            activity.setResult(Activity.RESULT_OK, Intent())
                        }
                    }
                }
            }
        }
    }
}
