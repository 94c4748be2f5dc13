// Stand-in for AndroidX's LifecycleObserver: a marker for classes with @OnLifecycleEvent methods.
package androidx.lifecycle;

public interface LifecycleObserver {
}
