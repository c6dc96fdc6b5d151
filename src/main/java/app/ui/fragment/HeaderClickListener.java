package app.ui.fragment;

import android.view.View;

import com.travel.pricing.ui.fragment.StatusFragment;

/**
 * Shows a toast through the given StatusFragment; the view argument is unused.
 */
final class HeaderClickListener implements View.OnClickListener {
    private final StatusFragment receiver;

    HeaderClickListener(StatusFragment statusFragment) {
        this.receiver = statusFragment;
    }

    @Override
    public final void onClick(View view) {
        this.receiver.toast("点击了头部");
    }
}
