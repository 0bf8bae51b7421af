package by.peltelin.avid.android.avidreader.push;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.concurrent.Executor;

/** A fresh WorkManager for a test's application that runs its work on the calling thread (work-testing is not served). */
final class TestWorkManager {
    private TestWorkManager() {
    }

    static void install(Context context) {
        Executor now = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(now).setTaskExecutor(now)
                .setDefaultProcessName(context.getPackageName()).build();
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createTestWorkManager(context, configuration, new WorkManagerTaskExecutor(now)));
    }
}
