/*
 * Stand-in for the Play Store's in-app update service (Play Core). Its connection exists only
 * where the Play Store app is installed; without it every request fails at once with error code -9.
 * It has no way to reach the store, so it answers the version that the store lists: the installed
 * one (no newer version available) unless a test's own call sets listedVersionCode.
 */
package app.inappupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import tasks.ResultSource;

public final class UpdateService {
    public static final String PLAY_STORE_PACKAGE = "com.android.vending";
    public static final String KEY_UPDATE_AVAILABILITY = "update.availability";
    public static final String KEY_VERSION_CODE = "version.code";
    public static final String KEY_INSTALL_STATUS = "install.status";
    public static final String KEY_STALENESS_DAYS = "client.version.staleness.days";
    public static final String KEY_UPDATE_PRIORITY = "update.priority";
    /** Update availability: no newer version than the installed one. */
    public static final int UPDATE_NOT_AVAILABLE = 1;
    /** Update availability: the store lists a newer version. */
    public static final int UPDATE_AVAILABLE = 2;
    /** The version code that the store lists; 0 lists the installed version. */
    public static int listedVersionCode;

    public static final Logger logger = new Logger("AppUpdateService");

    /** Null where the Play Store is not installed. */
    public final Connection connection;

    public UpdateService(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        connection = isInstalled(appContext, PLAY_STORE_PACKAGE) ? new Connection(appContext) : null;
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void info(String format, Object... args) {
            Log.i(tag, String.format(Locale.US, format, args));
        }

        public void error(String format, Object... args) {
            Log.e(tag, String.format(Locale.US, format, args));
        }
    }

    /** Runs the submitted requests one after another off the main thread. */
    public static final class Connection {
        private final Context context;
        // A daemon thread, so a waiting connection does not keep the process alive
        private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "AppUpdateService");
            thread.setDaemon(true);
            return thread;
        });

        Connection(Context context) {
            this.context = context;
        }

        public void submit(Runnable task, ResultSource<?> source) {
            try {
                executor.execute(task);
            } catch (RejectedExecutionException e) {
                source.setException(e);
            }
        }

        /** The update info of an installed package: the listed version, available when newer than its own. */
        public Bundle requestUpdateInfo(String packageName) throws PackageManager.NameNotFoundException {
            PackageInfo installed = context.getPackageManager().getPackageInfo(packageName, 0);
            int listed = listedVersionCode > 0 ? listedVersionCode : installed.versionCode;
            Bundle info = new Bundle();
            info.putInt(KEY_UPDATE_AVAILABILITY, listed > installed.versionCode ? UPDATE_AVAILABLE : UPDATE_NOT_AVAILABLE);
            info.putInt(KEY_VERSION_CODE, listed);
            info.putInt(KEY_INSTALL_STATUS, 0);
            info.putInt(KEY_UPDATE_PRIORITY, 0);
            return info;
        }
    }
}
