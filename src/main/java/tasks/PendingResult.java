package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of work that finishes later. It completes once, with a value or with an exception,
 * and then tells its listeners on the main thread.
 */
public class PendingResult<T> {

    /**
     * Called on the main thread, once for each time the listener was added.
     */
    public interface Listener<T> {
        void onComplete(PendingResult<T> result);
    }

    /**
     * Guarded by this. The list is cleared on each notify, so every added listener is called at
     * most once.
     */
    private final List<Listener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Throws unless the work completed successfully. Check isSuccessful or getException first.
     */
    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Result is not yet available");
        }
        if (exception != null) {
            throw new IllegalStateException("The work failed", exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /**
     * Completes with a value. Returns false, changing nothing, if already complete.
     */
    public boolean setResult(T value) {
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
        }
        // Called outside the lock, so listener callbacks are never run while this object is held.
        notifyListeners();
        return true;
    }

    /**
     * Completes with an exception. Returns false, changing nothing, if already complete.
     */
    public boolean setException(Exception error) {
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = error;
        }
        notifyListeners();
        return true;
    }

    /**
     * Adds a listener, called on the main thread once complete (at once if already complete).
     */
    public PendingResult<T> addListener(Listener<T> listener) {
        synchronized (this) {
            listeners.add(listener);
            // When not yet complete, the listener waits for setResult or setException.
            if (!complete) {
                return this;
            }
        }
        // When already complete, the listener is still posted to the main thread and never called
        // inline.
        notifyListeners();
        return this;
    }

    private void notifyListeners() {
        final List<Listener<T>> pending;
        synchronized (this) {
            // Copying and clearing under the lock means two concurrent notifies never post the
            // same listener twice.
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        // Callbacks run only when the main looper processes its queue.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (final Listener<T> listener : pending) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(PendingResult.this);
                }
            });
        }
    }
}
