// Stand-in for Android-PickerView's OptionsPickerBuilder (not served here).
package c.d.a.d;

import android.content.Context;

import c.d.a.f.e_2;
import c.d.a.h.b_2;

public final class a_2 {

    private final Context context;
    private final e_2 listener;
    private String[] labels = {"", "", ""};
    private String title;

    public a_2(Context context, e_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setLabels */
    public a_2 q(String label1, String label2, String label3) {
        labels = new String[]{label1, label2, label3};
        return this;
    }

    /** setTitleText */
    public a_2 I(String title) {
        this.title = title;
        return this;
    }

    /** build */
    public b_2 b() {
        return new b_2(context, listener, title, labels);
    }
}
