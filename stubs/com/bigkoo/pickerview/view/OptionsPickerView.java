// Stand-in for Android-PickerView's OptionsPickerView (not served here): a dialog with one wheel
// per option list (tagged "option1".."option3"), a title and labels; confirm reports the selected
// indices to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public final class OptionsPickerView {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final String[] labels;
    private final List<?>[] options = new List<?>[3];
    private final int[] selected = new int[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, String[] labels) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.labels = labels;
    }

    /** Independent wheels; a null list has no wheel. */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        options[0] = options1;
        options[1] = options2;
        options[2] = options3;
    }

    /** One wheel. */
    public void setPicker(List<?> options1) {
        setNPicker(options1, null, null);
    }

    public void setSelectOptions(int option1) {
        selected[0] = option1;
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    /**
     * The library draws its own wheel views; this stub uses one NumberPicker per non-null list
     * inside an AlertDialog with fixed cancel and confirm buttons.
     */
    public void show() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        NumberPicker[] wheels = new NumberPicker[3];
        for (int i = 0; i < 3; i++) {
            if (options[i] == null) {
                continue;
            }
            String[] values = new String[options[i].size()];
            for (int j = 0; j < values.length; j++) {
                values[j] = String.valueOf(options[i].get(j));
            }
            wheels[i] = new NumberPicker(context);
            wheels[i].setTag("option" + (i + 1));
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(values.length - 1);
            wheels[i].setDisplayedValues(values);
            wheels[i].setValue(Math.min(selected[i], values.length - 1));
            row.addView(wheels[i]);
            TextView label = new TextView(context);
            label.setText(labels[i]);
            row.addView(label);
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    int[] values = new int[3];
                    for (int i = 0; i < 3; i++) {
                        values[i] = wheels[i] == null ? 0 : wheels[i].getValue();
                    }
                    listener.onOptionsSelect(values[0], values[1], values[2], row);
                })
                .show();
    }
}
