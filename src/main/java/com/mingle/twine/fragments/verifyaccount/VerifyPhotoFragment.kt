/*
 * Drives the photo-verification screen. It shows one of four states (verified, verifying,
 * rejected, not yet verified) from the activity-scoped VerifyPhotoViewModel, and it lets the user
 * take a new verification photo. Taking a photo runs as a chain: permission checks, launch of
 * CameraActivity, handling of its result, resizing inside an Observable callable, a nudity check
 * through MlKitDetector, and finally viewModel.uploadVerifyPhoto. The view model owns the outcome,
 * and this fragment only observes its LiveData for verification state, loading, upload, logout and
 * delete-account errors. Both result launchers are registered in onCreate and the view model is
 * assigned in onViewCreated, so every click and observer path assumes both already exist.
 */
package com.mingle.twine.fragments.verifyaccount

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.innovate.HongKongSocial.R
import com.mingle.global.extensions.withActivity
import com.mingle.global.utils.FileUtil
import com.mingle.global.utils.GlideUtil
import com.mingle.global.utils.ToastUtil
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.mymedia.CameraActivity
import com.mingle.twine.activities.verifyaccount.VerifyPhotoActivity
import com.mingle.twine.databinding.FragmentVerifyPhotoBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.fragments.dialog.DeleteAccountDialog
import com.mingle.twine.fragments.dialog.LogoutConfirmDialog
import com.mingle.twine.utils.AppPermissionUtils
import com.mingle.twine.utils.MlKitDetector
import app.countdown.ThrottledClickListener as SingleDebounceClickListener
import com.mingle.twine.utils.TwineDialogHelper
import app.countdown.FeedManager
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.utils.scheduler.SchedulerUtils
import com.mingle.twine.viewmodels.VerifyPhotoViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class VerifyPhotoFragment : BaseFragment() {
    private lateinit var binding: FragmentVerifyPhotoBinding
    private lateinit var viewModel: VerifyPhotoViewModel
    /**
     * Set in onCreate. It receives CameraActivity's result and starts the upload chain only on
     * RESULT_OK with a non-empty "photo_path" extra.
     */
    private lateinit var cameraResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Set in onCreate. Its callback either shows the settings rationale (any permission refused)
     * or re-enters the permission check, which then finds everything granted and opens the camera.
     */
    private lateinit var requestCameraPermissionsLauncher: ActivityResultLauncher<Array<String>>
    /**
     * One listener instance is shared by all four clickable views and dispatches by comparing the
     * clicked view against the binding's views, so a new button needs both a setOnClickListener in
     * createView and a branch here.
     */
    private val clickListener = object : SingleDebounceClickListener(300L) {
        override fun onThrottledClick(v: View) {
            if (v == binding.tvLogout) {
                showLogoutConfirmDialog()
            } else if (v == binding.tvDeleteAccount) {
                showDeleteAccountDialog()
            } else if (v == binding.btnTakePhoto) {
                launchCameraWithPermissions()
            } else if (v == binding.btnContinue) {
                // What Continue does depends on the source the view model was opened with; for any
                // source other than the three checked below, the click does nothing.
                withActivity { activity ->
                    if (activity is VerifyPhotoActivity) {
                        // For the SCAMMER_LOGIN source, the activity is finished only from the
                        // callback given to runInterstitial, so closing waits for that step. Any
                        // throwable from it is routed to handleUnexpectedError instead of crashing
                        // the click.
                        if (viewModel.source == VerifyPhotoActivity.Source.SCAMMER_LOGIN.label) {
                            try {
                                activity.runInterstitial { activity.finish() }
                            } catch (e: Throwable) {
                                TwineUtils.handleUnexpectedError()
                            }

                        } else if (viewModel.source == VerifyPhotoActivity.Source.ME.label || viewModel.source == VerifyPhotoActivity.Source.CONVERSATION.label) {
                            // For ME or CONVERSATION the toast is shown and the activity finishes
                            // at once, with no wait for the upload outcome.
                            withActivity {
                                showVerifyingToast(it)
                            }
                            activity.finish()
                        }
                    }
                }
            }
        }

        // Kept inside the listener object because only the Continue branch uses it; the parameter
        // is the activity passed in by withActivity.
        private fun showVerifyingToast(it: FragmentActivity) {
            ToastUtil.showToast(it, it.getString(R.string.tw_verify_photo_verifying))
        }
    }

    private fun showLogoutConfirmDialog() {
        // Logging out happens only if the user confirms in the dialog. The outcome comes back
        // through viewModel.logoutError, observed in onViewCreated.
        val dialog: LogoutConfirmDialog = LogoutConfirmDialog.newInstance()
        dialog.oLogoutSelectedListener = object : LogoutConfirmDialog.OnLogoutSelectedListener {
            override fun onLogoutSelected() {
                viewModel.logout()
            }
        }
        dialog.show(childFragmentManager, null)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here and read by every state method and by onViewCreated, so
        // none of them may run before createView.
        binding = FragmentVerifyPhotoBinding.inflate(inflater, container, false)
        binding.tvLogout.setOnClickListener(clickListener)
        binding.tvDeleteAccount.setOnClickListener(clickListener)
        binding.btnTakePhoto.setOnClickListener(clickListener)
        binding.btnContinue.setOnClickListener(clickListener)
        return binding.root
    }

    /**
     * Hides the whole not-verified block, so the photo layouts inside it need no reset.
     */
    private fun showVerifiedState() {
        binding.layoutNotVerified.setVisibility(View.GONE)
        binding.layoutVerified.setVisibility(View.VISIBLE)
    }

    /**
     * Resets the layouts so that only the sample photo shows; the taken-photo and verifying-sample
     * views that showVerifyingState may have made visible are hidden again.
     */
    private fun showUnverifiedState() {
        binding.layoutNotVerified.setVisibility(View.VISIBLE)
        binding.layoutVerified.setVisibility(View.GONE)
        binding.layoutTakenPhoto.setVisibility(View.GONE)
        binding.layoutVerifyingSample.setVisibility(View.GONE)
        binding.layoutSamplePhoto.setVisibility(View.VISIBLE)
        // The sample photo URL comes from the shared view model; the default drawable is passed to
        // the load chain for when nothing can be shown.
        GlideUtil.withRequestManager(requireContext()) {
            it.load(viewModel.samplePhotoUrl).centerCrop().placeholder(R.drawable.tw_image_default)
                .into(binding.imgSamplePhoto)
        }
        binding.tvDescription.setText(getText(R.string.tw_verify_photo_not_yet_verified))
        binding.tvDescription.setTextColor(ResourcesCompat.getColor(resources, R.color.tw_color_gray4a, null))
        binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.tw_circle_gray,
                null
            ), null, null, null
        )
        binding.tvStatus.setText(getText(R.string.tw_verify_photo_not_yet_verified_status))
        // The button is enabled again here because showVerifyingState disables it; each state
        // method must set both enablement and background.
        binding.btnTakePhoto.setEnabled(true)
        binding.btnTakePhoto.setBackground(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.tw_shape_round_primary_color_8dp,
                null
            )
        )
        binding.btnTakePhoto.setText(getString(R.string.tw_verify_photo_button_title))
    }

    /**
     * Like the unverified state, but it uses red and pink styling and the retake label, and it can
     * show the server's note.
     */
    private fun showRejectedState(responseNote: String?) {
        binding.layoutNotVerified.setVisibility(View.VISIBLE)
        binding.layoutVerified.setVisibility(View.GONE)
        binding.layoutSamplePhoto.setVisibility(View.VISIBLE)
        binding.layoutTakenPhoto.setVisibility(View.GONE)
        binding.layoutVerifyingSample.setVisibility(View.GONE)
        GlideUtil.withRequestManager(requireContext()) {
            it.load(viewModel.samplePhotoUrl).centerCrop().placeholder(R.drawable.tw_image_default)
                .into(binding.imgSamplePhoto)
        }
        // A null or empty note falls back to the generic rejected text; for example, responseNote
        // = "" shows R.string.tw_verify_photo_rejected, while "Face not visible" is shown as it
        // is.
        binding.tvDescription.text = if (responseNote.isNullOrEmpty()) {
            getText(R.string.tw_verify_photo_rejected)
        } else {
            responseNote
        }
        binding.tvDescription.setTextColor(ResourcesCompat.getColor(resources, R.color.tw_color_pink, null))
        binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.tw_circle_red,
                null
            ), null, null, null
        )
        binding.tvStatus.setText(getText(R.string.tw_verify_photo_rejected_status))
        binding.btnTakePhoto.setEnabled(true)
        binding.btnTakePhoto.setBackground(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.tw_shape_round_primary_color_8dp,
                null
            )
        )
        binding.btnTakePhoto.setText(getString(R.string.tw_verify_photo_button_retake_title))
    }

    /**
     * Shows the taken photo next to the sample while the check is pending, and blocks retakes by
     * disabling the button.
     */
    private fun showVerifyingState(takenPhotoUrl: String?) {
        binding.layoutNotVerified.setVisibility(View.VISIBLE)
        binding.layoutVerified.setVisibility(View.GONE)
        binding.layoutSamplePhoto.setVisibility(View.GONE)
        binding.layoutTakenPhoto.setVisibility(View.VISIBLE)
        binding.layoutVerifyingSample.setVisibility(View.VISIBLE)
        // A null or empty takenPhotoUrl from the result falls back to the URL kept in the view
        // model. For example, takenPhotoUrl = "" makes isEmpty true, so the value after not() is
        // false and viewModel.takenPhotoUrl is used.
        val photoUrl = TextUtils.isEmpty(takenPhotoUrl).not().let {
            if (it) takenPhotoUrl else viewModel.takenPhotoUrl
        }
        GlideUtil.withRequestManager(requireContext()) {
            it.asBitmap().load(photoUrl).centerCrop()
                .placeholder(R.drawable.tw_image_default)
                .into(binding.imgTakenPhoto)
        }
        GlideUtil.withRequestManager(requireContext()) {
            it.asBitmap().load(viewModel.samplePhotoUrl).centerCrop()
                .placeholder(R.drawable.tw_image_default)
                .into(binding.imgVerifyingSample)
        }
        binding.tvDescription.setText(getText(R.string.tw_verify_photo_verifying))
        binding.tvDescription.setTextColor(ResourcesCompat.getColor(resources, R.color.tw_color_gray4a, null))
        binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.tw_circle_yellow,
                null
            ), null, null, null
        )
        binding.tvStatus.setText(getText(R.string.tw_verify_photo_verifying_status))
        // Disabled together with the gray background so that no second photo is sent while one is
        // being verified; showUnverifiedState and showRejectedState turn it back on.
        binding.btnTakePhoto.setEnabled(false)
        binding.btnTakePhoto.setBackground(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.tw_shape_round_gray_color_8dp,
                null
            )
        )
        binding.btnTakePhoto.setText(getString(R.string.tw_verify_photo_button_retake_title))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult has to be called before the fragment is started, which is why
        // both launchers are created in onCreate and not on click.
        cameraResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            val resultCode: Int = activityResult.resultCode
            val data = activityResult.data
            if (resultCode == Activity.RESULT_OK && data != null) {
                val photoPath = data.getStringExtra("photo_path")
                if (!TextUtils.isEmpty(photoPath)) {
                    // A missing "file_name" extra gets a random name with a .jpg suffix, so
                    // uploadPhoto always receives a non-null name.
                    var fileName = data.getStringExtra("file_name")
                    if (fileName == null) {
                        fileName = TwineUtils.randomName() + ".jpg"
                    }
                    data.getStringExtra("photo_path")?.let {
                        uploadPhoto(fileName, it)
                    }
                }
            }
        }
        requestCameraPermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // A single refused permission out of the batch is enough to show the settings
            // rationale; the camera opens only when every requested entry is true.
            if (it.containsValue(false)) {
                showPermissionRationale()
            } else {
                // Re-running the full check keeps one path to the camera; now that everything is
                // granted, the check skips the request and launches CameraActivity.
                launchCameraWithPermissions()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Applies the current loading value again on resume, since the loader can be hidden while
        // the fragment is away and the observer fires only on changes or re-activation.
        setLoadingVisible(viewModel.loadingVisible.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the host activity, not the fragment, so the activity and this fragment share
        // the same source, flags, URLs and LiveData.
        viewModel = ViewModelProvider(requireActivity())[VerifyPhotoViewModel::class.java]
        // The logout and delete-account links appear only for the SCAMMER_LOGIN source, and then
        // each one only if its view model flag allows it.
        if (viewModel.source == VerifyPhotoActivity.Source.SCAMMER_LOGIN.label) {
            if (viewModel.canLogout) {
                binding.tvLogout.setVisibility(View.VISIBLE)
                // The underline flag is OR-ed into the existing paint flags so that flags already
                // set on the text are kept.
                binding.tvLogout.setPaintFlags(binding.tvLogout.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            } else {
                binding.tvLogout.setVisibility(View.GONE)
            }
            if (viewModel.canDeleteAccount) {
                binding.tvDeleteAccount.setVisibility(View.VISIBLE)
                binding.tvDeleteAccount.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG or binding.tvDeleteAccount.getPaintFlags())
            } else {
                binding.tvDeleteAccount.setVisibility(View.GONE)
            }
        } else {
            binding.tvLogout.setVisibility(View.GONE)
            binding.tvDeleteAccount.setVisibility(View.GONE)
        }
        // The loader is toggled only while hosted by VerifyPhotoActivity; onResume does not make
        // that check.
        viewModel.loadingVisible.observe(viewLifecycleOwner, Observer { visible ->
            withActivity {
                if (it is VerifyPhotoActivity) {
                    setLoadingVisible(visible)
                }
            }
        })
        // The checks run in this order, so isVerified wins over isVerifying, which wins over
        // isRejected. A null result, or one with all three false, falls through to the unverified
        // layout.
        viewModel.verificationResult.observe(viewLifecycleOwner, Observer {
            if (it != null && it.isVerified) {
                showVerifiedState()
            } else if (it != null && it.isVerifying) {
                showVerifyingState(it.takenPhotoUrl)
            } else if (it != null && it.isRejected) {
                showRejectedState(it.responseNote)
            } else {
                showUnverifiedState()
            }
        })
        // Upload results are acted on only for the ME source; for other sources they are ignored
        // here.
        viewModel.uploadError.observe(viewLifecycleOwner, Observer { error ->
            if (VerifyPhotoActivity.Source.ME.label == viewModel.source) {
                withActivity { activity ->
                    if (activity is VerifyPhotoActivity) {
                        // A non-null error shows the failure dialog. A null value counts as
                        // success and marks the activity result RESULT_OK with an empty Intent for
                        // whoever started it.
                        if (error != null) {
                            TwineDialogHelper.showCommonErrorDialog(
                                activity,
                                getString(R.string.tw_verify_photo_upload_failed),
                                null
                            )
                        } else {
                            activity.setResult(Activity.RESULT_OK, Intent())
                        }
                    }
                }
            }
        })
        // A null error here means logout succeeded, so the local session logout runs; a non-null
        // error goes to the shared error handler and the user stays signed in.
        viewModel.logoutError.observe(viewLifecycleOwner, Observer { error ->
            withActivity { activity ->
                if (error != null) {
                    TwineUtils.handleError(activity, error)
                } else {
                    TwineUtils.logout(false, false)
                }
            }
        })
        // On success the long toast is shown first and then the local logout runs, in the same
        // order as the code.
        viewModel.deleteAccountError.observe(viewLifecycleOwner, Observer { error ->
            withActivity { activity ->
                if (error != null) {
                    TwineUtils.handleError(activity, error)
                } else {
                    withActivity {
                        ToastUtil.showMessage(
                            it,
                            it.getString(R.string.tw_account_deleted),
                            Toast.LENGTH_LONG
                        )
                    }
                    TwineUtils.logout(
                        false,
                        false
                    )
                }
            }
        })
    }

    /**
     * A null value counts as hidden, so loading shows only for an explicit true.
     */
    private fun setLoadingVisible(visible: Boolean?) {
        if (visible == true) {
            showLoading(false)
        } else {
            hideLoading()
        }
    }

    /**
     * Deletion starts only from the dialog's delete callback; the result arrives through
     * viewModel.deleteAccountError.
     */
    private fun showDeleteAccountDialog() {
        val dialog: DeleteAccountDialog = DeleteAccountDialog.newInstance()
        with(dialog) {
            setOnConfirmClickListener {
                viewModel.deleteAccount()
            }
        }
        dialog.show(childFragmentManager, null)
    }

    /**
     * Called both from the permission result callback and from checkPermissionsAndOpenCamera when
     * a permission can no longer be requested.
     */
    private fun showPermissionRationale() {
        this.withActivity {
            showPermissionDialog(it)
        }
    }

    private fun launchCameraWithPermissions() {
        this.withActivity {
            checkPermissionsAndOpenCamera(it)
        }
    }

    /**
     * Does nothing when the host is not a BaseTwineActivity, because resizing and nudity detection
     * both need that type.
     */
    private fun uploadPhoto(photoName: String, photoPath: String) {
        requireActivity().let {
            val activityContext = if (it is BaseTwineActivity) it else null
            if (activityContext != null) {
                // The resize runs inside fromCallable and its returned path is handed to
                // detectPhotoNudity in subscribe. The scope is built from the fragment lifecycle's
                // ON_DESTROY.
                Observable.fromCallable {
                    resizePhoto(activityContext, photoPath)
                }.subscribeOn(Schedulers.io())
                    .observeOn(SchedulerUtils.mainThread())
                    .`as`(
                        AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(
                                this@VerifyPhotoFragment.lifecycle,
                                Lifecycle.Event.ON_DESTROY
                            )
                        )
                    ).subscribe({ path ->
                        detectPhotoNudity(activityContext, photoName, path)
                    }, { throwable ->
                        Timber.d(throwable)
                    })
            }
        }
    }

    /**
     * Gets the target size from the session's photo settings, using 1440 by 2560 when
     * verifyPhotoSize is absent. An empty result from FileUtil.resizeImage falls back to the
     * original path, so the caller always gets a usable path.
     */
    private fun resizePhoto(activity: BaseTwineActivity, photoPath: String): String {
        val width = FeedManager.getInstance().photoSetting.verifyPhotoSize?.width ?: 1440
        val height = FeedManager.getInstance().photoSetting.verifyPhotoSize?.height ?: 2560
        val newPhotoPath = FileUtil.resizeImage(
            activity.applicationContext, photoPath, width, height
        )
        return if (TextUtils.isEmpty(newPhotoPath)) {
            photoPath
        } else {
            newPhotoPath
        }
    }

    /**
     * Only one name and path pair is sent, so at most one upload starts per photo. A nudity hit
     * shows a warning and stops there, and a clean image goes to viewModel.uploadVerifyPhoto with
     * the resized path.
     */
    private fun detectPhotoNudity(
        activity: BaseTwineActivity, photoName: String, resizedPhotoPath: String,
    ) {
        // runCatching only catches exceptions thrown while the chain is built and subscribed;
        // errors emitted later reach the error callback below.
        runCatching {
            MlKitDetector.detectNudity(
                activity, listOf(
                    Pair(photoName, resizedPhotoPath)
                ), 0.85f
            ).observeOn(SchedulerUtils.mainThread()).`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this@VerifyPhotoFragment.lifecycle,
                        Lifecycle.Event.ON_DESTROY,
                    )
                )
            ).subscribe(
                { imageList ->
                    imageList.forEach {
                        if (it.isNudity) {
                            TwineDialogHelper.showSimpleDialog(
                                activity,
                                activity.getString(R.string.tw_warning),
                                activity.getString(R.string.tw_warning_photo_nudity),
                                null
                            )
                        } else {
                            viewModel.uploadVerifyPhoto(resizedPhotoPath, photoName)
                        }
                    }
                },
                { throwable ->
                    TwineDialogHelper.showCommonErrorDialog(
                        context,
                        "Failed to upload verify photo: ${throwable?.message}",
                        null
                    )
                    // The throwable is wrapped in an Exception tagged "UploadVerifyPhoto" so the
                    // crash report shows where the detection failed.
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception("UploadVerifyPhoto", throwable))
                }
            )
        }.onFailure {
            // Failures during setup are only logged, so the user sees nothing in that case.
            Timber.d(it)
        }
    }

    /**
     * Collects every missing permission into one batch request. Each missing permission first goes
     * through the same gate: if it was asked before and the system no longer offers a rationale,
     * it is taken as permanently refused, the settings dialog is shown, and the method returns
     * before anything is requested.
     */
    private fun checkPermissionsAndOpenCamera(activity: FragmentActivity) {
        val permissionsNeeded = ArrayList<String>()

        // Check camera permission
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsNeeded.add(Manifest.permission.CAMERA)
            // Example: the camera was refused with "don't ask again" on an earlier attempt, so the
            // first-time flag is false and shouldShowRequestPermissionRationale is false; the
            // method returns here and storage and audio are never checked.
            if (!AppPermissionUtils.isFirstTimeAskingPermission(activity, Manifest.permission.CAMERA) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
            ) {
                // User has clicked "Don't ask again", show app settings dialog
                showPermissionRationale()
                return
            }
            // The first-time flag is cleared before the request, so a later refusal can be told
            // apart from a permission that was never asked.
            if (AppPermissionUtils.isFirstTimeAskingPermission(activity, Manifest.permission.CAMERA)) {
                AppPermissionUtils.setFirstTimeAskingPermission(
                    activity,
                    Manifest.permission.CAMERA,
                    false
                )
            }
        }

        // Check storage permission based on Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ permissions
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                // On API 33 and above both image and video media permissions are checked; each
                // uses the same permanent-refusal gate as the camera.
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES)
                if (!AppPermissionUtils.isFirstTimeAskingPermission(
                        activity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                ) {
                    showPermissionRationale()
                    return
                }
                if (AppPermissionUtils.isFirstTimeAskingPermission(
                        activity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                ) {
                    AppPermissionUtils.setFirstTimeAskingPermission(
                        activity,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        false
                    )
                }
            }
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_VIDEO)
                if (!AppPermissionUtils.isFirstTimeAskingPermission(
                        activity,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                ) {
                    showPermissionRationale()
                    return
                }
                if (AppPermissionUtils.isFirstTimeAskingPermission(
                        activity,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                ) {
                    AppPermissionUtils.setFirstTimeAskingPermission(
                        activity,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        false
                    )
                }
            }
        } else {
            // Pre-Android 13 permissions
            val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Manifest.permission.READ_EXTERNAL_STORAGE
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
            if (ContextCompat.checkSelfPermission(activity, storagePermission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsNeeded.add(storagePermission)
                if (!AppPermissionUtils.isFirstTimeAskingPermission(activity, storagePermission) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, storagePermission)
                ) {
                    showPermissionRationale()
                    return
                }
                if (AppPermissionUtils.isFirstTimeAskingPermission(activity, storagePermission)) {
                    AppPermissionUtils.setFirstTimeAskingPermission(activity, storagePermission, false)
                }
            }
        }

        // Audio is required on every API level, so it is checked after the storage branch whatever
        // the version.
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsNeeded.add(Manifest.permission.RECORD_AUDIO)
            if (!AppPermissionUtils.isFirstTimeAskingPermission(activity, Manifest.permission.RECORD_AUDIO) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)
            ) {
                // User has clicked "Don't ask again", show app settings dialog
                showPermissionRationale()
                return
            }
            if (AppPermissionUtils.isFirstTimeAskingPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                AppPermissionUtils.setFirstTimeAskingPermission(
                    activity,
                    Manifest.permission.RECORD_AUDIO,
                    false
                )
            }
        }

        // If anything is missing, the batch request goes out, and the launcher's callback decides
        // whether to retry or show settings. The camera opens only when the list is empty.
        if (permissionsNeeded.size > 0) {
            // Request multiple permissions at once
            requestCameraPermissionsLauncher.launch(permissionsNeeded.toTypedArray())
        } else {
            // All permissions granted, open camera
            val intent = Intent(activity, CameraActivity::class.java)
            intent.putExtra("CAMERA_TYPE", 3)
            intent.putExtra("SAMPLE_PHOTO", viewModel.samplePhotoUrl)
            intent.putExtra("ENABLE_PREVIEW", true)
            cameraResultLauncher.launch(intent)
        }
    }

    /**
     * The positive action opens the app's system settings so the user can grant the refused
     * permissions; the negative action only closes the dialog.
     */
    private fun showPermissionDialog(activity: FragmentActivity) {
        TwineDialogHelper.showConfirmDialog(activity, "", getString(
            R.string.tw_recommend_user_allow_permissions,
        ), {
            TwineUtils.openAppSettings(activity)
        }, {

        })
    }
}
