package app.ui.fragment;

import android.view.View;

import com.travel.pricing.ui.fragment.StatusFragment;

/**
 * Shows a toast through the given StatusFragment; the clicked view is ignored.
 */
final class FooterClickListener implements View.OnClickListener {
    private final StatusFragment receiver;

    FooterClickListener(StatusFragment statusFragment) {
        this.receiver = statusFragment;
    }

    @Override
    public final void onClick(View view) {
        this.receiver.toast("点击了尾部");
    }
}
