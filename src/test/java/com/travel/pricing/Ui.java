package com.travel.pricing;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.shadows.ShadowDialog;

/** What a user does on screen: taps in dialogs, wheel picks, pulls and list rows. */
public final class Ui {

    private Ui() {
    }

    /** Taps the view of the given id in the dialog shown last. */
    public static void tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the choice at the index in the list dialog shown last. */
    public static void choose(int index) {
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_list_items);
        items.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the wheels of the picker shown last to the indices and confirms. */
    public static void pick(int... indices) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < indices.length; i++) {
            ((NumberPicker) dialog.getWindow().getDecorView().findViewWithTag("option" + (i + 1))).setValue(indices[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The item views of a list. */
    public static View row(RecyclerView list, int index) {
        return list.getItemParent().getChildAt(index);
    }

    /** A finger drag over the layout: down pulls to refresh, up (at the end of the list) pulls to load more. */
    public static void pull(SmartRefreshLayout layout, boolean down) {
        layout.getChildAt(0).scrollTo(0, down ? 0 : Integer.MAX_VALUE / 2);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, down ? 600 : 10, 0));
    }

    /** Sets the time picker shown last and confirms. */
    public static void setTime(int hour, int minute) {
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np_time_hour)).setValue(hour);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np_time_minute)).setValue(minute);
        tapInDialog(R.id.tv_time_confirm);
    }

    /** Taps the view again once the SingleClick interval (1 s) has passed since the last tap. */
    public static void tapAgain(View view) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }
}
