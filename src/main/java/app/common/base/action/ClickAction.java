package app.common.base.action;

import android.view.View;

/**
 * Click handling shared by screens: registers this listener on views found by id or given
 * directly.
 */
public interface ClickAction extends View.OnClickListener {

    <V extends View> V findViewById(int id);

    default void setOnClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    default void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    default void onClick(View view) {
    }
}
