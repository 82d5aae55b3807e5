package tasks;

/**
 * The writing side of a {@link PendingResult}: the work holds the source and completes
 * {@link #result}, which is handed to the caller.
 */
public class ResultSource<T> {
    public final PendingResult<T> result = new PendingResult<>();

    /**
     * Returns false if the result was already completed. The first completion wins.
     */
    public boolean setResult(T value) {
        return result.setResult(value);
    }

    public boolean setException(Exception error) {
        return result.setException(error);
    }
}
