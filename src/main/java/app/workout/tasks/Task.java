/*
 * Holds an outcome that has already finished, either a result or the exception that ended it, and
 * only the exception decides isSuccessful. Each add-listener method posts its callback to the main
 * looper rather than calling it, so the callback runs on the main thread after the adding call has
 * returned. continueWithTask runs the continuation on the given executor and blocks the caller
 * until it returns.
 */
package app.workout.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * A piece of work that has already finished, successfully or with the exception that ended it.
 * Listeners added to it are run on the main thread.
 */
public final class Task<T> {

	private final Exception exception;
	private final T result;

	private Task(Exception exception, T result) {
		this.exception = exception;
		this.result = result;
	}

	public static <T> Task<T> succeeded() {
		return new Task<>(null, null);
	}

	public static <T> Task<T> succeeded(T result) {
		return new Task<>(null, result);
	}

	public static <T> Task<T> failed(Exception exception) {
		return new Task<>(exception, null);
	}

	public T getResult() {
		return result;
	}

	/** Runs the continuation on the executor and waits for the task it returns. */
	public <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
		FutureTask<Task<R>> next = new FutureTask<>(new Callable<Task<R>>() {
			@Override
			public Task<R> call() throws Exception {
				return continuation.then(Task.this);
			}
		});
		executor.execute(next);
		try {
			// get() rethrows a continuation's exception wrapped in an ExecutionException, so the
			// failed task holds that wrapper and not the original exception.
			return next.get();
		} catch (Exception e) {
			return failed(e);
		}
	}

	public boolean isSuccessful() {
		return exception == null;
	}

	public Task<T> addOnCompleteListener(final CompleteListener<T> listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(Task.this);
			}
		});
		return this;
	}

	public Task<T> addOnSuccessListener(final SuccessListener<? super T> listener) {
		if (exception == null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess(result);
				}
			});
		}
		return this;
	}

	public Task<T> addOnFailureListener(final FailureListener listener) {
		if (exception != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onFailure(exception);
				}
			});
		}
		return this;
	}
}
