// Stand-in for AndroidX's ProcessLifecycleOwner: ON_START when the process' first activity starts, ON_STOP when
// the last one stops, told by activity callbacks registered on the application when the first observer comes.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ProcessLifecycleOwner implements Application.ActivityLifecycleCallbacks {
    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();
    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    private Application application;
    private int started;

    public static ProcessLifecycleOwner get() {
        return instance;
    }

    public LifecycleRegistry getLifecycle() {
        return registry;
    }

    void attach() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        if (app == null || app == application) return;
        if (application != null) application.unregisterActivityLifecycleCallbacks(this);
        registry.observers.clear(); // a new application: a new process' lifecycle
        started = 0;
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) registry.dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // ON_STOP goes out at once here; AndroidX waits about 700 ms first, so a configuration
        // change sends none.
        if (started > 0 && --started == 0) registry.dispatch(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    /**
     * Sends nothing here; AndroidX also dispatches ON_RESUME and ON_PAUSE.
     */
    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
