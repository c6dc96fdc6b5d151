// Stand-in for Toaster (not served here): short toasts through the platform Toast.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class Toaster {

    private static Application application;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(int id) {
        Toast.makeText(application, id, Toast.LENGTH_SHORT).show();
    }
}
