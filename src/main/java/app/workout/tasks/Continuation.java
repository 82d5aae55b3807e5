package app.workout.tasks;

/**
 * The next step after a task: it gets the finished task and returns its own result.
 */
public interface Continuation<T, R> {
	/**
	 * A thrown exception makes continueWithTask return a failed task.
	 */
	R then(Task<T> task) throws Exception;
}
