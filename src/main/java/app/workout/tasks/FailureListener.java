package app.workout.tasks;

/** Told when an asynchronous call such as a Fit session insert has failed. */
public interface FailureListener {
    /**
     * Task posts it to the main thread with the exception it holds.
     */
    void onFailure(Exception e);
}
