// Stand-in for Toaster (not served here): short toasts through the platform Toast.
package c.i.g;

import android.app.Application;
import android.widget.Toast;

public final class k {

    private static Application application;

    private k() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** show(@StringRes int) */
    public static void t(int id) {
        Toast.makeText(application, id, Toast.LENGTH_SHORT).show();
    }
}
