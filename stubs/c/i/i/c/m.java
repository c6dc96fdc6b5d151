// Stand-in for the hjq widget module's SwitchButton (not served here): a platform Switch.
package c.i.i.c;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class m extends Switch {

    public m(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** OnCheckedChangeListener */
    public interface b_2 {
        void D0(m button, boolean checked);
    }
}
