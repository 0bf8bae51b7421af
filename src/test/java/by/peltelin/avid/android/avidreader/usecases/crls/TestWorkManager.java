package by.peltelin.avid.android.avidreader.usecases.crls;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.concurrent.Executor;

/** A fresh WorkManager for a test's application that runs its tasks on the calling thread (work-testing is not served). */
public final class TestWorkManager {
    private TestWorkManager() {
    }

    public static void install(Context context) {
        Executor now = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(now).setTaskExecutor(now)
                .setDefaultProcessName(context.getPackageName()).build();
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createTestWorkManager(context, configuration, new WorkManagerTaskExecutor(now)));
    }
}
