// Stand-in for AMap's location client (the device's positioning, an AAR not usable here): reads the
// platform LocationManager's fixes from GPS and network, newest first, and names the place from the
// fix's extras ("address", "aoiName", "city") when the provider gives them, else with the platform
// Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final LocationManager manager;
    private final LocationListener listener = this::onFix;
    private Location latest;
    private AMapLocation named;
    private AMapLocationListener locationListener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Told of every newer fix. */
    public void setLocationListener(AMapLocationListener listener) {
        locationListener = listener;
    }

    public void startLocation() {
        for (String provider : PROVIDERS) {
            try {
                onFix(manager.getLastKnownLocation(provider));
                manager.requestLocationUpdates(provider, 1000L, 0f, listener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: this source gives no fix.
            }
        }
    }

    public void stopLocation() {
        manager.removeUpdates(listener);
    }

    public AMapLocation getLastKnownLocation() {
        if (latest == null) {
            return null;
        }
        if (named == null) {
            named = new AMapLocation(latest);
            android.os.Bundle extras = latest.getExtras();
            if (extras != null && extras.containsKey("aoiName")) {
                // A provider that names its fixes hands the names on with them.
                named.setAddress(extras.getString("address"));
                named.setAoiName(extras.getString("aoiName"));
                named.setCity(extras.getString("city"));
                return named;
            }
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(latest.getLatitude(), latest.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    named.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
                    named.setAoiName(address.getFeatureName());
                    named.setCity(address.getLocality());
                }
            } catch (Exception e) {
                // Without a geocoder the fix has coordinates but no place names.
            }
        }
        return named;
    }

    private void onFix(Location location) {
        if (location != null && (latest == null || location.getTime() >= latest.getTime())) {
            latest = location;
            named = null;
            if (locationListener != null) {
                locationListener.onLocationChanged(new AMapLocation(location));
            }
        }
    }
}
