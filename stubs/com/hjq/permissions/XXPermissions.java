// Stand-in for XXPermissions (not served here): checks permissions with the platform and asks for
// the missing ones through the platform request, answered to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (!(base instanceof Activity)) {
            callback.onDenied(missing, false);
            return;
        }
        // Every permission goes to the platform's runtime request here, whereas XXPermissions
        // sends special permissions such as all-files access to their settings pages.
        PermissionFragment fragment = new PermissionFragment();
        fragment.requested = new ArrayList<>(permissions);
        fragment.callback = callback;
        ((Activity) base).getFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
    }

    /** Asks for the permissions once it is attached, then reports the answer and leaves. */
    public static final class PermissionFragment extends Fragment {

        List<String> requested;
        OnPermissionCallback callback;

        @Override
        public void onResume() {
            super.onResume();
            if (requested != null && callback != null) {
                requestPermissions(requested.toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
            }
            OnPermissionCallback answer = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                answer.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                // The never flag is always false in this stub, whereas XXPermissions sets it when
                // a permission has been denied for good.
                answer.onDenied(denied, false);
            }
        }
    }
}
