/*
 * Contract for requesting update information as a pending result.
 */
package app.inappupdate;

import tasks.PendingResult;

public interface AppUpdateManager {

    PendingResult requestUpdateInfo();
}
