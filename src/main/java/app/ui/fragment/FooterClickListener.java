package app.ui.fragment;

import android.view.View;

/**
 * Shows a toast through the given OrderListFragment; the clicked view is ignored.
 */
final class FooterClickListener implements View.OnClickListener {
    private final OrderListFragment receiver;

    FooterClickListener(OrderListFragment statusFragment) {
        this.receiver = statusFragment;
    }

    @Override
    public final void onClick(View view) {
        this.receiver.toast("点击了尾部");
    }
}
