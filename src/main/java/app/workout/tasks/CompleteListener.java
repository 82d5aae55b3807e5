package app.workout.tasks;

/**
 * Called on the main thread once a task has finished, whether it succeeded or failed.
 */
public interface CompleteListener<T> {
	/**
	 * Task passes the same task the listener was added to.
	 */
	void onComplete(Task<T> task);
}
