/*
 * Coroutine body that schedules or cancels the periodic CRL update job with the work manager. For
 * a non-negative period it builds a periodic request for CrlUpdateWorker with constraints, a
 * clamped interval and flex, and an initial delay given in minutes. It then enqueues that request
 * under the name "CrlUpdateWork" on the work manager's serial executor. A negative period instead
 * queues cancellation of the work with that name on a background thread. Each invocation runs on a
 * fresh copy made by create.
 */
package app.crl3;

import android.os.Build;
import app.checks.Intrinsics;
import app.collections.EmptySetHolder;
import app.collections.SetCompat;
import app.core.Result;
import app.core.Unit;
import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import app.coroutines2.CoroutineScope;
import app.functions.Function2;
import app.ranges.RangeHelpers;
import app.tasks.EnqueueRunnable;
import app.util.AppHelpers;
import app.work.Constraints;
import app.work.Logger;
import app.work.PeriodicWorkRequest;
import app.work.PeriodicWorkRequestBuilder;
import app.work.WorkRequestBuilder;
import app.work.impl.EnqueueWorkRunnable;
import app.work.impl.OperationImpl;
import app.work.impl.WorkManagerImpl;
import app.work.spec.WorkSpec;
import app.work.utils.CancelRunnable;
import app.work.utils.SerialExecutorImpl;
import by.peltelin.avid.android.avidreader.app.CrlUpdateWorker;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class CrlUpdateScheduler extends ContinuationLambda implements Function2 {
    public final long initialDelayMinutes;
    public final int periodHours;
    public final DelayScheduler workContext;

    public CrlUpdateScheduler(int periodHours, long initialDelayMinutes, DelayScheduler workContext, Continuation completion) {
        super(2, completion);
        this.periodHours = periodHours;
        this.initialDelayMinutes = initialDelayMinutes;
        this.workContext = workContext;
    }

    public final Object invoke(Object scope, Object completion) {
        // invoke uses create to build a new instance bound to the given completion and runs its
        // body at once with Unit, so the captured period, delay and scheduler carry into each run.
        return ((CrlUpdateScheduler)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object value, Continuation completion) {
        return new CrlUpdateScheduler(this.periodHours, this.initialDelayMinutes, this.workContext, completion);
    }

    public final Object invokeSuspend(Object result) {
        // If the incoming result holds a failure, it is rethrown before any scheduling starts.
        AppHelpers.throwOnFailure(result);
        DelayScheduler scheduler = this.workContext;
        int hours = this.periodHours;
        // A negative period cancels the scheduled update work
        if (hours >= 0) {
            LinkedHashSet triggerSet = new LinkedHashSet<>();
            // triggerSet stays empty, so the constraints get an empty trigger set on every API
            // level; only the set object differs between API 24 and above and older versions.
            Set triggers = Build.VERSION.SDK_INT >= 24 ? SetCompat.toSet(triggerSet) : EmptySetHolder.INSTANCE;
            Constraints constraints = new Constraints(2, false, false, true, false, -1L, -1L, triggers);
            TimeUnit intervalUnit = TimeUnit.HOURS;
            Intrinsics.checkNotNullParameter(intervalUnit, "repeatIntervalTimeUnit");
            WorkRequestBuilder builder = new PeriodicWorkRequestBuilder(CrlUpdateWorker.class);
            WorkSpec spec = builder.spec;
            // For example, a 24-hour period gives 86,400,000 ms, while 0 hours gives 0 ms, which
            // the clamps below raise to the 900,000 ms (15 minute) minimum.
            long intervalMillis = intervalUnit.toMillis(hours);
            String tag = WorkSpec.TAG;
            if (intervalMillis < 900000L) {
                Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
            }

            // Interval and flex both come from the same raised value, so flex starts out equal to
            // the interval.
            long interval = RangeHelpers.coerceAtLeast(intervalMillis, 900000L);
            long flex = RangeHelpers.coerceAtLeast(intervalMillis, 900000L);
            if (interval < 900000L) {
                Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
            }

            spec.intervalDuration = RangeHelpers.coerceAtLeast(interval, 900000L);
            if (flex < 300000L) {
                Logger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
            }

            if (flex > spec.intervalDuration) {
                Logger.get().warning(tag, "Flex duration greater than interval duration; Changed to " + interval);
            }

            // coerceIn bounds flex to the range from 300,000 ms to intervalDuration; because flex
            // equals the interval, it ends up as the whole interval, for example 86,400,000 ms for
            // 24 hours.
            spec.flexDuration = RangeHelpers.coerceIn(flex, 300000L, spec.intervalDuration);
            TimeUnit delayUnit = TimeUnit.MINUTES;
            Intrinsics.checkNotNullParameter(delayUnit, "timeUnit");
            // The initial delay is converted from minutes, so for example 30 minutes becomes
            // 1,800,000 ms.
            builder.spec.initialDelay = delayUnit.toMillis(initialDelayMinutes);
            // The delay must stay below Long.MAX_VALUE minus the current time, because adding it
            // to now would otherwise overflow a long. Delays equal to or above that limit throw
            // IllegalArgumentException.
            long maxDelay = Long.MAX_VALUE - System.currentTimeMillis();
            WorkSpec builtSpec = builder.spec;
            if (maxDelay <= builtSpec.initialDelay) {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!".toString());
            }

            // The constraints are attached to the spec before build so the built request carries
            // them.
            builtSpec.constraints = constraints;
            PeriodicWorkRequest request = (PeriodicWorkRequest) builder.build();
            // The work manager instance is looked up from the context held by the DelayScheduler.
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(scheduler.context);
            OperationImpl operation = new OperationImpl();
            // The enqueue step is wrapped and handed to the serial executor instead of running on
            // the caller's thread.
            EnqueueRunnable enqueue = new EnqueueRunnable(request, workManager, "CrlUpdateWork", operation, 3);
            ((SerialExecutorImpl)workManager.workTaskExecutor.serialExecutor).execute(new EnqueueWorkRunnable(workManager, operation, enqueue, request));
        } else {
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(scheduler.context);
            // Cancellation uses the same name as the enqueue branch, so it targets the job that
            // branch schedules.
            CancelRunnable cancel = new CancelRunnable(workManager, "CrlUpdateWork", true);
            workManager.workTaskExecutor.executeOnBackgroundThread(cancel);
        }

        // Both branches only hand work to executors, so this returns without waiting for the
        // enqueue or the cancellation to finish.
        return new Result(Unit.INSTANCE);
    }
}
