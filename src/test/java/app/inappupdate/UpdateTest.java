package app.inappupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import core.Controller;
import core.Coordinator;
import core.Dispatcher;
import core.Registry;
import core.ServiceBinding;
import core.StateStore;
import core.StoreAccessor;
import core.UpdateException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.ContextStore;
import suppliers.ValueSupplier;
import tasks.PendingResult;
import work.TaskExecutor;

/**
 * Robolectric supplies the package manager and main looper the update code uses.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /** The update manager, built the way the app's start builds it. */
    private static AppUpdateManager updateManager(Context context) {
        ContextHolder appContext = new ContextHolder(context);
        // This mirrors the app's start: switch id 0 gives the data source, and switch id 1 on the
        // manager factory gives the manager.
        ValueSupplier<UpdateService> updateService = ProviderWrapper.wrapProvider(() -> new UpdateService(appContext.getContext()));
        ModuleProviderFactory managerFactory = new ModuleProviderFactory(updateService::get, new SwitchingProvider(appContext, 0), appContext, 0);
        return (AppUpdateManager) new SwitchingProvider(managerFactory, 1).get();
    }

    @Test
    public void providersBuildWhatEachSwitchIdNames() {
        Context context = RuntimeEnvironment.getApplication();
        ContextHolder holder = new ContextHolder(context);
        // The empty implementations matter only by identity, which assertSame checks.
        StateStore store = new StateStore() { };
        Registry registry = new Registry() { };
        // Runs each task inline on the calling thread.
        TaskExecutor executor = Runnable::run;
        Dispatcher dispatcher = new Dispatcher() { };
        ServiceBinding scheduled = new ServiceBinding() { };

        // Switch ids 0, 2 and 3 build the data source, the store accessor and the context store.
        assertSame(context, ((UpdateDataSource) new SwitchingProvider(holder, 0).get()).context);
        assertSame(store, ((StoreAccessor) new SwitchingProvider(() -> store, 2).get()).store);
        // The Robolectric application is its own application context, so ContextStore keeps that
        // same object.
        assertSame(context, ((ContextStore) new SwitchingProvider(holder, 3).get()).context);

        // On the module factory, id 2 builds a Coordinator, id 1 a Controller, and id 3 a service
        // binding.
        Coordinator coordinator = (Coordinator) new ModuleProviderFactory(() -> store, () -> registry, () -> executor, 2).get();
        assertSame(registry, coordinator.registry);
        assertSame(executor, coordinator.executor);
        Controller controller = (Controller) new ModuleProviderFactory(holder, () -> dispatcher, () -> coordinator, 1).get();
        assertSame(context, controller.context);
        assertSame(coordinator, controller.coordinator);
        // This context offers a job scheduler, so the scheduler binding is taken and the fallback never made
        assertSame(scheduled, new ModuleProviderFactory(holder, () -> { throw new AssertionError(); }, () -> scheduled, 3).get());

        // The manager built the app's way keeps the context it was given.
        AppUpdateManagerImpl manager = (AppUpdateManagerImpl) updateManager(context);
        assertSame(context, manager.appContext);
    }

    @Test
    public void withoutAPlayStoreTheRequestFailsAtOnceWithMinus9() {
        // Robolectric has no Play Store package unless one is installed, so the request completes
        // at once.
        PendingResult<?> result = updateManager(RuntimeEnvironment.getApplication()).requestUpdateInfo();
        assertTrue(result.isComplete());
        // -9 is the code reported when no Play Store is present.
        assertEquals(-9, ((UpdateException) result.getException()).getErrorCode());
        boolean[] told = {false};
        // A listener added after completion is not called inline.
        result.addListener(r -> told[0] = true);
        // The listener runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(told[0]);
    }

    @Test
    public void withAPlayStoreTheRequestAnswersTheInstalledVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = UpdateService.PLAY_STORE_PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(playStore);
        PendingResult<?> result = updateManager(context).requestUpdateInfo();
        // The request finishes off the calling thread, so this waits up to 100 × 20 ms = 2 s.
        for (int i = 0; i < 100 && !result.isComplete(); i++) {
            Thread.sleep(20);
        }
        // getResult throws if the wait ran out or the work failed, which fails the test.
        AppUpdateInfo info = (AppUpdateInfo) result.getResult();
        // The available version equals the installed versionCode.
        assertEquals(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode, info.availableVersionCode);
        assertNull(info.clientVersionStalenessDays);
    }
}
