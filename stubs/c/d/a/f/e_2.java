// Stand-in for Android-PickerView's OnOptionsSelectListener (not served here).
package c.d.a.f;

import android.view.View;

public interface e_2 {

    /** onOptionsSelect: the selected index of each wheel. */
    void a(int options1, int options2, int options3, View view);
}
