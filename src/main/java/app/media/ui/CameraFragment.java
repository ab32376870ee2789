/*
 * Shows a camera preview with an optional sample photo and turns capture-button or shutter presses
 * into still pictures. A press either takes a picture or first switches the camera into picture
 * mode. A taken picture is written as a JPEG under the activity's external files directory, and
 * the result travels as a PictureTakenEvent on the default EventBus. The fragment's subscriber
 * then hands the file Uri to a CameraActivity host, or finishes the activity when the event
 * reports an error. Camera errors and posting failures are also posted as DeepImpactEvent.
 */
package app.media.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.binding.CameraBinding;
import app.clickable.Throttle;
import app.countdown.EmailValidator;
import app.countdown.GlideUtils;

import com.mingle.twine.activities.mymedia.CameraActivity;
import com.mingle.twine.models.eventbus.DeepImpactEvent;
import com.mingle.twine.models.eventbus.PictureTakenEvent;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.PictureResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.otaliastudios.cameraview.controls.Mode;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

public class CameraFragment extends BaseMediaFragment {
    /**
     * Null until createContentView inflates it; every listener and helper below reaches views
     * through it.
     */
    private CameraBinding binding;

    /**
     * Receives the activity from runWithActivity but does not use it; the choice rests only on the
     * camera view's current mode.
     */
    private void toggleCaptureMode(FragmentActivity activity) {
        // In picture mode a shutter press calls takePicture(); otherwise it only switches to picture mode
        // and keeps the capture button enabled.
        if (Mode.PICTURE.equals(binding.cameraView.getMode())) {
            binding.cameraView.takePicture();
        } else {
            binding.captureButton.setEnabled(true);
            binding.cameraView.setMode(Mode.PICTURE);
        }
    }


    /**
     * The path is stored under SAMPLE_PHOTO; createContentView loads it into the sample image only
     * when it is non-empty, so a null or empty path shows nothing.
     */
    public static CameraFragment newInstance(String photo) {
        final CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putString("SAMPLE_PHOTO", photo);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupCamera() {
        // Binding the camera view to this fragment's lifecycle lets it open and close the camera
        // as the fragment resumes and pauses.
        binding.cameraView.setLifecycleOwner(this);

        binding.cameraView.addCameraListener(new com.otaliastudios.cameraview.CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                super.onPictureTaken(result);
                // When isTakingVideo() is true the picture is logged and dropped, never saved or posted.
                if (binding.cameraView.isTakingVideo()) {
                    timber.log.Timber.d("Captured while taking video. Size=%s", result.getSize());
                    return;
                }

                // The fragment may be detached by the time the callback arrives; the picture is
                // then discarded without an event.
                Activity activity = getActivity();
                if (activity != null) {
                    // The file name is EmailValidator.generateFileName plus .jpg, and once the
                    // write completes the callback hands the file to postPictureTaken.
                    result.toFile(new File(activity.getExternalFilesDir(null),
                            EmailValidator.generateFileName() + ".jpg"), file -> postPictureTaken(file));

                }
            }

            @Override
            public void onCameraOpened(com.otaliastudios.cameraview.CameraOptions options) {
                super.onCameraOpened(options);
            }

            @Override
            public void onCameraClosed() {
                super.onCameraClosed();
            }

            @Override
            public void onVideoRecordingStart() {
                super.onVideoRecordingStart();
            }

            @Override
            public void onVideoRecordingEnd() {
                super.onVideoRecordingEnd();
            }

            @Override
            public void onVideoTaken(com.otaliastudios.cameraview.VideoResult error) {

                // Enables the capture button again once a video is taken.
                binding.captureButton.setEnabled(true);
            }

            @Override
            public void onCameraError(CameraException exception) {
                super.onCameraError(exception);
                // The failure is only forwarded as a DeepImpactEvent; this fragment subscribes to
                // PictureTakenEvent alone.
                EventBus.getDefault().post(new DeepImpactEvent(exception));
            }

            // Any Throwable while building or posting the success event becomes two events: a
            // PictureTakenEvent built from the error, which onEvent's error branch uses to finish
            // the activity, and a DeepImpactEvent carrying the same error.
            private void postPictureTaken(File file) {
                try {
                    EventBus.getDefault().post(new PictureTakenEvent(Uri.fromFile(file)));
                } catch (Throwable error) {
                    EventBus.getDefault().post(new PictureTakenEvent(error));
                    EventBus.getDefault().post(new DeepImpactEvent(error));
                }
            }
        });

        // Pinch zooms the preview and a tap triggers autofocus.
        binding.cameraView.mapGesture(
                com.otaliastudios.cameraview.gesture.Gesture.PINCH,
                com.otaliastudios.cameraview.gesture.GestureAction.ZOOM
        );
        binding.cameraView.mapGesture(
                com.otaliastudios.cameraview.gesture.Gesture.TAP,
                com.otaliastudios.cameraview.gesture.GestureAction.AUTO_FOCUS
        );
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated first because the sample image, the click listeners and setupCamera all reach
        // views through binding.
        binding = CameraBinding.inflate(inflater, container, false);

        final Bundle args = getArguments();
        // A missing arguments bundle gives null and a missing key gives an empty string; both skip
        // the Glide load below.
        final String path = args == null ? null : args.getString("SAMPLE_PHOTO", "");
        if (!TextUtils.isEmpty(path)) {
            GlideUtils.getRequestManager(this).load(path).dontTransition().into(binding.sampleImage);
        }

        // Click listeners
        CameraClickListener clickListener = new CameraClickListener();
        binding.closeButton.setOnClickListener(clickListener);
        binding.captureButton.setOnClickListener(clickListener);

        setupCamera();
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment object, and with it the binding field, across
        // configuration changes.
        setRetainInstance(true);
    }

    /**
     * Delivered on the main thread, so the activity call and finish run on the UI thread. A Uri
     * takes priority over an error; an event with neither is ignored, and so is a Uri when the
     * host is not a CameraActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PictureTakenEvent event) {
        if (event.getUri() != null) {
            final FragmentActivity activity = getActivity();
            if (activity instanceof CameraActivity) {
                ((CameraActivity) activity).onPhotoTaken(event.getUri());
            }
        } else if (event.getError() != null) {
            runWithActivity(Activity::finish);
        }
    }

    /**
     * Shared by the capture button and onShutter, so both paths take a picture or switch mode in
     * the same way.
     */
    private void requestCapture() {
        runWithActivity(this::toggleCaptureMode);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // nothing
    }

    @Override
    public void onShutter() {
        requestCapture();
    }

    @Override
    public void onCameraPause() {
        // nothing
    }

    /**
     * Built on Throttle with 300L; a click for which isThrottled reports true is dropped, so rapid
     * repeated presses do not trigger several captures or finishes.
     */
    private class CameraClickListener extends Throttle implements View.OnClickListener {

        CameraClickListener() {
            super(300L);
        }

        @Override
        public void onClick(final View v) {
            if (isThrottled()) {
                return;
            }

            if (v == binding.captureButton) {
                requestCapture();
            } else if (v == binding.closeButton) {
                runWithActivity(Activity::finish);
            }
        }
    }
}
