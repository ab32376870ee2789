/*
 * Drives the profile editor's location refresh with the location, Play services and geocoding
 * replacements from DeviceLocation. The test signs Ann in, grants the location permissions, opens
 * the editor and its general sheet, and makes two fixes, Hong Kong and then Japan. Each fix sets
 * the place, taps a view, simulates a GPS location and waits until the server's user has the
 * location text, country code and looking-for countries of that place. RxJava errors are collected
 * and must stay empty. The place, session and error handler are reset after each test.
 */
package com.mingle.twine.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.myprofile.EditProfileActivity;
import com.mingle.twine.fragments.myprofile.EditProfileFragment;
import com.mingle.twine.fragments.myprofile.EditProfileGeneralFragment;
import com.mingle.twine.models.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.prefs.SessionManager;
import app.user.ApiService;
import io.reactivex.plugins.RxJavaPlugins;
import replacement.DeviceLocation;
import replacement.ScreenTest;
import replacement.TestServer;

/**
 * The profile editor's location refresh: each fix is geocoded and sent to the server as the user's location and
 * country, the countries the user looks for follow it, and the editor shows the place.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceLocation.PlayServices.class, DeviceLocation.FusedProvider.class, DeviceLocation.Geocoding.class},
        instrumentedPackages = {DeviceLocation.AVAILABILITY, DeviceLocation.LOCATION})
public class LocationRefreshTest extends ScreenTest {

    // The application serves as context for the server connection, sign-in, permissions and the
    // location service.
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearLocation() {
        // Cleared so a place from this test cannot answer a later one.
        DeviceLocation.place = null;
        SessionManager.getInstance().clear();
        // Setting null restores RxJava's default error handling for later tests.
        RxJavaPlugins.setErrorHandler(null);
    }

    @Test
    public void fixesInTwoCountriesUpdateTheUserOnTheServerAndTheEditor() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Undeliverable RxJava errors would otherwise go to the default handler; here they are
        // kept and must be none at the end.
        RxJavaPlugins.setErrorHandler(errors::add);
        TestServer.connect(app);
        User user = TestServer.signIn(app, "Ann");
        SessionManager.getInstance().setUser(user);
        // The foreground service location permission is granted along with fine and coarse
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION);

        EditProfileActivity editor = start(EditProfileActivity.class, new Intent(app, EditProfileActivity.class));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The location row opens the general sheet as a child fragment of the editor's form.
        editor.findViewById(R.id.layoutLocation).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment form = editor.getSupportFragmentManager().findFragmentByTag(EditProfileFragment.class.getSimpleName());
        // The form is tagged with its simple class name, while the sheet in its child manager is
        // tagged with the full class name.
        Fragment sheet = form.getChildFragmentManager().findFragmentByTag(EditProfileGeneralFragment.class.getName());
        View refresh = sheet.requireView().findViewById(R.id.ivRefreshLocation);
        // The refresh icon must be visible and laid out with a real size, so a tap on it is a real
        // possible tap.
        assertTrue(refresh.isShown() && refresh.getWidth() > 0 && refresh.getHeight() > 0);
        TextView shown = sheet.requireView().findViewById(R.id.tvLocation);

        fix(refresh, user, "Wan Chai", "HK", "Hong Kong", 22.28, 114.17);
        // Shown as "city, country", here "Wan Chai, Hong Kong".
        assertEquals("Wan Chai, Hong Kong", shown.getText().toString());
        save("profile-edit-general", sheet.requireView());
        // The icon is gone until the refresh interval has passed; the place still takes a tap.
        fix(shown, user, "Shibuya", "JP", "Japan", 35.66, 139.70);
        assertEquals("Shibuya, Japan", shown.getText().toString());
        assertEquals(List.of(), errors);
    }

    /** Taps the view, the device finds itself at the place, and the server comes to have it as the user's. */
    private void fix(View tap, User user, String city, String countryCode, String country, double latitude, double longitude)
            throws InterruptedException {
        // The place is set in DeviceLocation.place before the tap, so it is ready when the fix
        // arrives.
        Address place = new Address(Locale.ENGLISH);
        place.setLocality(city);
        place.setCountryCode(countryCode);
        place.setCountryName(country);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        DeviceLocation.place = place;
        tap.performClick();
        // Lets the tap start the location request before the fix is sent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Stamped with the current time so the fix counts as fresh.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Polls the server until the looking-for countries are exactly this country code, which is
        // the last change a fix produces.
        idleUntil(() -> List.of(countryCode).equals(ApiService.getInstance().fetchUser(user.getId(), new HashMap<>()).blockingGet()
                .getLookingForCountries()));
        User saved = ApiService.getInstance().fetchUser(user.getId(), new HashMap<>()).blockingGet();
        assertEquals(city + ", " + country, saved.getLocation());
        assertEquals(countryCode, saved.getCountryCode());
        assertEquals(List.of(countryCode), saved.getLookingForCountries());
        // Gives the editor time to show the new place before the caller checks the text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

}
