/*
 * Runs the edit-profile screen. It shows the user held by EditProfileViewModel and lets that user
 * add, delete and choose primary photos and videos, edit the about-me text and questions, and open
 * a child sheet for each group of profile fields. Data arrives through the view model's LiveData,
 * which onViewCreated observes, and each user emission rebuilds both adapters and every text row
 * in bindUserProfile. Media changes are applied in place to the user's photo and video lists, then
 * mediaList is rebuilt from them with primaries first and handed to the adapter. A picked item
 * goes from an activity-result launcher, through a crop step for photos, to TwineSessionManager
 * uploads, and EventBus events trigger the reload and refresh that follow.
 */
package com.mingle.twine.fragments.myprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.innovate.HongKongSocial.R
import com.mingle.global.extensions.withActivity
import com.mingle.global.utils.KeyboardUtil
import com.mingle.global.utils.PixelUtil
import com.mingle.global.utils.ToastUtil
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.mymedia.GalleryActivity
import com.mingle.twine.activities.myprofile.EditProfileActivity
import app.prefs.SessionManager
import app.prefs.AppPrefs
import com.mingle.twine.databinding.FragmentProfileEditBinding
import com.mingle.twine.fragments.BaseUpdateUserFragment
import com.mingle.twine.fragments.ai.AboutMeGeneratorFragment
import com.mingle.twine.fragments.dialog.QuestionAndAnswerDialogFragment
import injection.FeatureComponentFactory
import modules.FragmentModule
import com.mingle.twine.models.AiGeneratedContent
import com.mingle.twine.models.User
import com.mingle.twine.models.UserMedia
import com.mingle.twine.models.UserPhoto
import com.mingle.twine.models.UserProfileProperty
import com.mingle.twine.models.UserQuestionAnswer
import com.mingle.twine.models.UserVideo
import com.mingle.twine.models.eventbus.FetchingLocationEvent
import com.mingle.twine.models.eventbus.ResetAfterAddMediaEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.requests.Base
import app.user.ApiService
import app.countdown.PendingEventQueue
import app.countdown.LocaleUtils
import app.countdown.GuardedClickListener
import app.countdown.DateFormatter
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.utils.TwineFileUtil
import app.countdown.FeedManager
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.viewmodels.EditProfileViewModel
import com.mingle.twine.views.adapters.ProfileMediasAdapter
import com.mingle.twine.views.adapters.ProfileQuestionsAnswersEditableAdapter
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration
import com.mingle.twine.views.recyclerview.SpacesItemDecoration
import com.theartofdev.edmodo.cropper.CropImage
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reads the edited user only through the view model's user LiveData, and every media operation
 * mutates that user's photo and video lists in place before rebuilding the grid.
 */
class EditProfileFragment : BaseUpdateUserFragment() {

    /**
     * Inflated in createContentView. Every view access below assumes it is set, so nothing that
     * touches it may run before the view exists.
     */
    private lateinit var mBinding: FragmentProfileEditBinding
    /**
     * Filled in by the Dagger injection in onViewCreated. It is lateinit, so reading it before
     * that throws.
     */
    lateinit var viewModelProvider: ViewModelProvider
    /**
     * Null until onViewCreated. Callers use safe calls, so actions that arrive earlier are skipped
     * without effect.
     */
    private var viewModel: EditProfileViewModel? = null
    /**
     * Captured in onCreateOptionsMenu and toggled by onSaveVisibilityChanged. It stays null if the
     * menu has no save item.
     */
    private var saveMenuItem: MenuItem? = null
    private var mediasAdapter: ProfileMediasAdapter? = null
    /**
     * The user's videos and photos in display order, rebuilt by buildMediaList after every change.
     * Adapter positions index straight into it, so it must be replaced whenever the adapter is
     * given new medias.
     */
    private var mediaList: ArrayList<UserMedia>? = null
    /**
     * Set in onAttach from the host context and used to open media detail and the question dialog.
     */
    private var editProfileActivity: EditProfileActivity? = null
    private var questionsAdapter: ProfileQuestionsAnswersEditableAdapter? = null

    /**
     * Carries the picked photo's file name across the crop round trip: handleMediaPickResult sets
     * it and uploadCropImage reads it once the crop returns.
     */
    private var pendingFileName: String? = null
    /**
     * Registered in onCreate. Both the gallery choice and launchMediaRequest use it, so their
     * results reach handleMediaPickResult.
     */
    private lateinit var requestMediaResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Used by the about-me counter, which shows this value minus the current text length.
     */
    private val maxAboutMeLength = 500

    /**
     * Returns false while the view model is not yet created, so a host that asks before
     * onViewCreated sees no changes.
     */
    fun hasUnsavedChanges(): Boolean {
        return this.viewModel?.hasChanges() ?: false
    }

    /**
     * Forwards the update outcome to the view model, which owns the reaction to it.
     */
    override fun onUpdateUserResult(
        isSuccessful: Boolean,
        errorMessage: String
    ) {
        this.viewModel?.onUpdateUserResult(isSuccessful, errorMessage)
    }

    override fun startCamera(intent: Intent) {
        requestMediaResultLauncher.launch(intent)
    }

    /**
     * Deletes a media item passed in directly rather than by adapter position, and otherwise
     * mirrors deleteMediaAt. The server delete is requested first, the item is dropped from the
     * user's video or photo list, and mediaList is rebuilt from those lists. If the item was
     * primary, both primary ids are cleared and the first approved media left is made primary.
     */
    fun removeMedia(userMedia: UserMedia?) {
        if (requireActivity().isFinishing) {
            return
        }
        userMedia ?: return
        // With no user in the view model there is nothing to edit, so the call ends here.
        val user = this.viewModel?.user?.value ?: return
        deleteMediaRemote(userMedia)
        var isPrimary = false
        if (userMedia is UserVideo) {
            // Primary status is checked only against the id for the item's own kind: a video
            // against primaryVideoId, a photo against primaryPhotoId.
            isPrimary = userMedia.id == user.primaryVideoId
            if (user.videos != null) {
                user.videos.remove(userMedia)
            }
        } else {
            if (userMedia is UserPhoto) {
                isPrimary = userMedia.id == user.primaryPhotoId
                if (user.photos != null) {
                    user.photos.remove(userMedia)
                }
            }
        }

        // Completion is recomputed after the lists change, so updateProfileCompletion at the end
        // reads the new value.
        SessionManager.getInstance().refreshProfileCompletion()

        this.mediaList = buildMediaList()
        if (mediasAdapter != null) {
            mediasAdapter!!.setMedias(this.mediaList)
        }

        // Both ids are zeroed, not just the deleted kind's. If no approved media remains,
        // setPrimaryMedia receives null and returns, which leaves both ids at zero.
        if (isPrimary) {
            user.primaryPhotoId = 0
            user.primaryVideoId = 0

            setPrimaryMedia(findApprovedMedia())
        }
        // Called only after the local lists and primary ids have been updated.
        this.viewModel?.onMediaDeleted(userMedia)

        updateProfileCompletion()
    }

