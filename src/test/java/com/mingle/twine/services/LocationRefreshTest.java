package com.mingle.twine.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.myprofile.EditProfileActivity;
import com.mingle.twine.fragments.myprofile.EditProfileFragment;
import com.mingle.twine.fragments.myprofile.EditProfileGeneralFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Register;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import actiontoken.ActionTokenCache;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.user.ApiService;
import replacement.DeviceLocation;
import replacement.TestServer;
import replacement.ServerTest;

/** The profile editor's location refresh: one fix is geocoded and sent to the server as the user's location. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceLocation.PlayServices.class, DeviceLocation.FusedProvider.class, DeviceLocation.Geocoding.class},
        instrumentedPackages = {DeviceLocation.AVAILABILITY, DeviceLocation.LOCATION})
public class LocationRefreshTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        DeviceLocation.place = null;
        SessionManager.getInstance().clear();
        ActionTokenCache.clear(app);
    }

    @Test
    public void aFixAfterTheEditorsRefreshUpdatesTheUserOnTheServer() throws InterruptedException {
        TestServer.connect(app);
        Register register = new Register(app);
        register.setUserName("Ann");
        register.setEmail("ann" + System.nanoTime() + "@example.com");
        register.setAge(30);
        User user = ApiService.getInstance().createAccount(register, 0).blockingGet();
        AppPrefs.getInstance().setAuthToken(app, user.getAuthToken());
        SessionManager.getInstance().setUser(user);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        // Android creates the service that the editor binds to.
        Intent bind = new Intent(app, ForegroundOnlyLocationService.class);
        ForegroundOnlyLocationService service = Robolectric.buildService(ForegroundOnlyLocationService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        Address place = new Address(Locale.ENGLISH);
        place.setLocality("Wan Chai");
        place.setCountryCode("HK");
        place.setCountryName("Hong Kong");
        place.setLatitude(22.28);
        place.setLongitude(114.17);
        DeviceLocation.place = place;

        ActivityController<EditProfileActivity> screen = Robolectric.buildActivity(EditProfileActivity.class).setup();
        EditProfileActivity editor = screen.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        editor.findViewById(R.id.layoutLocation).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment form = editor.getSupportFragmentManager().findFragmentByTag(EditProfileFragment.class.getSimpleName());
        Fragment sheet = form.getChildFragmentManager().findFragmentByTag(EditProfileGeneralFragment.class.getName());
        sheet.requireView().findViewById(R.id.tvLocation).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.28);
        fix.setLongitude(114.17);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        idleUntil(() -> "Wan Chai, Hong Kong".equals(ApiService.getInstance().fetchUser(user.getId(), new HashMap<>()).blockingGet().getLocation()));
        assertEquals("Wan Chai, Hong Kong", ApiService.getInstance().fetchUser(user.getId(), new HashMap<>()).blockingGet().getLocation());
        screen.pause().stop().destroy();
    }

}
