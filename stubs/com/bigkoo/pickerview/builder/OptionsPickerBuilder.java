// Stand-in for Android-PickerView's OptionsPickerBuilder (not served here).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public final class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String[] labels = {"", "", ""};
    private String title;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        labels = new String[]{label1, label2, label3};
        return this;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener, title, labels);
    }
}
