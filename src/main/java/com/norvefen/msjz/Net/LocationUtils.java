/*
 * Gets one location fix, then its address, for a single stored callback. setAddressCallback either
 * hands over the last known fix at once or registers the listener, which unregisters itself after
 * its first fix. deliver reports the coordinates on the current thread, then runs Geocoder on a
 * new thread, so onGetAddress arrives off the main thread.
 */
package com.norvefen.msjz.Net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's location from LocationManager and its address from Geocoder.
 */
public class LocationUtils {
    public interface AddressCallback {
        void onGetLocation(double latitude, double longitude);

        void onGetAddress(Address address);
    }

    /**
     * Created on the first call to getInstance; the context passed on later calls is ignored.
     */
    private static LocationUtils instance;
    private final LocationManager locationManager;
    private final Geocoder geocoder;
    /**
     * Each call to setAddressCallback overwrites this, so only the latest caller receives later
     * fixes.
     */
    private AddressCallback addressCallback;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Removing the listener first makes each request yield one fix only.
            locationManager.removeUpdates(this);
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationUtils(Context context) {
        // The application context is kept, so the long-lived singleton holds no activity.
        Context app = context.getApplicationContext();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(app, Locale.getDefault());
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    /** Asks for the location now: the last known one, else the next one a provider gives. */
    @SuppressLint("MissingPermission")
    public void setAddressCallback(AddressCallback addressCallback) {
        this.addressCallback = addressCallback;
        // GPS is used when it is enabled; otherwise the network provider is used.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            deliver(last);
        } else {
            // A minimum time and distance of 0 deliver the first fix as soon as it arrives. The
            // callbacks run on the main looper.
            locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        }
    }

    private void deliver(Location location) {
        // Copying the callback to a local lets the geocoding thread keep the callback that was
        // current at delivery, even if it is replaced later.
        AddressCallback callback = addressCallback;
        if (callback == null) return;
        callback.onGetLocation(location.getLatitude(), location.getLongitude());
        new Thread(() -> {
            try {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // When no address is found, or an IOException is caught, only onGetLocation will
                // have been called.
                if (addresses != null && !addresses.isEmpty()) {
                    callback.onGetAddress(addresses.get(0));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
