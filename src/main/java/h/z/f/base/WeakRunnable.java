/*
 * Runnable base that holds its target only weakly, so a posted task does not keep the target
 * alive.
 */
package h.z.f.base;

import java.lang.ref.WeakReference;

/**
 * 只持有目标对象的弱引用，目标已被回收时以 null 回调
 *
 */
@SuppressWarnings("unused")
public abstract class WeakRunnable<T> implements Runnable {

    /**
     * This stays null when the no-argument constructor is used, and run() then always passes null.
     */
    public WeakReference<T> reference;

    public WeakRunnable() {
    }

    public WeakRunnable(T t) {
        this.reference = new WeakReference<>(t);
    }

    @Override
    public void run() {
        if (reference != null) {
            T target = reference.get();
            if (target != null) {
                onResult(target);
                return;
            }
        }
        onResult(null);
    }

    public abstract void onResult(T target);
}
