package replacement;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the host, not of the app: the device's location services, which Robolectric lacks. Google Play services
 * is installed and up to date (Robolectric has no Play services app, so its library finds none valid), and its fused
 * provider hands on the fixes of the platform's GPS provider, which Robolectric's ShadowLocationManager delivers;
 * the geocoder service names {@link #place} for any coordinates. A test takes them with
 * {@code @Config(shadows = {DeviceLocation.PlayServices.class, DeviceLocation.FusedProvider.class,
 * DeviceLocation.Geocoding.class}, instrumentedPackages = {DeviceLocation.AVAILABILITY, DeviceLocation.LOCATION})}.
 */
public final class DeviceLocation {

    /** The library classes shadowed here, which Robolectric instruments only when asked. */
    public static final String AVAILABILITY = "com.google.android.gms.common.GoogleApiAvailability";
    public static final String LOCATION = "com.google.android.gms.location.LocationServices";

    /** The address the geocoder gives; none while null. */
    public static Address place;

    private DeviceLocation() {
    }

    /**
     * The library's own check runs (it throws where the app's manifest lacks the Play services version it was
     * built with); it finds no Google-signed Play services here and says SERVICE_INVALID, which is taken as present.
     * The check with a minimum version is the one both forms (and the Google Sign-In library) come to.
     */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @RealObject
        private GoogleApiAvailability real;

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            int status = reflector(Check.class, real).isGooglePlayServicesAvailable(context, minApkVersion);
            return status == ConnectionResult.SERVICE_INVALID ? ConnectionResult.SUCCESS : status;
        }

        @ForType(GoogleApiAvailability.class)
        interface Check {
            @Direct
            int isGooglePlayServicesAvailable(Context context, int minApkVersion);
        }
    }

    @Implements(LocationServices.class)
    public static class FusedProvider {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            LocationManager manager = context.getSystemService(LocationManager.class);
            Map<Object, LocationListener> listeners = new HashMap<>();
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getLastLocation":
                                return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                            case "requestLocationUpdates":
                                LocationCallback callback = (LocationCallback) args[1];
                                LocationListener listener = location -> callback.onLocationResult(LocationResult.create(List.of(location)));
                                listeners.put(callback, listener);
                                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, (Looper) args[2]);
                                return Tasks.forResult(null);
                            case "removeLocationUpdates":
                                LocationListener removed = listeners.remove(args[0]);
                                if (removed != null) manager.removeUpdates(removed);
                                return Tasks.forResult(null);
                            default:
                                throw new UnsupportedOperationException(method.getName());
                        }
                    });
        }
    }

    @Implements(Geocoder.class)
    public static class Geocoding {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return place == null ? List.of() : List.of(place);
        }
    }
}
