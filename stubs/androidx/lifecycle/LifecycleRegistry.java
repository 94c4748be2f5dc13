// Stand-in for AndroidX's LifecycleRegistry: keeps observers and calls their @OnLifecycleEvent methods.
package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleRegistry {
    private final ProcessLifecycleOwner owner;
    final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();

    LifecycleRegistry(ProcessLifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * Adding an observer sends it no events here; AndroidX first brings a new observer up to the
     * current state with catch-up events.
     */
    public void addObserver(LifecycleObserver observer) {
        owner.attach();
        observers.add(observer);
    }

    void dispatch(Lifecycle.Event event) {
        for (LifecycleObserver observer : observers) {
            for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    OnLifecycleEvent on = m.getAnnotation(OnLifecycleEvent.class);
                    if (on == null || m.getParameterCount() != 0
                            || (on.value() != event && on.value() != Lifecycle.Event.ON_ANY)) continue;
                    try {
                        m.setAccessible(true);
                        m.invoke(observer);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
    }
}
