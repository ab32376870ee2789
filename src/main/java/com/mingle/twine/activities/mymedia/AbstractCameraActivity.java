/*
 * Base camera screen: onCreate sets up the window, checks the device and permissions, then calls
 * init at once, asks for missing permissions, or finishes. init reuses or adds the subclass's
 * camera fragment under a fixed tag in the root content view. onRequestPermissionsResult calls
 * init once everything needed is granted. The activity listens on the default EventBus only
 * between onStart and onStop, and onStop pauses or hides the fragment depending on whether a
 * configuration change is under way.
 */
package com.mingle.twine.activities.mymedia;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.countdown.LocaleUtils;
import app.media.ui.BaseMediaFragment;

import com.mingle.twine.models.eventbus.DeepImpactEvent;

import network.request.ErrorLogger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class for activities hosting a camera fragment.
 * <p>Subclasses supply the required runtime permissions, the window and
 * action bar options and the camera fragment to show.
 */
public abstract class AbstractCameraActivity extends AppCompatActivity {
    /**
     * Request code for requestPermissions; onRequestPermissionsResult does not compare against it
     * and re-checks the permissions instead.
     */
    private static final int REQUEST_PERMS = 13401;
    /**
     * One tag for every subclass, so init finds a previously attached camera fragment whatever its
     * concrete type.
     */
    protected static final String fragmentTag = BaseMediaFragment.class.getName();
    /**
     * Null until init runs, which can be deferred until the permission dialog returns.
     */
    protected BaseMediaFragment cameraFragment;

    /**
     * Checks that the device has a camera, that the CameraActivity is not
     * exported and, if requested, that the CAMERA permission is granted.
     * Throws an IllegalStateException otherwise.
     *
     * @param ctxt           any Context will do
     * @param needPermission true if you need to check for the CAMERA permission
     */
    public static void checkCameraRequirements(Context ctxt, boolean needPermission) {
        PackageManager pm = ctxt.getPackageManager();

        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ||
            pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // The exported check applies only when ctxt is a CameraActivity; other contexts get
            // only the camera and permission checks.
            if (ctxt instanceof CameraActivity) {
                try {
                    ActivityInfo ai =
                        pm.getActivityInfo(((CameraActivity) ctxt).getComponentName(), 0);

                    if (ai.exported) {
                        throw new IllegalStateException("A CameraActivity cannot be exported!");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException("Cannot find this activity!", e);
                }
            }

            // Before API 23 permissions are granted at install, so the check is skipped there.
            if (needPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ctxt.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager
                .PERMISSION_GRANTED) {
                throw new IllegalStateException("We do not have the CAMERA permission");
            }
        } else {
            throw new IllegalStateException("App is running on device that lacks a camera");
        }
    }

    /**
     * @return the runtime permissions the activity needs granted
     */
    protected abstract String[] getRequiredPermissions();

    /**
     * @return true if the activity wants to show its ActionBar, false otherwise
     */
    abstract protected boolean shouldShowActionBar();

    /**
     * @return true if the activity wants to be fullscreen, false otherwise
     */
    abstract protected boolean isFullscreen();

    abstract protected boolean isActionBarOverlay();

    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        // Up to API 25 the locale is applied to the override configuration here; later versions
        // get only the wrapping done in attachBaseContext.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            LocaleUtils.updateConfiguration(this, configuration);
        }
        super.applyOverrideConfiguration(configuration);
    }

    /**
     * Called once all required runtime permissions are granted; adds the
     * camera fragment unless it is already attached.
     */
    protected void init() {
        FragmentManager mgr = getSupportFragmentManager();
        boolean needsAdd = false;

        // A fragment restored after recreation is found here, so only a missing one is created and
        // added; the cast assumes the tag is held by a BaseMediaFragment.
        cameraFragment = (BaseMediaFragment) mgr.findFragmentByTag(fragmentTag);

        if (cameraFragment == null) {
            cameraFragment = createCameraFragment();
            needsAdd = true;
        }

        if (needsAdd) {
            getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, cameraFragment, fragmentTag).commitAllowingStateLoss();
        }
    }

    protected abstract BaseMediaFragment createCameraFragment();

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle state) {
        // Window features and flags are set before super.onCreate, since a window feature must be
        // requested before content exists.
        if (isFullscreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window w = getWindow();

            if (w != null) {
                w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        super.onCreate(state);

        try {
            // When the intent lacks the fail extra it counts as true, so on API 23 and up a
            // missing CAMERA permission throws here. finish() does not return early, so the steps
            // below still run and reach the permission branch.
            checkCameraRequirements(this, shouldFailWithoutPermission());
        } catch (Exception e) {
            finish();
        }

        // getActionBar returns the framework action bar, which may be null, so each use is
        // null-checked.
        if (isActionBarOverlay()) {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

            if (getActionBar() != null) {
                getActionBar().setElevation(0f);
            }
        } else {
            if (!shouldShowActionBar()) {
                ActionBar bar = getActionBar();

                if (bar != null) {
                    bar.hide();
                }
            }
        }

        if (requiresRuntimePermissions()) {
            // Example: if only RECORD_AUDIO is missing and the fail extra is false, one permission
            // is requested; with the extra absent or true the activity logs and finishes without
            // asking.
            String[] permsToRequest = getMissingPermissions(getRequiredPermissions());

            if (permsToRequest.length == 0) {
                init();
            } else if (!shouldFailWithoutPermission()) {
                requestPermissions(permsToRequest, REQUEST_PERMS);
            } else {
                ErrorLogger.log(
                    new IllegalStateException("We lack the necessary permissions!"));
                finish();
            }
        } else {
            init();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            // The hardware camera key acts as the shutter, and the event is consumed.
            cameraFragment.onShutter();
            return (true);
        }

        return (super.onKeyUp(keyCode, event));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        // Success is decided by re-checking all required permissions, not by grantResults, so
        // granting some but not all ends with RESULT_CANCELED.
        String[] stillNeeded = getMissingPermissions(getRequiredPermissions());
        if (stillNeeded.length == 0) {
            init();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so DeepImpactEvent is delivered only while
        // the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        if (cameraFragment != null) {
            // During a configuration change the fragment is only told it is hidden; otherwise the
            // camera is paused.
            if (isChangingConfigurations()) {
                cameraFragment.onVisibilityChanged(false);
            } else {
                cameraFragment.onCameraPause();
            }
        }

        super.onStop();
    }

    private String[] getMissingPermissions(String[] permissions) {
        ArrayList<String> stillNeeded = new ArrayList<>();

        for (String p : permissions) {
            if (!hasPermission(p)) {
                stillNeeded.add(p);
            }
        }

        // An empty array means nothing is missing, which below API 23 is always the case via
        // hasPermission.
        return (stillNeeded.toArray(new String[0]));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPermission(String perm) {
        return (!requiresRuntimePermissions() ||
            checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean shouldFailWithoutPermission() {
        // Defaults to true when the intent lacks this extra.
        return (
            getIntent().getBooleanExtra("cwac_cam2_fail_if_no_permission", true));
    }

    private boolean requiresRuntimePermissions() {
        // True from API 23 (Marshmallow) on.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeepImpactEvent event) {
        // CameraActivity overrides this; the base behaviour closes the screen.
        finish();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleUtils, so resources resolve through that context on
        // every API level.
        super.attachBaseContext(LocaleUtils.wrapContext(base));
    }
}
