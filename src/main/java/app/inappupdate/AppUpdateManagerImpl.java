/*
 * Requests update information for the app's own package through the update service's connection.
 * It returns a pending result that completes when the submitted task finishes. If the service has
 * no connection, it returns a result that has already failed, after logging the error.
 */
package app.inappupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import core.UpdateException;

import tasks.PendingResult;
import tasks.ResultSource;

public final class AppUpdateManagerImpl implements AppUpdateManager {
    public final UpdateService manager;
    public final Context appContext;

    public AppUpdateManagerImpl(UpdateService manager, UpdateDataSource dataSource, Context appContext) {
        new Handler(Looper.getMainLooper());
        this.manager = manager;
        this.appContext = appContext;
    }

    @Override
    public final PendingResult requestUpdateInfo() {
        String packageName = this.appContext.getPackageName();
        PendingResult result;
        if (manager.connection == null) {
            // Without a service connection the request fails right away
            UpdateService.logger.error("onError(%d)", -9);
            UpdateException exception = new UpdateException(-9, 1);
            result = new PendingResult<>();
            result.setException(exception);
        } else {
            UpdateService.logger.info("requestUpdateInfo(%s)", packageName);
            ResultSource source = new ResultSource<>();
            // The same source is given to the task and to submit. The caller receives that
            // source's result, so whatever completes the source completes what the caller holds.
            manager.connection.submit(new RequestUpdateInfoTask(manager, source, packageName, source), source);
            result = source.result;
        }
        return result;
    }
}
