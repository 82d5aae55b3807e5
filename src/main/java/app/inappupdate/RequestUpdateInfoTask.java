package app.inappupdate;

import android.os.Bundle;

import tasks.ResultSource;

/**
 * Asks the update service for the update info of one package and completes the result with it.
 * A failed request completes the failure source instead.
 */
public final class RequestUpdateInfoTask implements Runnable {
    public final UpdateService service;
    public final ResultSource failureSource;
    public final String packageName;
    public final ResultSource<AppUpdateInfo> resultSource;

    public RequestUpdateInfoTask(UpdateService service, ResultSource failureSource, String packageName,
            ResultSource<AppUpdateInfo> resultSource) {
        this.service = service;
        this.failureSource = failureSource;
        this.packageName = packageName;
        this.resultSource = resultSource;
    }

    @Override
    public void run() {
        try {
            // The call runs on whichever thread runs this task. Any exception it throws completes
            // the failure source, and the result source is left untouched.
            Bundle info = service.connection.requestUpdateInfo(packageName);
            // The service leaves the staleness out when it does not know it
            Integer stalenessDays = info.containsKey(UpdateService.KEY_STALENESS_DAYS)
                    ? info.getInt(UpdateService.KEY_STALENESS_DAYS) : null;
            // Bundle.getInt returns 0 for a missing key, so an absent availability, version,
            // status or priority reads as 0. Fields the service bundle does not carry are filled
            // with zeros and nulls.
            resultSource.setResult(new AppUpdateInfo(packageName,
                    info.getInt(UpdateService.KEY_UPDATE_AVAILABILITY),
                    info.getInt(UpdateService.KEY_VERSION_CODE),
                    info.getInt(UpdateService.KEY_INSTALL_STATUS),
                    stalenessDays, info.getInt(UpdateService.KEY_UPDATE_PRIORITY),
                    0L, 0L, 0L, 0L, null, null, null, null));
        } catch (Exception e) {
            UpdateService.logger.error("requestUpdateInfo(%s) failed: %s", packageName, e);
            failureSource.setException(e);
        }
    }
}
