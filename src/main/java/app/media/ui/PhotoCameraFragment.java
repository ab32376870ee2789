/*
 * Sets up a CameraView from four launch flags and routes its results to the hosting
 * CameraActivity. The shutter, onShutter, either takes a picture, starts a recording into a new
 * file or stops the running one. CameraView then calls the listener, which writes or receives the
 * file and passes it to onTaken. onTaken can have the media scanner index the file, and it calls
 * the host's photo or video method. Camera errors are posted on the default EventBus, and pausing
 * stops a running recording.
 */
package app.media.ui;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.binding.CameraScreenBinding;
import app.countdown.EmailValidator;

import com.mingle.twine.activities.mymedia.CameraActivity;
import com.mingle.twine.models.eventbus.DeepImpactEvent;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Mode;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * The media screen's camera: photos, videos or both, as newInstance says. The shutter takes a
 * photo in photo mode and starts or stops a recording in video mode; with both enabled a long
 * press switches the mode. A taken photo or video goes to the hosting CameraActivity.
 */
public class PhotoCameraFragment extends BaseMediaFragment {
    /**
     * Set in createContentView; onShutter uses it without a null check, so onShutter must only be
     * called once the view exists.
     */
    private CameraScreenBinding binding;

    public static PhotoCameraFragment newInstance(boolean enablePhoto, boolean enableVideo,
                                                  boolean enableGallery, boolean updateMediaStore) {
        PhotoCameraFragment fragment = new PhotoCameraFragment();
        Bundle args = new Bundle();
        args.putBoolean("ENABLE_PHOTO", enablePhoto);
        args.putBoolean("ENABLE_VIDEO", enableVideo);
        args.putBoolean("ENABLE_GALLERY", enableGallery);
        args.putBoolean("UPDATE_MEDIA_STORE", updateMediaStore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CameraScreenBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        // Binding to the fragment's lifecycle lets CameraView open and close the camera along with
        // the fragment.
        binding.cameraView.setLifecycleOwner(this);
        // Photo decides the starting mode: both flags give PICTURE, while video alone gives VIDEO,
        // and so does neither flag.
        binding.cameraView.setMode(args.getBoolean("ENABLE_PHOTO") ? Mode.PICTURE : Mode.VIDEO);
        binding.cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                Activity activity = getActivity();
                if (activity != null) {
                    // The picture is written to the app's external files folder under a generated
                    // .jpg name; if the activity is gone the picture is dropped, and a failed
                    // write reaches onTaken as null.
                    result.toFile(new File(activity.getExternalFilesDir(null),
                            EmailValidator.generateFileName() + ".jpg"), file -> onTaken(file, false));
                }
            }

            @Override
            public void onVideoTaken(VideoResult result) {
                // The file is the one chosen in onShutter when the recording started.
                onTaken(result.getFile(), true);
            }

            @Override
            public void onCameraError(CameraException exception) {
                EventBus.getDefault().post(new DeepImpactEvent(exception));
            }
        });
        binding.btnCapture.setOnClickListener(v -> onShutter());
        if (args.getBoolean("ENABLE_PHOTO") && args.getBoolean("ENABLE_VIDEO")) {
            binding.btnCapture.setOnLongClickListener(v -> {
                // The mode is left alone while recording; returning true consumes the long press,
                // so no click and no shutter follow it.
                if (!binding.cameraView.isTakingVideo()) {
                    binding.cameraView.setMode(binding.cameraView.getMode() == Mode.PICTURE ? Mode.VIDEO : Mode.PICTURE);
                }
                return true;
            });
        }
        binding.btnSwitchCamera.setOnClickListener(v -> binding.cameraView.toggleFacing());
        // The gallery button is hidden unless it is enabled, and it only acts when the host is a
        // CameraActivity.
        binding.btnGallery.setVisibility(args.getBoolean("ENABLE_GALLERY") ? View.VISIBLE : View.GONE);
        binding.btnGallery.setOnClickListener(v -> runWithActivity(activity -> {
            if (activity instanceof CameraActivity) {
                ((CameraActivity) activity).openGallery();
            }
        }));
        binding.btnClose.setOnClickListener(v -> runWithActivity(Activity::finish));
        return binding.getRoot();
    }

    /** A null file (the picture could not be written) is dropped. */
    private void onTaken(File file, boolean video) {
        FragmentActivity activity = getActivity();
        // Results are dropped when there is no activity or the host is of any other type.
        if (file == null || !(activity instanceof CameraActivity)) {
            return;
        }
        if (requireArguments().getBoolean("UPDATE_MEDIA_STORE")) {
            // Scanning the path makes the media store list the new file; no completion callback is
            // used.
            MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
        }
        if (video) {
            ((CameraActivity) activity).onVideoTaken(Uri.fromFile(file));
        } else {
            ((CameraActivity) activity).onPhotoTaken(Uri.fromFile(file));
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // nothing
    }

    @Override
    public void onShutter() {
        // Recording is checked first, so in video mode a second press stops the take: the first
        // press starts a new .mp4, the second calls stopVideo, and CameraView then reports the
        // file through onVideoTaken.
        if (binding.cameraView.isTakingVideo()) {
            binding.cameraView.stopVideo();
        } else if (binding.cameraView.getMode() == Mode.PICTURE) {
            binding.cameraView.takePicture();
        } else {
            binding.cameraView.takeVideo(new File(requireContext().getExternalFilesDir(null),
                    EmailValidator.generateFileName() + ".mp4"));
        }
    }

    @Override
    public void onCameraPause() {
        // binding is null before the view is made, so a pause then does nothing; otherwise a
        // running recording is stopped rather than left going.
        if (binding != null && binding.cameraView.isTakingVideo()) {
            binding.cameraView.stopVideo();
        }
    }
}
