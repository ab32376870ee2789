package com.mingle.twine.activities.mymedia;

import com.mingle.twine.fragments.dialog.CommonErrorDialog;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import app.countdown.EmailValidator;
import app.media.ui.BaseMediaFragment;
import app.media.ui.CameraFragment;
import app.media.ui.PhotoCameraFragment;
import app.media.ui.PhotoPreviewFragment;
import app.media.ui.VideoReviewFragment;
import com.mingle.global.utils.FileUtil;
import com.mingle.global.utils.PathUtils;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.models.eventbus.DeepImpactEvent;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Camera screen that returns a captured or chosen photo or video to its caller through setResult.
 * onCreate reads the intent options into fields before super.onCreate, because the base onCreate
 * may call init and createCameraFragment right away. After capture, onPhotoTaken or onVideoTaken
 * either shows a preview fragment over the hidden camera fragment, or resolves the file path off
 * the main thread and finishes. openGallery starts GalleryActivity, whose result
 * handleActivityResult turns into the same photo_path, video_path, file_name and auto_delete
 * extras. A DeepImpactEvent shows an error dialog whose OK button closes the screen.
 */
public class CameraActivity extends AbstractCameraActivity {
    /**
     * Registered as a field so it exists before the activity starts, which the Activity Result API
     * requires; results arrive in handleActivityResult.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> handleActivityResult(result));
    /**
     * The storage permission depends on the API level: images from Tiramisu (33) on, READ from Q
     * (29) on, WRITE below it. It is chosen once, when the class loads.
     */
    private static final String[] requiredPermissions =
        {Manifest.permission.CAMERA, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
            Manifest.permission.READ_MEDIA_IMAGES : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
            Manifest.permission.READ_EXTERNAL_STORAGE :
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Read from CAMERA_TYPE with default 0; createCameraFragment handles 0 to 3 and returns null
     * for anything else.
     */
    private int cameraType;
    private boolean galleryEnabled;
    private boolean showPreview;
    private boolean autoDelete;
    /**
     * Path from SAMPLE_PHOTO, used only when cameraType is 3.
     */
    private String samplePhotoPath;

    @Override
    protected BaseMediaFragment createCameraFragment() {
        boolean updateMediaStore =
            getIntent().getBooleanExtra("cwac_cam2_update_media_store", false);

        // Types 0, 2 and 1 differ only in the first two PhotoCameraFragment flags: true/true,
        // true/false and false/true; openGallery derives its two flags from the same types.
        if (cameraType == 0) {
            return PhotoCameraFragment.newInstance(true, true, galleryEnabled, updateMediaStore);
        } else if (cameraType == 2) {
            return PhotoCameraFragment.newInstance(true, false, galleryEnabled, updateMediaStore);
        } else if (cameraType == 1) {
            return PhotoCameraFragment.newInstance(false, true, galleryEnabled, updateMediaStore);
        } else if (cameraType == 3) {
            return CameraFragment.newInstance(samplePhotoPath);
        } else {
            return null;
        }
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        Uri requestedPhotoPath = null;
        if (intent != null) {
            requestedPhotoPath = intent.getData();
        }
        // This local shadows the field but reads the same ENABLE_AUTO_DELETE extra with the same
        // default.
        boolean autoDelete = intent != null &&
            intent.getBooleanExtra("ENABLE_AUTO_DELETE", false);
        // An intent data Uri skips capture and opens the preview directly; needHide false adds no
        // back stack entry, so back leaves the activity instead of showing the camera.
        if (requestedPhotoPath != null) {
            showPhotoPreview(requestedPhotoPath, false, autoDelete);
        } else {
            getSupportFragmentManager().beginTransaction().show(cameraFragment)
                .commitAllowingStateLoss();
        }
    }

    private void showCameraErrorDialog() {
        // Skipped while finishing, since the OK handler's only job is to finish.
        if (isFinishing()) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CommonErrorDialog dialog =
            CommonErrorDialog.newInstance(getString(R.string.tw_failed_to_open_camera));
        dialog.setOnOkClickListener(v -> {
            onErrorDialogClosed(v);
        });
        ft.add(dialog, CommonErrorDialog.class.getName());
        ft.commitAllowingStateLoss();
    }

    public void onPhotoTaken(final Uri uri) {
        if (showPreview) {
            showPhotoPreview(uri, true, autoDelete);
        } else {
            // The path lookup runs on the io scheduler and the result comes back on the main
            // thread; AutoDispose drops it if the activity is destroyed first. Errors are only
            // printed, which leaves the screen open.
            Single.fromCallable(() -> resolvePhotoPath(uri)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose
                    .autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::finishWithJpegFile, Throwable::printStackTrace);
        }
    }

    private String resolvePhotoPath(Uri uri) throws Exception {
        return PathUtils.getPath(this, uri);
    }

    private String resolveVideoPath(Uri uri) throws Exception {
        return PathUtils.getPath(this, uri);
    }

    public void onVideoTaken(final Uri uri) {
        if (showPreview) {
            showVideoPreview(uri, autoDelete);
        } else {
            Single.fromCallable(() -> resolveVideoPath(uri)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose
                    .autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::finishWithMp4File, Throwable::printStackTrace);
        }
    }

    private void handleActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == RESULT_OK && data != null) {
            // A video path is checked before a photo path; the equalsIgnoreCase test against an
            // empty string rejects only empty values. A cancelled result, or one with neither
            // path, leaves the camera open.
            if (data.getStringExtra("video_path") != null &&
                !"".equalsIgnoreCase(data.getStringExtra("video_path"))) {
                finishWithVideo(data.getStringExtra("file_name"),
                    data.getStringExtra("video_path"),
                    data.getBooleanExtra("auto_delete", false));
            } else if (data.getStringExtra("photo_path") != null &&
                !"".equalsIgnoreCase(data.getStringExtra("photo_path"))) {
                finishWithPhoto(data.getStringExtra("file_name"),
                    data.getStringExtra("photo_path"),
                    data.getBooleanExtra("auto_delete", false));
            }
        }
    }

    private void finishWithJpegFile(String photoPath) throws Exception {
        // The name is generated even when the path check then fails; an empty path or a missing
        // file leaves the activity open with no result.
        String photoName = EmailValidator.generateName() + ".jpg";
        if (!TextUtils.isEmpty(photoPath) && FileUtil.exists(photoPath)) {
            finishWithPhoto(photoName, photoPath, false);
        }
    }

    private void finishWithMp4File(String mp4Path) throws Exception {
        String videoName = EmailValidator.generateName() + ".mp4";
        if (!TextUtils.isEmpty(mp4Path) && FileUtil.exists(mp4Path)) {
            finishWithVideo(videoName, mp4Path, false);
        }
    }

    /**
     * Sets the same extras that handleActivityResult reads, so a gallery result and a direct
     * capture look alike to the caller.
     */
    public void finishWithPhoto(String fileName, String result, boolean autoDelete) {
        Intent data = new Intent();
        data.putExtra("photo_path", result);
        data.putExtra("file_name", fileName);
        data.putExtra("auto_delete", autoDelete);
        setResult(RESULT_OK, data);
        finish();
    }

    public void finishWithVideo(String fileName, String result, boolean autoDelete) {
        Intent data = new Intent();
        data.putExtra("video_path", result);
        data.putExtra("file_name", fileName);
        data.putExtra("auto_delete", autoDelete);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected String[] getRequiredPermissions() {
        return requiredPermissions;
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    @Override
    protected boolean isFullscreen() {
        return true;
    }

    @Override
    protected boolean isActionBarOverlay() {
        return false;
    }

    /**
     * Overrides the base reaction, so a DeepImpactEvent here shows an error dialog instead of
     * finishing at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(DeepImpactEvent event) {
        showCameraErrorDialog();
    }

    /**
     * An existing preview fragment found by tag is reused with the new Uri rather than added
     * again; isFile receives the autoDelete value from both callers. needHide adds a back stack
     * entry, so back restores the camera.
     */
    private void showPhotoPreview(Uri uri, boolean needHide, boolean isFile) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment =
            manager.findFragmentByTag(PhotoPreviewFragment.class.getSimpleName());
        FragmentTransaction ft = manager.beginTransaction();
        if (fragment == null) {
            ft.hide(cameraFragment).add(android.R.id.content,
                PhotoPreviewFragment.newInstance(uri, isFile),
                PhotoPreviewFragment.class.getSimpleName());
            if (needHide) {
                ft.addToBackStack(null);
            }
            ft.commitAllowingStateLoss();
        } else if (fragment instanceof PhotoPreviewFragment) {
            ((PhotoPreviewFragment) fragment).setPhoto(uri);
            ft.hide(cameraFragment).show(fragment);
            if (needHide) {
                ft.addToBackStack(null);
            }
            ft.commitAllowingStateLoss();
        }
    }

    private void showVideoPreview(Uri uri, boolean isFile) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment =
            manager.findFragmentByTag(VideoReviewFragment.class.getSimpleName());
        FragmentTransaction ft = manager.beginTransaction();
        if (fragment == null) {
            ft.hide(cameraFragment).add(android.R.id.content,
                VideoReviewFragment.newInstance(uri, isFile),
                VideoReviewFragment.class.getSimpleName());
            // Video previews always get a back stack entry, so back returns to the camera
            // fragment.
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } else if (fragment instanceof VideoReviewFragment) {
            ((VideoReviewFragment) fragment).setVideo(uri);
            ft.hide(cameraFragment).show(fragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    public void openGallery() {
        // Example: cameraType 2 sends true and false, cameraType 1 sends false and true, and any
        // other type sends true and true.
        resultLauncher.launch(GalleryActivity.newIntent(this, cameraType != 1,
            cameraType != 2, autoDelete));
    }

    private void onErrorDialogClosed(View view) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment that findFragmentById reports for the root container decides; the two
        // preview types can veto back, and anything else allows it.
        final Fragment currentFragment =
            getSupportFragmentManager().findFragmentById(android.R.id.content);
        boolean allowBack = true;
        if (currentFragment instanceof PhotoPreviewFragment) {
            allowBack = ((PhotoPreviewFragment) currentFragment).isBackAllowed();
        } else if (currentFragment instanceof VideoReviewFragment) {
            allowBack = ((VideoReviewFragment) currentFragment).isBackAllowed();
        }
        if (allowBack) {
            // The super call is posted to the main looper, so it runs after the current back
            // dispatch finishes rather than inside it.
            new Handler(Looper.getMainLooper()).post(this::callSuperOnBackPressed);
        }
    }

    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Overwrites cwac_cam2_debug to false in the activity's own intent.
        getIntent().putExtra("cwac_cam2_debug", false);
        cameraType =
            getIntent().getIntExtra("CAMERA_TYPE", 0);
        // Defaults: gallery and preview on, auto delete off, no sample photo.
        galleryEnabled = getIntent().getBooleanExtra("ENABLE_GALLERY", true);
        showPreview = getIntent().getBooleanExtra("ENABLE_PREVIEW", true);
        autoDelete = getIntent().getBooleanExtra("ENABLE_AUTO_DELETE", false);
        samplePhotoPath = getIntent().getStringExtra("SAMPLE_PHOTO");
        super.onCreate(savedInstanceState);
    }
}
