package app.workout.tasks;

/** Told when an asynchronous call such as a Fit session insert has succeeded. */
public interface SuccessListener<T> {
    /**
     * Task posts it to the main thread; the result may be null.
     */
    void onSuccess(T result);
}
