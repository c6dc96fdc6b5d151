/*
 * Process-wide singleton that, once init registers it with the application, tracks each activity
 * from creation to destruction in a list ordered by creation, so finishAllExcept can close every
 * screen but one kind. Only the created and destroyed callbacks change the list; the other
 * lifecycle callbacks are empty.
 */
package app.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application and the activities that are alive, oldest first.
 */
public final class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        // Drops any activities recorded before this init.
        activities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    /** Finishes every live activity that is not of the given class. */
    public void finishAllExcept(Class<? extends Activity> keep) {
        // Iterates a copy, so the list can change while finishing without disturbing the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares exact classes, so a subclass of keep is still finished.
            if (activity.getClass() != keep) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
