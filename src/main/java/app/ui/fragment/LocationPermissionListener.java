/*
 * Handles the home screen's location permission dialog: cancel shows a toast that orders are
 * unavailable, and confirm requests fine, coarse and background location through XXPermissions. It
 * keeps the fragment and both order flags, with hasOrder holding the receive-order flag, so
 * LocationPermissionCallback can resume the same path after a full grant.
 */
package app.ui.fragment;

import app.ui.dialog.MessageDialog;

import com.hjq.base.BaseDialog;
import com.hjq.permissions.XXPermissions;

public class LocationPermissionListener implements MessageDialog.OnListener {
    final HomeFragment fragment;
    final boolean createOrder;
    final boolean hasOrder;

    public LocationPermissionListener(HomeFragment fragment, boolean createOrder, boolean hasOrder) {
        this.fragment = fragment;
        this.createOrder = createOrder;
        this.hasOrder = hasOrder;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        fragment.toast("取消授权，无法使用订单");
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        XXPermissions.with(this.fragment.getContext())
                                .permission("android.permission.ACCESS_FINE_LOCATION")
                                .permission("android.permission.ACCESS_COARSE_LOCATION")
                                .permission("android.permission.ACCESS_BACKGROUND_LOCATION")
                                .request(new LocationPermissionCallback(this));
    }
}