    /**
     * Builds the view only; the user is bound later, when the view model's user LiveData emits.
     * The media grid has three columns, a fixed size and nested scrolling turned off.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.mBinding = FragmentProfileEditBinding.inflate(inflater, container, false)
        // Without this call onCreateOptionsMenu does not run for this fragment, and the save item
        // never appears.
        setHasOptionsMenu(true)

        this.mBinding.rvMedias.layoutManager =
                GridLayoutManager(context, 3)
        this.mBinding.rvMedias.addItemDecoration(
            SpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.tw_profile_media_spacing))
        )
        this.mBinding.rvMedias.setHasFixedSize(true)
        this.mBinding.rvMedias.isNestedScrollingEnabled = false

        // The generator button is shown only when the session reports the about-me generator as
        // enabled. The check runs once per view creation.
        this.mBinding.btnAboutMeGenerator.visibility =
            if (!FeedManager.getInstance().isAboutMeGeneratorEnabled()) View.GONE else View.VISIBLE

        return this.mBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an EditProfileActivity. Any other host makes this cast throw when the
        // fragment attaches.
        this.editProfileActivity = context as EditProfileActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity-result launchers must be registered before the fragment is started, so this
        // runs in onCreate rather than when a pick begins.
        this.requestMediaResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleMediaPickResult(result) }
    }

    /**
     * Handles a media pick. A non-OK result or missing data is ignored. A non-empty video_path
     * takes precedence over photo_path: the video is size-checked and uploaded at once. A photo
     * first goes through cropImage and is uploaded only when the crop result reaches
     * onActivityResult.
     */
    private fun handleMediaPickResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        if (data.getStringExtra("video_path") != null
            && !"".equals(data.getStringExtra("video_path"), ignoreCase = true)
        ) {
            val videoPath = data.getStringExtra("video_path")
            val fileName = data.getStringExtra("file_name")
            // Videos over 25 MB are rejected
            if (File(videoPath!!).length() > 26214400L) {
                withActivity { activity ->
                    ToastUtil.showToast(
                        activity,
                        activity.getString(R.string.global_maximum_file_size_is_mb, 25),
                        1
                    )
                }
                return
            }
            // The picked file name and path are handed to TwineSessionManager, and this method
            // returns without reading photo_path.
            FeedManager.getInstance().uploadVideo(requireActivity(), fileName, videoPath)
            return
        }
        if (data.getStringExtra("photo_path") != null
            && !"".equals(data.getStringExtra("photo_path"), ignoreCase = true)
        ) {
            // Saved now because uploadCropImage needs it later, after the crop activity has
            // returned.
            this.pendingFileName = data.getStringExtra("file_name")
            val photoPath = data.getStringExtra("photo_path")
            withActivity { activity -> cropImage(photoPath, activity) }
        }
    }

    /**
     * Inflates the menu with the save item hidden. It becomes visible only when saveButtonVisible
     * emits true.
     */
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.tw_activity_edit_profile, menu)
        val menuItem = menu.findItem(R.id.action_save)
        if (menuItem != null) {
            this.saveMenuItem = menuItem
            this.saveMenuItem!!.setVisible(false)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Updates only the location row, and only when a fetch has finished with a non-empty location.
     * The displayed name is read from UserSharedPrefs, not from the event. While a fetch is
     * running, or when the location is null or empty, the row keeps its current text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FetchingLocationEvent) {
        if (!event.isFetching) {
            val address = event.location ?: return
            if (address.isNotEmpty()) {
                this.mBinding.tvLocation.text = AppPrefs.getInstance()
                    .getLocationName(this@EditProfileFragment.context?.applicationContext)
            }
        }
    }

    /**
     * After media is added, the view model is asked to reload the user, and the grid is rebuilt
     * from the user it holds at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResetAfterAddMediaEvent?) {
        withActivity { activity -> resetAfterAddMedia(activity) }
    }

    /**
     * Rebuilds the media grid and picks a primary media if the user has none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserReloadedEvent?) {
        withActivity { activity -> refreshAfterUserReload(activity) }
    }

    /**
     * The keyboard is hidden and focus is cleared before saveProfile, so no field is still focused
     * when the save starts. The super result is returned even for the save item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            KeyboardUtil.hideKeyboard(activity)
            val activity = activity
            if (activity != null) {
                val viewWithFocus = activity.currentFocus
                viewWithFocus?.clearFocus()
            }
            this.viewModel?.saveProfile()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before viewModelProvider is read on the next line, because it fills that
        // lateinit field.
        FeatureComponentFactory.builder().appComponent(TwineApplication.getInstance().appComponent).build()
            .plus(FragmentModule(this)).inject(this)
        this.viewModel = this.viewModelProvider.get(EditProfileViewModel::class.java)
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added again when onViewCreated runs again.
        this.viewModel?.user?.observe(this.viewLifecycleOwner, ::onUserChanged)
        this.viewModel?.saveButtonVisible?.observe(this.viewLifecycleOwner, ::onSaveVisibilityChanged)
        this.viewModel?.updateUserEvent?.observe(this.viewLifecycleOwner, ::applyUser)
        this.viewModel?.errorMessage?.observe(this.viewLifecycleOwner, ::showErrorMessage)

        bindClickListeners()
    }

    private fun bindClickListeners() {
        with(mBinding) {
            // Touching the scroll area hides the keyboard. Returning false lets the touch still
            // reach the scroll view.
            profileScrollView.setOnTouchListener { _, _ ->
                this@EditProfileFragment.withActivity { activity -> KeyboardUtil.hideKeyboard(activity) }
                false
            }

            // The watcher fires on every change, including the setText calls from bindUserProfile
            // and from the generator suggestion.
            etAboutMe.addTextChangedListener(aboutMeTextWatcher)

            // All buttons and rows share one debounced listener, which picks the sheet to open by
            // comparing the clicked view.
            btnAboutMeGenerator.setOnClickListener(onClickListener)
            btnPhotoGuidelines.setOnClickListener(onClickListener)

            layoutName.setOnClickListener(onClickListener)
            layoutAge.setOnClickListener(onClickListener)
            layoutLocation.setOnClickListener(onClickListener)
            layoutEmail.setOnClickListener(onClickListener)
            layoutTags.setOnClickListener(onClickListener)

            layoutLookingFor.setOnClickListener(onClickListener)
            layoutHereFor.setOnClickListener(onClickListener)

            layoutHeight.setOnClickListener(onClickListener)
            layoutBodyType.setOnClickListener(onClickListener)

            layoutEthnicities.setOnClickListener(onClickListener)
            layoutReligion.setOnClickListener(onClickListener)
            layoutMaritalStatus.setOnClickListener(onClickListener)
            layoutHaveChildren.setOnClickListener(onClickListener)
            layoutWantChildren.setOnClickListener(onClickListener)

            layoutProfession.setOnClickListener(onClickListener)
            layoutInterests.setOnClickListener(onClickListener)

            layoutEducation.setOnClickListener(onClickListener)
            layoutLanguages.setOnClickListener(onClickListener)

            layoutZodiac.setOnClickListener(onClickListener)
            layoutPersonalityType.setOnClickListener(onClickListener)

            layoutLoveLanguages.setOnClickListener(onClickListener)
            layoutDrink.setOnClickListener(onClickListener)
            layoutSmoke.setOnClickListener(onClickListener)
            layoutFavoritePets.setOnClickListener(onClickListener)
            layoutExercise.setOnClickListener(onClickListener)
            layoutDietaryPreference.setOnClickListener(onClickListener)
            layoutSleepingHabit.setOnClickListener(onClickListener)
        }
    }

    /**
     * Adds the add-media sheet as a child fragment. Its gallery and camera choices come back
     * through mediasSheetListener.
     */
    private fun showMediaSheet() {
        ProfileMediasBottomSheetFragment()
            .apply {
                setListener(this@EditProfileFragment.mediasSheetListener)

                this@EditProfileFragment
                    .childFragmentManager
                    .beginTransaction()
                    .add(this, this.tag)
                    .commit()
            }
    }

    /**
     * Shows the overall completion as a whole percent in US format, so a value such as 72.6 is
     * truncated and shown as 72%. Zero or less hides the label.
     */
    private fun updateProfileCompletion() {
        val completion = SessionManager.getInstance().getProfileCompletion()
        this.mBinding.tvProfileCompletion.text = String.format(Locale.US, "%d%%", completion.toInt())
        this.mBinding.tvProfileCompletion.visibility = if (completion > 0) View.VISIBLE else View.GONE
    }

    /**
     * Refreshes the overall figure and the five section figures from UserDataManager. Each label
     * is hidden when its value is zero or less.
     */
    private fun updateCompletionPercentages() {
        updateProfileCompletion()

        val dataManager = SessionManager.getInstance()
        val basics = dataManager.getBasicsCompletion()
        this.mBinding.tvBasicsCompletion.text = String.format(Locale.US, "%d%%", basics.toInt())
        this.mBinding.tvBasicsCompletion.visibility = if (basics > 0) View.VISIBLE else View.GONE

        val interests = dataManager.getInterestsCompletion()
        this.mBinding.tvInterestsCompletion.text = String.format(Locale.US, "%d%%", interests.toInt())
        this.mBinding.tvInterestsCompletion.visibility = if (interests > 0) View.VISIBLE else View.GONE

        val relationship = dataManager.getRelationshipCompletion()
        this.mBinding.tvRelationshipCompletion.text = String.format(Locale.US, "%d%%", relationship.toInt())
        this.mBinding.tvRelationshipCompletion.visibility = if (relationship > 0) View.VISIBLE else View.GONE

        val lifestyle = dataManager.getLifestyleCompletion()
        this.mBinding.tvLifestyleCompletion.text = String.format(Locale.US, "%d%%", lifestyle.toInt())
        this.mBinding.tvLifestyleCompletion.visibility = if (lifestyle > 0) View.VISIBLE else View.GONE

        val questions = dataManager.getQuestionsCompletion()
        this.mBinding.tvQuestionsCompletion.text = String.format(Locale.US, "%d%%", questions.toInt())
        this.mBinding.tvQuestionsCompletion.visibility = if (questions <= 0) View.GONE else View.VISIBLE
    }

    /**
     * Opens the AI about-me generator at most once. A chosen suggestion replaces the about-me
     * text, and the text watcher then sends it to the view model.
     */
    private fun openAboutMeGenerator() {
        val context = requireActivity()
        // The keyboard is hidden using the about-me field's window token before the generator is
        // added.
        KeyboardUtil.hideKeyboardFrom(context, mBinding.etAboutMe.windowToken)

        val tag = AboutMeGeneratorFragment::class.java.name
        val existed = childFragmentManager.findFragmentByTag(tag)
        if (existed != null) {
            // A generator already found under this tag blocks a second one when it is added or not
            // detached.
            if (existed.isAdded || !existed.isDetached) {
                return
            }
        }

        AboutMeGeneratorFragment().apply {
            val generatorListener = object : AboutMeGeneratorFragment.Listener {
                override fun onSuggestionSelected(suggestion: AiGeneratedContent.Suggestion) {
                    mBinding.etAboutMe.setText(suggestion.content)
                }
            }
            this.listener = generatorListener
            this@EditProfileFragment.childFragmentManager
                .beginTransaction()
                .add(this, AboutMeGeneratorFragment::class.java.name)
                .commit()
        }
    }

    /**
     * Decides whether the user may add media. With no upload block set, a running upload shows a
     * waiting message instead of the sheet. With a block date, the sheet opens only when that date
     * is in the past or cannot be parsed; a future date queues PreventUploadMediaDialog instead.
     */
    private fun tryAddMedia() {
        if (requireActivity().isFinishing) {
            return
        }
        val user = this.viewModel?.user?.value ?: return
        if (TextUtils.isEmpty(user.preventUploadingMediaUntil)) {
            if ((requireActivity().application as TwineApplication).isSessionActive()) {
                TwineDialogHelper.showSimpleDialog(
                        activity, "",
                    this.getString(R.string.tw_setting_upload_waiting_message), null
                )
                return
            }
            this.showMediaSheet()
        } else {
            val uploadMediaUntilDate =
                DateFormatter.parseDate(user.preventUploadingMediaUntil)
            // For example, a block ending an hour from now gives a positive difference and queues
            // the dialog, while one that ended an hour ago falls through to the sheet.
            if (uploadMediaUntilDate != null && uploadMediaUntilDate.time - Date().time > 0) {
                PendingEventQueue.getInstance().enqueue(
                        PreventUploadMediaDialog.newInstance(
                            user.preventUploadingMediaUntil ?: return
                        )
                )
            } else {
                showMediaSheet()
            }
        }
    }

    /**
     * Makes a photo or video primary on the server, then updates the view model and rebuilds the
     * grid so the new primary sorts to the front. A null media or a finishing activity ends the
     * call with no request.
     */
    fun setPrimaryMedia(userMedia: UserMedia?) {
        if (userMedia == null || requireActivity().isFinishing) {
            return
        }

        // fromCallable defers the work until subscription. The when then picks setPrimaryPhoto or
        // setPrimaryVideo by the media's type.
        Single.fromCallable { userMedia }
            .flatMapCompletable { media ->
                val base = Base(context)
                when (media) {
                    is UserPhoto -> ApiService.getInstance().setPrimaryPhoto(media.id, base)
                    is UserVideo -> ApiService.getInstance().setPrimaryVideo(media.id, base)
                    else -> null
                }
            }
            .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Action {
                    // Local state changes only after the server call completes, so a failed call
                    // leaves the ids and the grid as they were.
                    viewModel?.onPrimaryMediaSet(userMedia)
                    mediaList = buildMediaList()
                    mediasAdapter?.setMedias(mediaList)
                    SessionManager.getInstance().refreshProfileCompletion()
                },
                Consumer<Throwable> {
                    // On failure, the host's loading indicator is hidden if the host is a
                    // BaseTwineActivity that is not finishing.
                    withActivity { activity ->
                        if (!activity.isFinishing && activity is BaseTwineActivity) {
                            activity.hideProgress()
                        }
                    }
                }
            )
    }

    /**
     * The callback runs after the photo guidelines are shown and continues into tryAddMedia, so
     * reading the guidelines leads straight into adding media.
     */
    private fun openReadPhotoGuidelines() {
        withActivity { activity ->
            if (activity is BaseTwineActivity) {
                activity.showPhotoGuidelines {
                    tryAddMedia()
                }
            }
        }
    }

    /**
     * Validates the picked photo with TwineFileUtil. A non-empty error message is shown as a
     * warning and stops the flow. Otherwise the crop activity starts with this fragment as its
     * target, so its result arrives in onActivityResult.
     */
    private fun cropImage(path: String?, activity: FragmentActivity) {
        val errorMessage = TwineFileUtil.checkPhotoFile(activity, path)
        if (errorMessage != null && !errorMessage.isEmpty()) {
            TwineDialogHelper.showSimpleDialog(
                activity,
                activity.getString(R.string.tw_warning),
                errorMessage,
                null
            )
            return
        }
        if (path != null) {
            CropImage.activity(Uri.fromFile(File(path))).setRequestedSize(1440, 2560).setAspectRatio(4, 6).start(requireContext(), this)
        }
    }

    /**
     * reloadUser is requested first, then the grid is rebuilt from whatever user the view model
     * holds right now.
     */
    private fun resetAfterAddMedia(activity: FragmentActivity?) {
        this.viewModel?.reloadUser()
        refreshMedia()
    }

    private fun refreshAfterUserReload(activity: FragmentActivity?) {
        refreshMedia()
    }

    /**
     * Each user emission rebinds the whole screen.
     */
    private fun onUserChanged(user: User) {
        bindUserProfile(user)
    }

    /**
     * A null visibility is treated as hidden.
     */
    private fun onSaveVisibilityChanged(visible: Boolean?) {
        this.saveMenuItem?.setVisible(visible ?: false)
    }

    /**
     * Passes the user from updateUserEvent to updateUser.
     */
    private fun applyUser(user: User?) {
        updateUser(user)
    }

    /**
     * An empty message shows no dialog.
     */
    private fun showErrorMessage(message: String?) {
        if (message!!.isNotEmpty()) {
            TwineDialogHelper.showCommonErrorDialog(context, message, null)
        }
    }

    /**
     * Only request code 203 is handled, and its data is read as a CropImage result. A successful
     * crop uploads the cropped file and a crop error shows a short toast. Any other result code,
     * such as a cancel, does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 203) {
            val result = CropImage.getActivityResult(data)
            when (resultCode) {
                Activity.RESULT_OK -> uploadCropImage(result.uri)
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> Toast.makeText(
                    requireContext(),
                    "Failed to Crop Image",
                    Toast.LENGTH_SHORT
                ).show()
                else -> {
                    return
                }
            }
        }
    }

    /**
     * Uploads the cropped file's path under the name saved in pendingFileName when the photo was
     * picked.
     */
    private fun uploadCropImage(uri: Uri) {
        FeedManager.getInstance().compressAndUploadPhoto(requireActivity() as AppCompatActivity, this.pendingFileName, uri.path)
    }

    /**
     * When the user has neither a primary photo nor a primary video, the first approved item in
     * mediaList is made primary. If none is approved, nothing happens.
     */
    private fun ensurePrimaryMedia() {
        val user = this.viewModel?.user?.value ?: return
        if (user.primaryPhotoId == 0 && user.primaryVideoId == 0) {
            val primary = findApprovedMedia() ?: return
            setPrimaryMedia(primary)
        }
    }

    /**
     * Call after the user's media lists change. It rebuilds mediaList, passes it to the adapter,
     * then fills in a missing primary.
     */
    private fun refreshMedia() {
        this.mediaList = buildMediaList()
        this.mediasAdapter?.setMedias(this.mediaList)
        ensurePrimaryMedia()
    }

    /**
     * Negative positions, such as the RecyclerView no-position value, are ignored. The delete runs
     * only after the user confirms the dialog.
     */
    private fun confirmMediaDelete(adapterPosition: Int) {
        if (adapterPosition < 0) {
            return
        }
        TwineDialogHelper.showConfirmDialog(
            context,
            "",
            getString(R.string.tw_setting_delete_media_warning),
            { this@EditProfileFragment.withActivity { activity -> deleteMediaAt(adapterPosition, activity) } },
            null
        )
    }

    /**
     * Deletes the media at an adapter position. The position is checked against mediaList before
     * indexing. The item is deleted remotely and removed from the user's video or photo list.
     * mediaList is then rebuilt from the user, which replaces the removal already made on the old
     * list.
     */
    private fun deleteMediaAt(adapterPosition: Int, activity: FragmentActivity) {
        if (activity.isFinishing) {
            return
        }
        val user = this.viewModel?.user?.value ?: return
        if (adapterPosition >= this.mediaList!!.size) {
            return
        }
        val mediaToDelete = this.mediaList!![adapterPosition]
        this.mediaList!!.remove(mediaToDelete)

        var isPrimary = false
        when (mediaToDelete) {
            is UserVideo -> {
                deleteMediaRemote(mediaToDelete)
                isPrimary = mediaToDelete.id == user.primaryVideoId
                if (user.videos != null) {
                    user.videos.remove(mediaToDelete)
                }
            }

            is UserPhoto -> {
                deleteMediaRemote(mediaToDelete)
                isPrimary = mediaToDelete.id == user.primaryPhotoId
                if (user.photos != null) {
                    user.photos.remove(mediaToDelete)
                }
            }
        }

        this.mediaList = buildMediaList()
        this.mediasAdapter?.setMedias(this.mediaList)
        SessionManager.getInstance().refreshProfileCompletion()

        // Example: videos 5 and 7 with 7 primary, plus primary photo 3, give [3, 7, 5]. Deleting
        // position 0 removes photo 3 and zeroes both ids. The list was rebuilt while video 7 was
        // still primary, so 7 is tried first and becomes primary if its status is approved.
        if (isPrimary) {
            user.primaryPhotoId = 0
            user.primaryVideoId = 0
            setPrimaryMedia(findApprovedMedia())
        }
        this.viewModel?.onMediaDeleted(mediaToDelete)

        updateProfileCompletion()
    }

    /**
     * Asks the repository to delete a photo or a video by id, using request params built from Base
     * with the fragment's context. The call is made inside the block passed to withActivity, and a null media
     * returns first.
     */
    private fun deleteMediaRemote(userMedia: UserMedia?) {
        if (userMedia == null) {
            return
        }
        this@EditProfileFragment.withActivity { activity ->
            val base = Base(context)
            when (userMedia) {
                is UserPhoto -> ApiService.getInstance()
                    .deletePhoto(userMedia.id, base.toMap()).onErrorComplete().subscribe()

                is UserVideo -> ApiService.getInstance()
                    .deleteVideo(userMedia.id, base.toMap()).onErrorComplete().subscribe()
            }
        }
    }

    /**
     * Binds every row of the screen from one user. Both adapters are created anew on each call, so
     * mediaList and the question positions start fresh with every emission.
     */
    private fun bindUserProfile(editableUser: User) {
        updateCompletionPercentages()

        this.mediaList = buildMediaList()
        this.mediasAdapter = ProfileMediasAdapter(this.mediaList, this.mediasListener)
        this.mBinding.rvMedias.adapter = this.mediasAdapter

        val margin = PixelUtil.dpToPx(requireContext(), 10)
        val paddingQuestion = PixelUtil.dpToPx(requireContext(), 15)
        // Only one decoration is kept on the question list. The old one is removed before a new
        // one is added, so repeated binds do not stack spacing.
        if (this.mBinding.rvQuestions.itemDecorationCount > 0) {
            this.mBinding.rvQuestions.removeItemDecorationAt(0)
        }

        // With no questions, the offset passed as the third argument is half the width left after
        // a 315dp item and 15dp on each side. For example, at 3 px per dp on a 1080 px layout:
        // (1080 − 945 − 90) / 2 = 22 px after integer division.
        val horizontalPaddingItemLayout2 = paddingQuestion * 2
        if (editableUser.questionsAndAnswers == null || editableUser.questionsAndAnswers.isEmpty()) {
            val itemWidth = PixelUtil.dpToPx(requireContext(), 315)
            // The width is zero until the layout has been measured, so on a first bind the
            // decoration is added from a global layout listener instead.
            if (this.mBinding.layoutQuestions.width > 0) {
                this.mBinding.rvQuestions.addItemDecoration(
                    CustomSpacesItemDecoration(
                        0,
                        0,
                        (mBinding.layoutQuestions.width - itemWidth - horizontalPaddingItemLayout2) / 2,
                        0,
                        paddingQuestion
                    )
                )
            } else {
                // Wait until the layout is measured to center the single question item
                this.mBinding.layoutQuestions.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself after the first pass with a measured width,
                        // so the decoration is added only once.
                        if (this@EditProfileFragment.mBinding.layoutQuestions.width > 0) {
                            this@EditProfileFragment.mBinding.rvQuestions.addItemDecoration(
                                CustomSpacesItemDecoration(
                                    0,
                                    0,
                                    (this@EditProfileFragment.mBinding.layoutQuestions.width - itemWidth - horizontalPaddingItemLayout2) / 2,
                                    0,
                                    paddingQuestion
                                )
                            )
                            this@EditProfileFragment.mBinding.layoutQuestions.viewTreeObserver.removeOnGlobalLayoutListener(
                                this
                            )
                        }
                    }
                })
            }
        } else {
            // With questions present, a fixed 10dp offset is used in the same argument position.
            this.mBinding.rvQuestions.addItemDecoration(
                CustomSpacesItemDecoration(0, 0, margin, 0, paddingQuestion)
            )
        }

        // The adapter takes the user's question list as it is, with the listener that opens the
        // question dialog.
        this.questionsAdapter =
                ProfileQuestionsAnswersEditableAdapter(
                    editableUser.questionsAndAnswers,
                    this.onQuestionAnswerItemClickListener
                )
        this.mBinding.rvQuestions.adapter = this.questionsAdapter

        // About Me
        this.mBinding.etAboutMe.setText(editableUser.aboutMe)

        // Displayname
        this.mBinding.tvName.text = editableUser.name ?: getString(R.string.profile_add)

        // Age
        this.mBinding.tvAge.text = if (editableUser.yearOfBirth > 0) {
            (Calendar.getInstance()[Calendar.YEAR] - editableUser.yearOfBirth).toString()
        } else {
            // Age is the current calendar year minus yearOfBirth, so a birth year 30 below the
            // current year shows 30 whether or not the birthday has passed. A yearOfBirth of zero
            // or less shows the add prompt.
            this.getString(R.string.profile_add)
        }

        // Location
        this.mBinding.tvLocation.text = AppPrefs.getInstance()
            .getLocationName(context?.applicationContext)

        // Email
        this.mBinding.tvEmail.text = editableUser.email ?: getString(R.string.profile_add)

        // Tags
        val selectedTags =
            editableUser.tags?.joinToString(", ") { item -> item?.name ?: "" }
        // A tag with a null name joins as empty text. Only a fully empty result shows the add
        // prompt.
        this.mBinding.tvTags.text = if (selectedTags.isNullOrEmpty()) {
            getString(R.string.profile_add)
        } else {
            selectedTags
        }

        // Looking for
        val lookingForSelected = editableUser.lookingForGenders?.joinToString(", ") { item ->
            item.name ?: ""
        }
        // Looking-for genders are joined by name, and a null name counts as empty text.
        this.mBinding.tvLookingFor.text = if (lookingForSelected.isNullOrEmpty()) {
            getString(R.string.profile_add)
        } else {
            lookingForSelected
        }

        // Here for
        var iAmHereForSelected = editableUser.iAmHereFor?.filter { item ->
            !item.name.isNullOrEmpty()
        }
            ?.joinToString(", ") { item -> item.name!! }
        // Here-for, ethnicities, interests, love languages and favourite pets drop entries with
        // empty names before joining, so a list whose names are all empty shows the add prompt.
        this.mBinding.tvHereFor.text = if (iAmHereForSelected.isNullOrEmpty()) {
            getString(R.string.profile_add)
        } else {
            iAmHereForSelected
        }

        // Height
        if (Locale.US.country == editableUser.countryCode) {
            // Users whose countryCode equals the US country code see height in inches; all others
            // see centimetres, and the label names the unit.
            this.mBinding.tvHeightLabel.text =
                getString(R.string.profile_height, getString(R.string.profile_height_inches))
            // The stored height is truncated to a whole number. Zero or less shows the add prompt.
            val heightInches = editableUser.heightInches.toInt()
            this.mBinding.tvHeight.text = if (heightInches <= 0) {
                getString(R.string.profile_add)
            } else {
                heightInches.toString()
            }
        } else {
            this.mBinding.tvHeightLabel.text =
                getString(R.string.profile_height, getString(R.string.profile_height_cm))
            // The same truncation and prompt apply to the centimetre value.
            val heightCm = editableUser.heightCm.toInt()
            this.mBinding.tvHeight.text = if (heightCm <= 0) {
                getString(R.string.profile_add)
            } else {
                heightCm.toString()
            }
        }

        // Body Type
        this.mBinding.tvBodyType.text = editableUser.bodyType?.name ?: getString(R.string.profile_add)

        // Ethnicities
        val ethnicitiesSelected = editableUser.ethnicitiesInfo?.filter { item ->
            !item.name.isNullOrEmpty()
        }
            ?.joinToString(", ") { item -> item.name!! }
        this.mBinding.tvEthnicities.text = if (ethnicitiesSelected.isNullOrEmpty()) {
            getString(R.string.profile_add)
        } else {
            ethnicitiesSelected
        }

        // Shows the name of the channel-setting religion whose value equals the user's religion.
        // No match, or no channel setting, shows the add prompt.
        val religions = editableUser.channelSetting?.religions ?: emptyList()
        val religion = religions.firstOrNull { item -> item.value == editableUser.religion }
        this.mBinding.tvReligion.text = religion?.name ?: getString(R.string.profile_add)

        // Marital Status
        this.mBinding.tvMaritalStatus.text = editableUser.maritalStatus?.name ?: getString(R.string.profile_add)

        // Have Children
        this.mBinding.tvHaveChildren.text = editableUser.haveChildren?.name ?: getString(R.string.profile_add)

        // Want Children
        this.mBinding.tvWantChildren.text = editableUser.wantChildren?.name ?: getString(R.string.profile_add)

        // Occupation
        this.mBinding.tvProfession.text = editableUser.profession?.name ?: getString(R.string.profile_add)

        // Interests
        val interestsSelected = editableUser.interests?.filter { item ->
            !item.name.isNullOrEmpty()
        }
            ?.joinToString(", ") { item -> item.name!! }
        this.mBinding.tvInterests.text = if (interestsSelected.isNullOrEmpty()) {
            getString(R.string.profile_add)
        } else {
            interestsSelected
        }

        // Education Degree
        this.mBinding.tvEducation.text =
            editableUser.educationDegree?.name ?: getString(R.string.profile_add)

        // Language codes are mapped to properties by LanguageUtil, and entries without a name are
        // dropped. The result here is not nullable, so only emptiness is checked.
        val languagesSelected = LocaleUtils
            .getLanguageProperties(editableUser.ispeakLanguages).filter { item ->
                !item.name.isNullOrEmpty()
            }
            .joinToString(", ") { item -> item.name!! }
        this.mBinding.tvLanguages.text = if (languagesSelected.isEmpty()) {
            getString(R.string.profile_add)
        } else {
            languagesSelected
        }

        // Zodiac sign
        this.mBinding.tvZodiac.text = editableUser.zodiac?.name ?: getString(R.string.profile_add)

        // Personality type
        this.mBinding.tvPersonalityType.text =
            editableUser.personalityType?.name ?: getString(R.string.profile_add)

        // Love Languages
        val loveLanguagesSelected = editableUser.loveLanguages?.filter { item ->
            !item.name.isNullOrEmpty()
        }
            ?.joinToString(", ") { item -> item.name!! }
        this.mBinding.tvLoveLanguages.text = if (loveLanguagesSelected.isNullOrEmpty()) {
            getString(R.string.profile_add)
        } else {
            loveLanguagesSelected
        }

        // Drinking
        this.mBinding.tvDrink.text = editableUser.drink?.name ?: getString(R.string.profile_add)

        // Smoke
        this.mBinding.tvSmoke.text = editableUser.smoke?.name ?: getString(R.string.profile_add)

        // Favorite pets
        val favoritePetsSelected = editableUser.favoritePets?.filter { item ->
            !item.name.isNullOrEmpty()
        }
            ?.joinToString(", ") { item -> item.name!! }
        this.mBinding.tvFavoritePets.text = if (favoritePetsSelected.isNullOrEmpty()) {
            getString(R.string.profile_add)
        } else {
            favoritePetsSelected
        }

        // Exercising
        this.mBinding.tvExercise.text = editableUser.exercise?.name ?: getString(R.string.profile_add)

        // Dietary
        this.mBinding.tvDietaryPreference.text =
            editableUser.dietaryPreference?.name ?: getString(R.string.profile_add)

        // Sleep
        this.mBinding.tvSleepingHabit.text =
            editableUser.sleepingHabit?.name ?: getString(R.string.profile_add)
    }

    /**
     * Returns the first item in mediaList whose video or photo status equals approved, ignoring
     * case. buildMediaList puts primaries first, so a primary that is still present is preferred.
     */
    private fun findApprovedMedia(): UserMedia? {
        return mediaList!!.firstOrNull { item ->
            when (item) {
                is UserVideo -> "approved".equals(item.videoStatus, ignoreCase = true)
                is UserPhoto -> "approved".equals(item.photoStatus, ignoreCase = true)
                else -> false
            }
        }
    }

    /**
     * Builds the display list from the user's videos, then photos. When the activity is finishing
     * it returns an empty list. When there is no user it reports onUserNotFound and returns null.
     */
    private fun buildMediaList(): ArrayList<UserMedia>? {
        val mediaList = ArrayList<UserMedia>()
        if (requireActivity().isFinishing) {
            return mediaList
        }
        val user = this.viewModel?.user?.value
        if (user == null) {
            TwineUtils.onUserNotFound()
            return null
        }
        // Primary video and photo are moved to the front of the list
        if (user.videos != null) {
            for (userVideo in user.videos) {
                // The first item is appended either way. For example, videos 5 and 7 with 7
                // primary become [7, 5], and a primary photo 3 is then inserted at 0, giving [3,
                // 7, 5]. A primary photo therefore ends up ahead of the primary video.
                if (mediaList.size == 0 || userVideo.id != user.primaryVideoId) {
                    mediaList.add(userVideo)
                } else {
                    mediaList.add(0, userVideo)
                }
            }
        }
        if (user.photos != null) {
            for (userPhoto in user.photos) {
                if (mediaList.size == 0 || userPhoto.id != user.primaryPhotoId) {
                    mediaList.add(userPhoto)
                } else {
                    mediaList.add(0, userPhoto)
                }
            }
        }
        return mediaList
    }

    /**
     * Choices from the add-media sheet. The gallery opens through the result launcher, so its
     * result reaches handleMediaPickResult. The camera is opened by the host activity, with this
     * fragment passed in, when the host is a BaseTwineActivity.
     */
    private val mediasSheetListener = object : ProfileMediasBottomSheetFragment.Listener {
        override fun onGalleryClick() {
            requestMediaResultLauncher.launch(Intent(this@EditProfileFragment.activity, GalleryActivity::class.java))
        }

        override fun onCameraClick() {
            withActivity { activity ->
                if (activity is BaseTwineActivity) {
                    activity.requestCameraPermissions(
                        this@EditProfileFragment,
                        2,
                        false,
                        false
                    )
                }
            }
        }
    }

    /**
     * Grid callbacks. Positions index mediaList, which matches the adapter's list because the two
     * are replaced together.
     */
    private val mediasListener = object : ProfileMediasAdapter.Listener {
        override fun onMediaClick(position: Int) {
            if (position < 0) {
                return
            }
            // The item is redrawn before the media detail opens for the entry at this position.
            mediasAdapter?.notifyItemChanged(position)
            this@EditProfileFragment.editProfileActivity?.showMediaFragment(this@EditProfileFragment.mediaList!![position])
        }

        override fun onAddMediaClick(position: Int) {
            tryAddMedia()
        }

        override fun onDeleteMediaClick(position: Int) {
            confirmMediaDelete(position)
        }
    }

    /**
     * Dialog results go straight to the view model. currentQuestionAndAnswer is null when the
     * dialog was opened to add a question.
     */
    private val questionAndAnswerDialogFragmentCallback = object : QuestionAndAnswerDialogFragment.Callback {
        override fun onSave(
            currentQuestionAndAnswer: UserQuestionAnswer?,
            newQuestion: UserProfileProperty,
            newAnswer: String
        ) {
            this@EditProfileFragment.viewModel?.saveQuestionAnswer(
                currentQuestionAndAnswer,
                newQuestion,
                newAnswer
            )
        }

        override fun onRemove(currentQuestionAndAnswer: UserQuestionAnswer?) {
            this@EditProfileFragment.viewModel?.deleteQuestionAnswer(currentQuestionAndAnswer)
        }
    }

    /**
     * An existing item opens the dialog with its question and answer; the add item opens it with
     * null. Nothing opens while the activity reference is null.
     */
    private val onQuestionAnswerItemClickListener = object :
        ProfileQuestionsAnswersEditableAdapter.Listener {
        override fun onItemClick(
            adapterPosition: Int,
            userQuestionAnswer: UserQuestionAnswer
        ) {
            this@EditProfileFragment.editProfileActivity.let { activity ->
                if (activity != null) {
                    this@EditProfileFragment.showQuestionDialog(activity, userQuestionAnswer)
                }
            }
        }

        override fun onAddClick(adapterPosition: Int) {
            this@EditProfileFragment.editProfileActivity.let { activity ->
                if (activity != null) {
                    this@EditProfileFragment.showQuestionDialog(activity, null)
                }
            }
        }
    }

    /**
     * The dialog offers the questions that the session's user has not answered: it is built over
     * the editor's user, whose answers may not be saved yet, and the session's user is back after.
     */
    private fun showQuestionDialog(activity: EditProfileActivity, answer: UserQuestionAnswer?) {
        val session = SessionManager.getInstance().user
        SessionManager.getInstance().updateUser(this.viewModel?.user?.value ?: session)
        QuestionAndAnswerDialogFragment.show(activity, answer, this.questionAndAnswerDialogFragmentCallback)
        activity.supportFragmentManager.executePendingTransactions()
        SessionManager.getInstance().updateUser(session)
    }

    /**
     * Each edit runs two steps. onTextChanged shows the characters left, 500 minus the current
     * length, so 120 typed characters show 380. afterTextChanged sends the trimmed text to the
     * view model, so leading and trailing spaces never reach it.
     */
    private val aboutMeTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            this@EditProfileFragment.viewModel?.let {
                it.updateAboutMe(
                    this@EditProfileFragment.mBinding.etAboutMe.text.toString().trim()
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            this@EditProfileFragment.mBinding.tvAboutMeCount.text =
                (this@EditProfileFragment.maxAboutMeLength - s.toString().length).toString()
        }
    }

    /**
     * One listener serves every editable row and is built with 300L for
     * SingleDebounceClickListener. Each branch opens one child sheet, and skips it when a fragment
     * with that sheet's tag is already added or not detached.
     */
    private val onClickListener = object : GuardedClickListener(300L) {
        override fun onValidClick(v: View?) {
            v ?: return
            // Focus leaves the about-me field before any sheet opens.
            this@EditProfileFragment.mBinding.etAboutMe.clearFocus()

            when (v) {
                this@EditProfileFragment.mBinding.btnAboutMeGenerator -> {
                    this@EditProfileFragment.openAboutMeGenerator()
                    return
                }

                this@EditProfileFragment.mBinding.btnPhotoGuidelines -> {
                    this@EditProfileFragment.openReadPhotoGuidelines()
                    return
                }

                // Name, age, location and email share the general sheet. The clicked view's id is
                // passed to newInstance.
                this@EditProfileFragment.mBinding.layoutName,
                this@EditProfileFragment.mBinding.layoutAge,
                this@EditProfileFragment.mBinding.layoutLocation,
                this@EditProfileFragment.mBinding.layoutEmail -> {
                    val tag = EditProfileGeneralFragment::class.java.name
                    val existed =
                        this@EditProfileFragment.childFragmentManager.findFragmentByTag(tag)
                    if (existed != null && (existed.isAdded || !existed.isDetached)) {
                        return
                    }

                    EditProfileGeneralFragment
                        .newInstance(v.id)
                        .apply {
                            this@EditProfileFragment.childFragmentManager
                                .beginTransaction()
                                .add(this, EditProfileGeneralFragment::class.java.name)
                                .commit()
                        }

                    return
                }

                // The tags row opens the tag sheet without any argument.
                this@EditProfileFragment.mBinding.layoutTags -> {
                    val tag = EditProfileTagFragment::class.java.name
                    val existed =
                        this@EditProfileFragment.childFragmentManager.findFragmentByTag(tag)
                    if (existed != null && (existed.isAdded || !existed.isDetached)) {
                        return
                    }

                    EditProfileTagFragment()
                        .apply {
                            this@EditProfileFragment.childFragmentManager
                                .beginTransaction()
                                .add(this, EditProfileTagFragment::class.java.name)
                                .commit()
                        }

                    return
                }

                // Both relationship rows open the same sheet with no argument, so it does not
                // receive which row was clicked.
                this@EditProfileFragment.mBinding.layoutLookingFor,
                this@EditProfileFragment.mBinding.layoutHereFor -> {
                    val tag = EditProfileRelationshipFragment::class.java.name
                    val existed =
                        this@EditProfileFragment.childFragmentManager.findFragmentByTag(tag)
                    if (existed != null && (existed.isAdded || !existed.isDetached)) {
                        return
                    }

                    EditProfileRelationshipFragment()
                        .apply {
                            this@EditProfileFragment.childFragmentManager
                                .beginTransaction()
                                .add(this, EditProfileRelationshipFragment::class.java.name)
                                .commit()
                        }

                    return
                }

                this@EditProfileFragment.mBinding.layoutInterests -> {
                    val tag = EditProfileInterestFragment::class.java.name
                    val existed =
                        this@EditProfileFragment.childFragmentManager.findFragmentByTag(tag)
                    if (existed != null && (existed.isAdded || !existed.isDetached)) {
                        return
                    }

                    EditProfileInterestFragment()
                        .apply {
                            this@EditProfileFragment.childFragmentManager
                                .beginTransaction()
                                .add(this, EditProfileInterestFragment::class.java.name)
                                .commit()
                        }

                    return
                }

                // These rows share the basics sheet and pass the clicked view's id to newInstance.
                this@EditProfileFragment.mBinding.layoutHeight,
                this@EditProfileFragment.mBinding.layoutBodyType,
                this@EditProfileFragment.mBinding.layoutEthnicities,
                this@EditProfileFragment.mBinding.layoutMaritalStatus,
                this@EditProfileFragment.mBinding.layoutHaveChildren,
                this@EditProfileFragment.mBinding.layoutWantChildren,
                this@EditProfileFragment.mBinding.layoutProfession,
                this@EditProfileFragment.mBinding.layoutEducation,
                this@EditProfileFragment.mBinding.layoutZodiac,
                this@EditProfileFragment.mBinding.layoutPersonalityType,
                this@EditProfileFragment.mBinding.layoutLoveLanguages -> {
                    val tag = EditProfileBasicsFragment::class.java.name
                    val existed =
                        this@EditProfileFragment.childFragmentManager.findFragmentByTag(
                            tag
                        )
                    if (existed != null && (existed.isAdded || !existed.isDetached)) {
                        return
                    }

                    EditProfileBasicsFragment
                        .newInstance(v.id)
                        .apply {
                            this@EditProfileFragment.childFragmentManager
                                .beginTransaction()
                                .add(this, EditProfileBasicsFragment::class.java.name)
                                .commit()
                        }

                    return
                }

                this@EditProfileFragment.mBinding.layoutReligion -> {
                    val tag = EditProfileReligionFragment::class.java.name
                    val existed =
                        this@EditProfileFragment.childFragmentManager.findFragmentByTag(tag)
                    if (existed != null && (existed.isAdded || !existed.isDetached)) {
                        return
                    }

                    EditProfileReligionFragment()
                        .apply {
                            this@EditProfileFragment.childFragmentManager
                                .beginTransaction()
                                .add(this, EditProfileReligionFragment::class.java.name)
                                .commit()
                        }

                    return
                }

                this@EditProfileFragment.mBinding.layoutLanguages -> {
                    val tag = EditProfileLanguageIKnowFragment::class.java.name
                    val existed =
                        this@EditProfileFragment.childFragmentManager.findFragmentByTag(tag)
                    if (existed != null && (existed.isAdded || !existed.isDetached)) {
                        return
                    }

                    EditProfileLanguageIKnowFragment()
                        .apply {
                            this@EditProfileFragment.childFragmentManager
                                .beginTransaction()
                                .add(this, EditProfileLanguageIKnowFragment::class.java.name)
                                .commit()
                        }

                    return
                }

                // Lifestyle rows have an empty branch and fall through to the shared code after
                // the when. Any other view returns without opening a sheet.
                this@EditProfileFragment.mBinding.layoutDrink,
                this@EditProfileFragment.mBinding.layoutSmoke,
                this@EditProfileFragment.mBinding.layoutFavoritePets,
                this@EditProfileFragment.mBinding.layoutExercise,
                this@EditProfileFragment.mBinding.layoutDietaryPreference,
                this@EditProfileFragment.mBinding.layoutSleepingHabit -> {}

                else -> return
            }

            // Opens the lifestyle sheet with the clicked view's id, behind the same duplicate
            // guard as the other branches.
            val tag = EditProfileLifestyleFragment::class.java.name
            val existed = this@EditProfileFragment.childFragmentManager.findFragmentByTag(
                tag
            )
            if (existed != null && (existed.isAdded || !existed.isDetached)) {
                return
            }

            EditProfileLifestyleFragment
                .newInstance(v.id)
                .apply {
                    this@EditProfileFragment.childFragmentManager
                        .beginTransaction()
                        .add(this, EditProfileLifestyleFragment::class.java.name)
                        .commit()
                }
        }

    }
    companion object

}
