package by.peltelin.avid.android.avidreader.usecases.crls;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

/** WorkManager for tests (work-testing is not served). */
public final class TestWorkManager {
    private TestWorkManager() {
    }

    /**
     * Before a test's application is made: WorkManager keeps its instance in static fields, which outlive an earlier
     * test's application; this forgets it, so that the application's first use starts one from its own configuration.
     */
    public static void reset() {
        try {
            WorkManagerImpl.setDelegate(null);
            Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh WorkManager for the application, with its worker factory, that runs its tasks on the calling thread and
     * takes this process for the default one (Robolectric leaves the application's process name unset).
     */
    public static void install(Context context) {
        Executor now = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(now).setTaskExecutor(now)
                .setWorkerFactory(((Configuration.Provider) context).getWorkManagerConfiguration().getWorkerFactory())
                .setDefaultProcessName(context.getPackageName()).build();
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createTestWorkManager(context, configuration, new WorkManagerTaskExecutor(now)));
    }
}
