package app.common;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * A permission request's answer. Screens handle the granted permissions; a denial changes nothing.
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public abstract void onGranted(List<String> permissions, boolean all);
}
