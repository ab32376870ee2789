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

import em.c_2;
import em.l_2;

import gf.j_2;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

public class CameraFragment extends BaseMediaFragment {
    private CameraBinding binding;

    private void toggleCaptureMode(FragmentActivity activity) {
        // In picture mode a shutter press calls O(); otherwise it only switches to picture mode
        // and disables the capture button, which only the e callback below re-enables.
        if (j_2.PICTURE.equals(binding.cameraView.getMode())) {
            binding.cameraView.O();
        } else {
            binding.captureButton.setEnabled(false);
            binding.cameraView.setMode(j_2.PICTURE);
        }
    }


    /**
     * The path goes under "SAMPLE_PHOTO"; a null or empty path shows no sample image.
     */
    public static CameraFragment newInstance(String photo) {
        final CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putString("SAMPLE_PHOTO", photo);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupCamera() {
        // Ties camera start and stop to this fragment's lifecycle, so no manual open or close is
        // needed.
        binding.cameraView.setLifecycleOwner(this);

        binding.cameraView.s(new ff.a_2() {
            @Override
            public void i(PictureResult result) {
                super.i(result);
                // When G() is true the picture is logged and dropped, never saved or posted.
                if (binding.cameraView.G()) {
                    wm.a_2.e("Captured while taking video. Size=%s", result.b());
                    return;
                }

                // After detach the activity is null and the picture is discarded without any
                // event.
                Activity activity = getActivity();
                if (activity != null) {
                    result.toFile(new File(activity.getExternalFilesDir(null),
                            EmailValidator.generateFileName() + ".jpg"), file -> postPictureTaken(file));

                }
            }

            @Override
            public void l(com.otaliastudios.cameraview.b_2 options) {
                super.l(options);
            }

            @Override
            public void k() {
                super.k();
            }

            @Override
            public void j() {
                super.j();
            }

            @Override
            public void h() {
                super.h();
            }

            @Override
            public void e(ff.c_2 error) {

                // The only place the capture button is enabled again after toggleCaptureMode
                // disables it.
                binding.captureButton.setEnabled(true);
            }

            @Override
            public void d(CameraException exception) {
                super.d(exception);
                c_2.d().m(new DeepImpactEvent(exception));
            }

            private void postPictureTaken(File file) {
                // Any Throwable here is still reported, as an error PictureTakenEvent plus a
                // DeepImpactEvent, so onEvent finishes the activity instead of waiting forever.
                try {
                    c_2.d().m(new PictureTakenEvent(Uri.fromFile(file)));
                } catch (Throwable error) {
                    c_2.d().m(new PictureTakenEvent(error));
                    c_2.d().m(new DeepImpactEvent(error));
                }
            }
        });

        // Pinch zooms and tap focuses; both are set after the listener so a full setup needs both
        // calls.
        binding.cameraView.H(
                sf.a_2.PINCH,
                sf.b_2.ZOOM
        );
        binding.cameraView.H(
                sf.a_2.TAP,
                sf.b_2.AUTO_FOCUS
        );
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = CameraBinding.inflate(inflater, container, false);

        final Bundle args = getArguments();
        // Missing arguments give null and a missing key gives "", and both skip the sample image.
        final String path = args == null ? null : args.getString("SAMPLE_PHOTO", "");
        if (!TextUtils.isEmpty(path)) {
            GlideUtils.with(this).r(path).S0().C0(binding.sampleImage);
        }

        // Click listeners
        CameraClickListener clickListener = new CameraClickListener();
        binding.closeButton.setOnClickListener(clickListener);
        binding.captureButton.setOnClickListener(clickListener);

        setupCamera();
        return binding.w();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes; binding and camera setup are redone each
        // time the view is created.
        setRetainInstance(true);
    }

    @l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(PictureTakenEvent event) {
        // A URI is delivered only to a CameraActivity host. An error-only event finishes the
        // activity, and an event with neither does nothing.
        if (event.getUri() != null) {
            final FragmentActivity activity = getActivity();
            if (activity instanceof CameraActivity) {
                ((CameraActivity) activity).onPhotoTaken(event.getUri());
            }
        } else if (event.getError() != null) {
            runWithActivity(Activity::finish);
        }
    }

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

    private class CameraClickListener extends Throttle implements View.OnClickListener {

        CameraClickListener() {
            // Clicks within 300 ms of the last accepted one are dropped.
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
