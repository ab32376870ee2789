/*
 * Shows the signed-in user's photos and videos in a three-column grid and lets the user add,
 * preview, delete and pick a main media. Each change edits the session user's video and photo
 * lists, rebuilds mediaList from that user through loadMediaList and hands it to the adapter.
 * Deletions go to the server as background requests, and the primary media choice goes through
 * setMainMediaAsync, whose success handler rebuilds the list. The host activity, cast in onAttach,
 * receives selection-mode, has-media and progress updates. Gallery results, event bus events and
 * permission results reuse the same reload path.
 */
package app.mediaviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentMediasBinding;
import app.countdown.DateFormatter;
import app.countdown.EmailValidator;
import app.countdown.DialogUtils;
import app.countdown.PendingEventQueue;
import app.countdown.GuardedClickListener;
import app.countdown.FeedManager;
import com.mingle.twine.utils.AppPermissionUtils;
import app.chat.MediaAdapter;
import app.prefs.SessionManager;
import app.user.ApiService;
import home.AdFragment;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.mymedia.GalleryActivity;
import com.mingle.twine.activities.myprofile.MediasGuidelinesActivity;
import com.mingle.twine.activities.myprofile.MyProfileMediasActivity;
import com.mingle.twine.fragments.myprofile.PreventUploadMediaDialog;
import com.mingle.twine.fragments.myprofile.ProfileMediasBottomSheetFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.eventbus.ResetAfterAddMediaEvent;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.models.requests.Base;

