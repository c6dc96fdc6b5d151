// Stand-in for androidx.core's ContextCompat (an AAR, not usable here).
package b.i.d;

import android.content.Context;

public final class c_2 {

    private c_2() {
    }

    /** getSystemService */
    public static <T> T n(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
