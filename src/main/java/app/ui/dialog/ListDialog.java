/*
 * Builds a choice dialog with one inflated row per item, each showing String.valueOf of that item.
 * A row tap or the cancel button dismisses the dialog first, then calls the one stored listener.
 * setItems may be called again: it clears the old rows first. The listener is held through an
 * unchecked cast to OnListener<Object>, so the items given to setItems must be of the type that
 * listener expects.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.travel.pricing.R;

import java.util.List;

/**
 * A list of choices, in the given order, and a cancel button. A tap dismisses the dialog and
 * reports the choice and its position.
 */
public final class ListDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ViewGroup itemsView;
        /**
         * Read when a row or cancel is tapped, not when rows are built, so setListener may come
         * before or after setItems.
         */
        private OnListener<Object> listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.list_dialog);
            itemsView = findViewById(R.id.ll_list_items);
            findViewById(R.id.tv_list_cancel).setOnClickListener(view -> {
                dismiss();
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
            });
        }

        public Builder setItems(List<?> items) {
            // Clears rows from an earlier call, so a second call replaces the rows rather than
            // adding to them; an empty list leaves no rows.
            itemsView.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                // Copied to an effectively final local so each row's click lambda keeps its own
                // index; for example, the third item reports position 2.
                int position = i;
                // Inflated with attachToRoot false and added below; the root of list_dialog_item
                // must be a TextView or this cast fails.
                TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.list_dialog_item, itemsView, false);
                view.setText(String.valueOf(item));
                view.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onSelected(getDialog(), position, item);
                    }
                });
                itemsView.addView(view);
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setListener(OnListener<?> listener) {
            this.listener = (OnListener<Object>) listener;
            return this;
        }
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, int position, T item);

        void onCancel(BaseDialog dialog);
    }
}
