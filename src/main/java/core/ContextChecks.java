package core;

import android.app.job.JobScheduler;
import android.content.Context;

/**
 * This class holds static helpers only and cannot be instantiated.
 */
public final class ContextChecks {

    private ContextChecks() {
    }

    /**
     * Looks up the job scheduler the context offers. Returns null where there is none.
     */
    public static JobScheduler lookup(Context context) {
        // A null result passes through the cast, so callers must handle null.
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
