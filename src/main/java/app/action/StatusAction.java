/*
 * Default methods that switch a screen's StatusLayout between a loading indicator, an
 * icon-and-hint state with an optional retry listener, and hidden; the implementing screen
 * supplies the layout through getStatusLayout. The resource-id overload resolves the drawable and
 * string through the layout's context and then calls the Drawable/CharSequence overload, so
 * showEmpty and showError both end in one place.
 */
package app.action;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.travel.pricing.R;
import com.travel.pricing.widget.StatusLayout;

/**
 * Loading, empty and error states shown in a screen's StatusLayout.
 */
public interface StatusAction {

    StatusLayout getStatusLayout();

    default void showLoading() {
        showLoading(0);
    }

    /** id: a drawable for the progress indicator, or 0 for the default one. */
    default void showLoading(int id) {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setLoading(id);
    }

    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        // Unlike the other methods, this one tolerates a null layout and hides the layout only
        // when it is showing.
        if (layout != null && layout.isShow()) {
            layout.hide();
        }
    }

    default void showEmpty() {
        showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, null);
    }

    default void showError(StatusLayout.OnRetryListener listener) {
        showLayout(R.drawable.status_error_ic, R.string.status_layout_error_request, listener);
    }

    default void showLayout(int drawableId, int stringId, StatusLayout.OnRetryListener listener) {
        Context context = getStatusLayout().getContext();
        showLayout(context.getDrawable(drawableId), context.getString(stringId), listener);
    }

    default void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setIcon(drawable);
        layout.setHint(hint);
        layout.setOnRetryListener(listener);
    }
}
