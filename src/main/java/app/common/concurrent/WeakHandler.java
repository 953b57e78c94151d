/*
 * Wraps an Android Handler so that its queue reaches posted runnables and the message callback
 * only through weak references. Each posted runnable is held strongly by a node in a lock-guarded
 * doubly linked list hanging off head, and the queue receives only the node's TrackedRunnable,
 * which refers to runnable and node weakly. Running a wrapper unlinks its node first;
 * removeCallbacks finds the node by identity and removes its wrapper from the queue. Messages go
 * straight to the inner CallbackHandler, which passes them to the callback this object keeps
 * strongly.
 */
package app.common.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 将Handler封装好，操作Runnable的地方使用链表将其包装然后传给内部的Handler
 */
public class WeakHandler {
    /**
     * Single lock shared by every node, since head and wrapAndTrack both pass this instance; it is
     * declared before head, whose initializer reads it, and must be reentrant because
     * removeRunnable calls unlink while already holding it.
     */
    public Lock lock = new ReentrantLock();
    /**
     * Inner handler that queues messages and wrapped runnables; every post, send and remove call
     * ends up here.
     */
    public final WeakHandler.CallbackHandler handler;
    // Head of runnables doubly linked list. Following runnables are threaded through next and prev.
    @VisibleForTesting
    public final WeakHandler.RunnableNode head = new WeakHandler.RunnableNode(lock, null);
    // Strong reference to the callback; the inner handler only holds it weakly
    public final Handler.Callback callback;

    /**
     * 从链表中对runnable进行包装
     *
     * @return 包装之后的TrackedRunnable
     */
    private TrackedRunnable wrapAndTrack(@NonNull Runnable runnable) {
        // Null is rejected here because the @NonNull annotation is not enforced at run time.
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        RunnableNode runnableNode = new RunnableNode(lock, runnable);
        // New nodes go right after head, so the list runs from the most recently posted runnable
        // to the oldest.
        head.insertAfter(runnableNode);
        // Only the wrapper enters the queue; the strong reference to the runnable stays in the
        // list until the node is unlinked.
        return runnableNode.removable;
    }

    public static class TrackedRunnable implements Runnable {
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<RunnableNode> nodeRef;

        public TrackedRunnable(WeakReference<Runnable> runnableRef,
                        WeakReference<RunnableNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            // Both references are read before unlinking; once the node leaves the list, the local
            // variable is what keeps the runnable alive while it runs.
            Runnable runnable = runnableRef.get();
            RunnableNode runnableNode = nodeRef.get();
            if (runnableNode != null) {
                // Unlink the node from the list before running the runnable.
                runnableNode.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * List node that owns the runnable strongly and creates its wrapper once, so unlink and
     * removeRunnable always return that same wrapper.
     */
    public static class RunnableNode {
        @NonNull
        public final Runnable runnable;
        @Nullable
        public RunnableNode prev;
        @Nullable
        public RunnableNode next;
        @NonNull
        public Lock lock;
        @NonNull
        public final TrackedRunnable removable;

        public RunnableNode(
                @NonNull Lock lock,
                @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.removable =
                    new TrackedRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Unlinks self from the list and returns its wrapped runnable.
         */
        public TrackedRunnable unlink() {
            // Splices the node out and nulls its links, so a second unlink changes nothing; head
            // is never unlinked, as removeRunnable starts after it.
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }

            return removable;
        }

        /**
         * Places newHead between this node and its old successor: with head -> A, inserting B
         * gives head -> B -> A and A.prev = B.
         */
        public void insertAfter(@NonNull RunnableNode newHead) {
            lock.lock();
            try {
                if (this.next != null) {
                    this.next.prev = newHead;
                }
                newHead.next = this.next;
                this.next = newHead;
                newHead.prev = this;
            } finally {
                lock.unlock();
            }
        }

        @Nullable
        public TrackedRunnable removeRunnable(Runnable runnable) {
            lock.lock();
            try {
                RunnableNode current = next;
                while (current != null) {
                    if (current.runnable == runnable) {
                        return current.unlink();
                    }
                    current = current.next;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }

    /**
     * Posted runnables are run by Handler itself and never reach handleMessage; only messages are
     * passed on to the weakly held Callback.
     */
    public static class CallbackHandler extends Handler {
        /**
         * Weak reference to the callback that handles messages.
         */
        @Nullable
        public final WeakReference<Callback> callbackRef;

        /**
         * Constructors without a looper bind to the calling thread's Looper, as Handler's
         * no-argument constructor does.
         */
        public CallbackHandler() {
            callbackRef = null;
        }

        public CallbackHandler(
                WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        public CallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        public CallbackHandler(
                Looper looper, WeakReference<Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Handlers built without a callback drop every message.
            if (callbackRef == null) {
                return;
            }

            // A collected callback likewise drops the message.
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    /**
     * Creates a handler without a message callback.
     */
    public WeakHandler() {
        this.callback = null;
        this.handler = new WeakHandler.CallbackHandler();
    }

    /**
     * Creates a handler without a message callback.
     *
     * @param looper The looper that the event dispatching is done on
     */
    public WeakHandler(@NonNull Looper looper) {
        this.callback = null;
        this.handler = new WeakHandler.CallbackHandler(looper);
    }

    /**
     * Creates a handler that passes messages to {@code callback}.
     *
     * @param callback Receives the handled messages
     */
    public WeakHandler(@Nullable Handler.Callback callback) {
        // The strong field keeps the callback alive for as long as this object lives, so the inner
        // handler's weak reference stays valid; a null callback makes messages drop.
        this.callback = callback;
        this.handler = new WeakHandler.CallbackHandler(new WeakReference<>(callback));
    }

    /**
     * Creates a handler on {@code looper} that passes messages to {@code callback}.
     *
     * @param looper   The looper that the event dispatching is done on
     * @param callback Receives the handled messages
     */
    public WeakHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        this.handler =
                new WeakHandler.CallbackHandler(looper, new WeakReference<>(callback));
    }

    public final Looper getLooper() {
        return handler.getLooper();
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final void removeMessages(int what, Object object) {
        handler.removeMessages(what, object);
    }

    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    public final boolean hasMessages(int what, Object object) {
        return handler.hasMessages(what, object);
    }

    public final boolean post(@NonNull Runnable r) {
        // The node is linked before the wrapper is posted, so the runnable is held from posting
        // until it runs or is removed.
        return handler.post(wrapAndTrack(r));
    }

    public final boolean postAtFrontOfQueue(Runnable runnable) {
        return handler.postAtFrontOfQueue(wrapAndTrack(runnable));
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(wrapAndTrack(runnable), delayMillis);
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return handler.postAtTime(wrapAndTrack(r), uptimeMillis);
    }

    public final boolean postAtTime(Runnable runnable, Object token, long uptimeMillis) {
        return handler.postAtTime(wrapAndTrack(runnable), token, uptimeMillis);
    }

    public final void removeCallbacks(Runnable runnable) {
        // Removal goes through the list node because only its wrapper sits in the queue; passing
        // the raw runnable to Handler would match nothing.
        TrackedRunnable removableRunnable = head.removeRunnable(runnable);
        if (removableRunnable != null) {
            handler.removeCallbacks(removableRunnable);
        }
    }

    public final void removeCallbacks(Runnable runnable, Object token) {
        TrackedRunnable removableRunnable = head.removeRunnable(runnable);
        if (removableRunnable != null) {
            handler.removeCallbacks(removableRunnable, token);
        }
    }

    /**
     * Messages skip the runnable list entirely and reach the callback through the inner handler.
     */
    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return handler.sendMessageAtFrontOfQueue(msg);
    }
}