import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MyProfileMediasFragment extends AdFragment {

    /**
     * Rebuilt by loadMediaList after each change, so it can be a new list object. The same list is
     * passed to the adapter, so positions here match adapter positions.
     */
    private List<UserMedia> mediaList;
    private MediaAdapter adapter;
    private FragmentMediasBinding binding;
    /**
     * Set in onAttach by casting the context. Methods that call into it are only valid after
     * attach.
     */
    private MyProfileMediasActivity activity;

    /**
     * Handles the add-media bottom sheet. A gallery pick goes through galleryLauncher so its
     * result reaches onGalleryResult. A camera pick is passed to the host activity, with this
     * fragment as the target.
     */
    private final ProfileMediasBottomSheetFragment.Listener dialogListener = new ProfileMediasBottomSheetFragment.Listener() {
        @Override
        public void onGalleryClick() {
            galleryLauncher.launch(new Intent(getActivity(), GalleryActivity.class));
        }

        @Override
        public void onCameraClick() {
            activity.requestCamera(MyProfileMediasFragment.this, false);
        }
    };

    /**
     * Registered while fields are initialised, because AndroidX requires registerForActivityResult
     * to run before the fragment is created. Both the gallery option and handleIntent launch
     * through it.
     */
    private final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onGalleryResult(result)
    );

    /**
     * Called by the adapter. Positions it passes are indexes into mediaList, because both share
     * the same list.
     */
    private final MediaAdapter.MediaEventListener adapterListener = new MediaAdapter.MediaEventListener() {
        @Override
        public void onStartSelection(int adapterPosition) {
            // Flips the mode, not forcing SELECT, and then marks the item that started the
            // selection.
            toggleSelectionMode();
            adapter.setItemSelected(adapterPosition, true);
        }

        @Override
        public void onItemClick(int adapterPosition) {
            // The row is redrawn first in every mode, so a tap in selection mode can refresh its
            // selected look. Only NORMAL mode goes on to open the preview.
            adapter.notifyItemChanged(adapterPosition);

            if (adapter.getMode() == MediaAdapter.SelectionMode.NORMAL) {
                activity.openMediaPreview(mediaList.get(adapterPosition));
            }
        }

        @Override
        public void onDeleteClick(int position) {
            confirmDeleteMedia(position);
        }

        @Override
        public void onAddClick(int position) {
            addMedia();
        }
    };

    /**
     * Routes clicks by comparing the clicked view with the binding's buttons, so one listener
     * serves all three.
     */
    private final View.OnClickListener clickListener = new GuardedClickListener(300L) {
        @Override
        public void onValidClick(View view) {
            if (view == binding.guidelinesButton) {
                startActivity(new Intent(getActivity(), MediasGuidelinesActivity.class));
            } else if (view == binding.addButton) {
                addMedia();
            } else if (view == binding.deleteButton) {
                confirmDeleteSelected();
            }
        }
    };

    /**
     * Decides whether the upload sheet may open. An upload-block date in the future queues a block
     * dialog instead. With no block string, the application's isSessionActive() returning true
     * shows a waiting message instead. A block date that cannot be parsed or has already passed
     * falls through to the sheet.
     */
    private void addMedia() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        User currentUser = SessionManager.getInstance().getCurrentUser();

        if (currentUser != null && !TextUtils.isEmpty(currentUser.getPreventUploadingMediaUntil())) {
            Date pendingDate = DateFormatter.parseDate(currentUser.getPreventUploadingMediaUntil());
            if (pendingDate != null) {
                // Milliseconds left until the block ends. A value of zero or less means the block
                // is over.
                long diff = pendingDate.getTime() - (new Date()).getTime();

                if (diff > 0) {
                    PreventUploadMediaDialog uploadTask = PreventUploadMediaDialog.newInstance(currentUser.getPreventUploadingMediaUntil());
                    PendingEventQueue.getInstance().enqueue(uploadTask);
                    return;
                }
            }
        } else if (((TwineApplication) getActivity().getApplication()).isSessionActive()) {
            DialogUtils.showInputDialog(
                    getActivity(),
                    "",
                    getString(R.string.tw_setting_upload_waiting_message),
                    null);
            return;
        }

        showUploadDialog();
    }

    private void setSelectionMode(boolean on) {
        // The mode is set on the adapter before the host is told. The button swap below reads the
        // mode back from the adapter.
        adapter.setMode(on ? MediaAdapter.SelectionMode.SELECT : MediaAdapter.SelectionMode.NORMAL);
        activity.updateSelectionMode(on);

        if (adapter.getMode() == MediaAdapter.SelectionMode.SELECT) {
            // INVISIBLE rather than GONE, so the swapped buttons keep their layout space and the
            // grid does not shift.
            binding.addButton.setVisibility(View.INVISIBLE);
            binding.deleteButton.setVisibility(View.VISIBLE);
        } else {
            binding.addButton.setVisibility(View.VISIBLE);
            binding.deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    private void updateActionBar() {
        boolean isEmpty = isMediaListEmpty();
        activity.setHasMedia(!isEmpty);
    }

    /**
     * Runs only when the user has neither a primary photo nor a primary video. It then asks the
     * server to make the first approved item primary. When nothing is approved, setMainMediaAsync
     * gets null and does nothing.
     */
    private void ensureDefaultMedia() {
        User currentUser = SessionManager.getInstance().getCurrentUser();

        if (currentUser != null && currentUser.getPrimaryPhotoId() == 0 && currentUser.getPrimaryVideoId() == 0) {
            setMainMediaAsync(findApprovedMedia());
        }
    }

    /**
     * Videos come first and photos after, each in the user's order. The primary item is moved to
     * index 0. The size check lets the very first item be appended, which puts it at index 0
     * anyway. A primary photo is checked later, so it lands ahead of all videos. Example: videos
     * v1 and v2 (primary v2), photo p1, gives [v2, v1, p1]. Returns an empty list when the
     * activity is gone or finishing, and null when there is no session user.
     */
    private List<UserMedia> loadMediaList() {
        List<UserMedia> mediaList = new ArrayList<>();

        if (getActivity() != null && !getActivity().isFinishing()) {
            User user = SessionManager.getInstance().getCurrentUser();

            if (user == null) {
                EmailValidator.reportMissingUser();
                return null;
            }
            if (user.getVideos() != null) {
                for (UserVideo video : user.getVideos()) {
                    if (mediaList.size() != 0 && video.getId() == user.getPrimaryVideoId()) {
                        mediaList.add(0, video);
                    } else {
                        mediaList.add(video);
                    }
                }
            }

            if (user.getPhotos() != null) {
                for (UserPhoto photo : user.getPhotos()) {
                    if (mediaList.size() != 0 && photo.getId() == user.getPrimaryPhotoId()) {
                        mediaList.add(0, photo);
                    } else {
                        mediaList.add(photo);
                    }
                }
            }
        }

        return mediaList;
    }

    private void confirmDeleteMedia(int position) {
        // A negative position, such as an adapter NO_POSITION, is ignored without a dialog.
        if (position < 0) return;

        // The delete runs only from the confirm button. The position is captured now, when the
        // dialog is built.
        View.OnClickListener listener = view -> deleteMediaAt(position, view);
        DialogUtils.showConfirmDialog(getContext(), "",
                getString(R.string.tw_setting_delete_media_warning), listener, null);
    }

    private void confirmDeleteSelected() {
        // Without a selection no dialog is shown.
        if (EmailValidator.isEmpty(adapter.getSelectedPositions())) return;

        View.OnClickListener listener = view -> deleteSelectedMedia(view);
        DialogUtils.showConfirmDialog(getContext(), "",
                getString(R.string.tw_setting_delete_media_warning), listener, null);
    }

    /**
     * Sends the request and ignores the result. onErrorComplete turns a failure into completion,
     * so a failed server delete is silent. The local lists have already been edited by the caller
     * either way.
     */
    private void deleteMediaOnServer(UserMedia media) {
        if (media == null) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Base base = new Base(getContext());

        if (media instanceof UserVideo) {
            ApiService.getInstance().deleteVideo(media.getId(), base.toMap()).onErrorComplete().subscribe();
        } else if (media instanceof UserPhoto) {
            ApiService.getInstance().deletePhoto(media.getId(), base.toMap()).onErrorComplete().subscribe();
        }
    }

    /**
     * Scans in mediaList order, so the current primary item is checked first. The status
     * comparison ignores case. Returns null when nothing is approved.
     */
    private UserMedia findApprovedMedia() {
        for (UserMedia media : mediaList) {
            if (media instanceof UserVideo) {
                UserVideo video = (UserVideo) media;
                if ("approved".equalsIgnoreCase(video.getStatus())) {
                    return media;
                }
            } else if (media instanceof UserPhoto) {
                UserPhoto photo = (UserPhoto) media;
                if ("approved".equalsIgnoreCase(photo.getStatus())) {
                    return media;
                }
            }
        }

        return null;
    }

    /**
     * A non-empty video_path extra takes precedence over photo_path. Cancelled results and results
     * without data do nothing.
     */
    private void onGalleryResult(ActivityResult result) {
        Intent data = result.getData();

        if (result.getResultCode() == Activity.RESULT_OK && null != data) {

            if (null != data.getStringExtra("video_path") && !("".equalsIgnoreCase(data.getStringExtra("video_path")))) {//Video Selected


                String pathFileVideo = data.getStringExtra("video_path");
                String mFileName = data.getStringExtra("file_name");
                // Makes a null path fail here with a NullPointerException instead of inside File.
                // The check above already ruled null out.
                Objects.requireNonNull(pathFileVideo);
                long sizeFile = new File(pathFileVideo).length();
                // 25 MB
                long maxSize = 26214400L;
                // File.length() returns 0 for a missing file, so a missing file passes this check
                // and is handed to the upload.
                if ((sizeFile) > maxSize) {
                    Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.global_maximum_file_size_is_mb, 25), Toast.LENGTH_LONG).show();
                } else {
                    FeedManager.getInstance().uploadVideo(activity.getApplicationContext(), mFileName, pathFileVideo);
                }

            } else if (null != data.getStringExtra("photo_path") && !("".equalsIgnoreCase(data.getStringExtra("photo_path")))) {


                String photoPath = data.getStringExtra("photo_path");
                String mFileName = data.getStringExtra("file_name");
                // Photos have no size limit here. They are compressed before upload.
                FeedManager.getInstance().compressAndUploadPhoto(activity.getApplicationContext(), mFileName, photoPath);

            }
        }
    }

    /**
     * Only a denial leads to a dialog. Its positive button opens the app settings and its negative
     * button does nothing.
     */
    private void handlePermissionsResult(int[] grantResults, FragmentActivity activity) {
        boolean granted = AppPermissionUtils.allGranted(grantResults);

        if (!granted) {
            DialogUtils.showConfirmDialog(activity, "",
                    getString(R.string.tw_recommend_user_allow_permissions),
                    view -> openAppSettings(view), view -> noOp(view));
        }
    }

    private static void noOp(View view) {
    }

    private void openAppSettings(View view) {
        EmailValidator.openAppSettings(getActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list must be loaded before the adapter is built, because the adapter is given this
        // list object.
        binding = FragmentMediasBinding.inflate(inflater, container, false);
        mediaList = loadMediaList();

        updateActionBar();

        adapter = new MediaAdapter(mediaList, adapterListener);

        int spacing = getResources().getDimensionPixelSize(R.dimen.tw_profile_media_spacing);
        binding.mediaRecycler.addItemDecoration(new SpacingDecoration(spacing));
        // Three columns. Combined with SpacingDecoration, inner gaps are twice the spacing.
        binding.mediaRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.mediaRecycler.setAdapter(adapter);

        binding.guidelinesButton.setOnClickListener(clickListener);
        binding.addButton.setOnClickListener(clickListener);
        binding.deleteButton.setOnClickListener(clickListener);

        // Redraws item 0, which holds the primary media after loadMediaList.
        if (!EmailValidator.isEmpty(mediaList)) {
            setMainMediaIndex(0);
        }

        return binding.getRoot();
    }

    /**
     * Deletes one item by position. Positions at or past the list size are ignored.
     */
    private void removeMediaAt(int position, FragmentActivity activity) {
        if (activity.isFinishing()) return;

        User currentUser = SessionManager.getInstance().getCurrentUser();

        if (currentUser == null || position >= mediaList.size()) return;

        UserMedia media = mediaList.get(position);

        // Removal by object. The same object is then removed from the user's own video or photo
        // list, so the reload below reflects the deletion.
        mediaList.remove(media);

        boolean mainMediaChanged = false;

        if (media instanceof UserVideo) {
            deleteMediaOnServer(media);

            if (media.getId() == currentUser.getPrimaryVideoId()) {
                mainMediaChanged = true;
            }

            currentUser.getVideos().remove(media);
        } else if (media instanceof UserPhoto) {
            deleteMediaOnServer(media);

            if (media.getId() == currentUser.getPrimaryPhotoId()) {
                mainMediaChanged = true;
            }

            currentUser.getPhotos().remove(media);
        }

        // Rebuilt from the edited user rather than trusting the local removal, which also restores
        // the primary-first order.
        mediaList = loadMediaList();
        adapter.setItems(mediaList);
        FeedManager.getInstance().triggerRefresh();
        updateActionBar();

        // When the primary item was deleted, both primary ids are cleared and saved. The first
        // approved item left, if any, is then requested as the new primary.
        if (mainMediaChanged) {
            currentUser.setPrimaryPhotoId(0);
            currentUser.setPrimaryVideoId(0);
            SessionManager.getInstance().saveUser(currentUser);
            setMainMediaAsync(findApprovedMedia());
        }
    }

    private void removeSelectedMedia(FragmentActivity activity) {
        if (activity.isFinishing()) return;

        User currentUser = SessionManager.getInstance().getCurrentUser();
        ArrayList<Integer> selectedPositions = adapter.getSelectedPositions();

        if (currentUser == null || EmailValidator.isEmpty(selectedPositions)) return;

        // The media objects are collected before anything is removed. Removing by index in a loop
        // would shift later positions. Example: deleting positions 1 and 2 by index would delete
        // the old items 1 and 3. Out-of-range positions are skipped.
        ArrayList<UserMedia> selectedMedias = new ArrayList<>();

        for (int i = 0; i < selectedPositions.size(); i++) {
            int pos = selectedPositions.get(i);

            if (pos >= 0 && pos < mediaList.size()) {
                UserMedia selectedMedia = mediaList.get(pos);
                selectedMedias.add(selectedMedia);
            }
        }

        boolean mainMediaChanged = false;

        for (UserMedia media : selectedMedias) {
            mediaList.remove(media);

            if (media instanceof UserVideo) {
                deleteMediaOnServer(media);

                if (media.getId() == currentUser.getPrimaryVideoId()) {
                    mainMediaChanged = true;
                }

                currentUser.getVideos().remove(media);
            } else if (media instanceof UserPhoto) {
                deleteMediaOnServer(media);

                if (media.getId() == currentUser.getPrimaryPhotoId()) {
                    mainMediaChanged = true;
                }

                currentUser.getPhotos().remove(media);
            }
        }

        mediaList = loadMediaList();
        adapter.setItems(mediaList);
        updateActionBar();
        FeedManager.getInstance().triggerRefresh();

        // An empty grid leaves selection mode, which brings the add button back.
        if (isMediaListEmpty()) {
            setSelectionMode(false);
        }

        if (mainMediaChanged) {
            currentUser.setPrimaryPhotoId(0);
            currentUser.setPrimaryVideoId(0);
            SessionManager.getInstance().saveUser(currentUser);
            setMainMediaAsync(findApprovedMedia());
        }
    }

    /**
     * Asks the server to make the item primary, off the caller's flow. The subscription is
     * disposed on ON_DESTROY, so callbacks stop once the fragment is destroyed. Success updates
     * the local ids. Failure only hides the host's progress.
     */
    public void setMainMediaAsync(UserMedia media) {
        if (media == null) return;

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        io.reactivex.Single.fromCallable(() -> passThrough(media))
                .flatMapCompletable(mediaArg -> buildMediaRequest(mediaArg))
                .as(com.uber.autodispose.AutoDispose.autoDisposable(
                        com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                                this, androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))

                .subscribe(() -> onMainMediaSet(media), error -> onLoadError(error));
    }

    /**
     * Wraps the item in a Single so the request can be built inside flatMapCompletable.
     */
    private static UserMedia passThrough(UserMedia mediaArg) throws Exception {
        return mediaArg;
    }

    /**
     * Chooses the endpoint by media type, passing the id and a Base built from the current
     * context.
     */
    private io.reactivex.Completable buildMediaRequest(UserMedia whichMedia) throws Exception {
        io.reactivex.Completable mediaRequest = null;
        Base base = new Base(getContext());

        if (whichMedia instanceof UserPhoto) {
            mediaRequest = ApiService.getInstance().setPrimaryPhoto(whichMedia.getId(), base);
        } else if (whichMedia instanceof UserVideo) {
            mediaRequest = ApiService.getInstance().setPrimaryVideo(whichMedia.getId(), base);
        }

        return mediaRequest;
    }

    /**
     * Mirrors the server change locally. Setting one primary id clears the other, so only one kind
     * of media is ever primary. The rebuilt list then puts the new primary at index 0.
     */
    private void onMainMediaSet(UserMedia media) throws Exception {
        User user = SessionManager.getInstance().getCurrentUser();

        if (user == null) return;

        if (media instanceof UserPhoto) {
            user.setPrimaryPhotoId(media.getId());
            user.setPrimaryVideoId(0);
        } else if (media instanceof UserVideo) {
            user.setPrimaryVideoId(media.getId());
            user.setPrimaryPhotoId(0);
        }

        mediaList = loadMediaList();
        adapter.setItems(mediaList);

        setMainMediaIndex(0);
        updateActionBar();
        FeedManager.getInstance().triggerRefresh();
    }

    private void onLoadError(Throwable err) throws Exception {
        // The error itself is not used. The only recovery is hiding the host's progress indicator.
        runWithActivity(activity -> refreshActivity(activity));
    }

    private static void refreshActivity(FragmentActivity activity) {
        if (!activity.isFinishing() && activity instanceof MyProfileMediasActivity) {
            ((MyProfileMediasActivity) activity).hideProgress();
        }
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity.
        activity = (MyProfileMediasActivity) context;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetAfterAddMediaEvent evt) {
        runWithActivity(activity -> onMediaAdded(activity));
    }

    private void onMediaAdded(FragmentActivity activity) {
        reloadMediaAndSelect();
    }

    /**
     * After reloading, redraws the first item whose url is non-empty.
     */
    private void reloadMediaAndSelect() {
        mediaList = loadMediaList();
        adapter.setItems(mediaList);

        // Refresh the first item that has a url
        for (int i = 0; i < mediaList.size(); i++) {
            UserMedia media = mediaList.get(i);

            if (media.getUrl() != null && !TextUtils.isEmpty(media.getUrl())) {
                setMainMediaIndex(i);
                break;
            }
        }

        updateActionBar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 1 is handled here. Every other code goes to the superclass.
        if (requestCode == 1) {
            runWithActivity(activity -> handlePermissionsResult(grantResults, activity));
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReloadedEvent evt) {
        runWithActivity(activity -> onUserReloaded(activity));
    }

    private void onUserReloaded(FragmentActivity activity) {
        reloadMediaList();
    }

    /**
     * Unlike reloadMediaAndSelect, this also picks a default primary when the reloaded user has
     * none.
     */
    private void reloadMediaList() {
        mediaList = loadMediaList();
        adapter.setItems(mediaList);

        setMainMediaIndex(0);
        ensureDefaultMedia();
        updateActionBar();
    }

    /**
     * Only redraws the row at that position. It does not change which media is primary.
     */
    private void setMainMediaIndex(int position) {
        runWithActivity(activity -> notifyItemAt(position, activity));
    }

    private void notifyItemAt(int pos, FragmentActivity activity) {
        // Skipped on an empty or null list, where position 0 would not exist.
        if (!EmailValidator.isEmpty(mediaList)) {
            adapter.notifyItemChanged(pos);
        }
    }

    private void deleteMediaAt(int position, View view) {
        runWithActivity(activity -> removeMediaAt(position, activity));
    }

    private void deleteSelectedMedia(View view) {
        runWithActivity(activity -> removeSelectedMedia(activity));
    }

    public boolean isMediaListEmpty() {
        return EmailValidator.isEmpty(mediaList);
    }

    /**
     * Returns false before the adapter exists, so callers may ask before the view is created.
     */
    public boolean isSelectionMode() {
        return adapter != null && adapter.getMode() == MediaAdapter.SelectionMode.SELECT;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Any intent launched here returns through onGalleryResult, so it must answer with the
        // same path extras the gallery uses.
        galleryLauncher.launch(intent);
    }

    /**
     * Switches to SELECT from any other mode, and back to NORMAL from SELECT.
     */
    public void toggleSelectionMode() {
        setSelectionMode(adapter.getMode() != MediaAdapter.SelectionMode.SELECT);
    }

    /**
     * Removes only the first element with a matching id, by index. An id that is not found changes
     * nothing.
     */
    private void removeMediaById(List<? extends UserMedia> medias, int id) {
        int idx = -1;
        for (int i = 0; i < medias.size(); i++) {
            if (medias.get(i).getId() == id) {
                idx = i;
                break;
            }
        }

        if (idx != -1) {
            medias.remove(idx);
        }
    }

    private void showUploadDialog() {
        ProfileMediasBottomSheetFragment dialog = new ProfileMediasBottomSheetFragment();
        dialog.setListener(dialogListener);

        // commitAllowingStateLoss lets the sheet be added even after state is saved. In that case
        // the transaction can be lost on restore.
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(dialog, dialog.getTag())
                .commitAllowingStateLoss();

    }
    /**
     * Matches by id rather than by object, so the media passed in need not be the same instance as
     * in the user's lists. The list is reloaded and the adapter updated even when the activity is
     * finishing or there is no user. mainMediaChanged can only become true when a user exists, so
     * the reset below never runs with a null user.
     */
    public void removeMedia(UserMedia media) {
        User currentUser = SessionManager.getInstance().getCurrentUser();
        boolean mainMediaChanged = false;

        if (getActivity() != null && !getActivity().isFinishing() && currentUser != null) {
            deleteMediaOnServer(media);

            if (media instanceof UserVideo) {
                if (media.getId() == currentUser.getPrimaryVideoId()) {
                    mainMediaChanged = true;
                }

                removeMediaById(currentUser.getVideos(), media.getId());
            } else if (media instanceof UserPhoto) {
                if (media.getId() == currentUser.getPrimaryPhotoId()) {
                    mainMediaChanged = true;
                }

                removeMediaById(currentUser.getPhotos(), media.getId());
            }
            FeedManager.getInstance().triggerRefresh();
        }

        mediaList = loadMediaList();
        adapter.setItems(mediaList);

        if (isMediaListEmpty()) {
            setSelectionMode(false);
        }

        if (mainMediaChanged) {
            currentUser.setPrimaryPhotoId(0);
            currentUser.setPrimaryVideoId(0);
            SessionManager.getInstance().saveUser(currentUser);
            setMainMediaAsync(findApprovedMedia());
        }

        updateActionBar();
    }

    /**
     * Adds the same offset on all four sides of each item. Two neighbours therefore sit two
     * spacings apart, while the outer edges get one. Example: spacing 8px gives 16px between items
     * and 8px at the grid's edges.
     */
    protected static class SpacingDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
            outRect.top = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
        }
    }
}
