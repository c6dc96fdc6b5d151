// Stand-in for Android-PickerView's OnOptionsSelectListener (not served here).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** The selected index of each wheel. */
    void onOptionsSelect(int options1, int options2, int options3, View view);
}
