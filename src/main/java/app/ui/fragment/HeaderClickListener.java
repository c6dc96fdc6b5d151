package app.ui.fragment;

import android.view.View;

/**
 * Shows a toast through the given OrderListFragment; the view argument is unused.
 */
final class HeaderClickListener implements View.OnClickListener {
    private final OrderListFragment receiver;

    HeaderClickListener(OrderListFragment statusFragment) {
        this.receiver = statusFragment;
    }

    @Override
    public final void onClick(View view) {
        this.receiver.toast("点击了头部");
    }
}
