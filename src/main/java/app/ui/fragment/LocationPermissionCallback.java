/*
 * Resumes the home screen's order flow with the flags held by its LocationPermissionListener, but
 * only when every requested permission is granted.
 */
package app.ui.fragment;

import app.common.PermissionCallback;

import java.util.List;

public class LocationPermissionCallback extends PermissionCallback {
    final LocationPermissionListener listener;

    public LocationPermissionCallback(LocationPermissionListener locationPermissionListener) {
        this.listener = locationPermissionListener;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        if (all) {
            HomeFragment.applyOrderChoice(listener.fragment, listener.createOrder, listener.hasOrder);
        }
    }
}
