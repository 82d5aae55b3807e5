/*
 * Holds the result of an update check: the constructor accepts the full set of update details but
 * keeps only the available version code and the client version's staleness in days. The staleness
 * is a boxed Integer, so it can be null.
 */
package app.inappupdate;

import android.app.PendingIntent;

public class AppUpdateInfo {

    public final int availableVersionCode;
    public final Integer clientVersionStalenessDays;

    public AppUpdateInfo(
            String packageName,
            int updateAvailability,
            int availableVersionCode,
            int installStatus,
            Integer clientVersionStalenessDays,
            int updatePriority,
            long bytesDownloaded,
            long totalBytesToDownload,
            long updateTimestampMillis,
            long inAppUpdatePriority,
            PendingIntent intentForImmediateUpdate,
            PendingIntent intentForFlexibleUpdate,
            PendingIntent intentForImmediateUpdateResolution,
            PendingIntent intentForFlexibleUpdateResolution) {
        this.availableVersionCode = availableVersionCode;
        this.clientVersionStalenessDays = clientVersionStalenessDays;
    }
}
