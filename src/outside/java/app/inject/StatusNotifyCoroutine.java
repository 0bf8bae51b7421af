/*
 * Coroutine launched by AppStatusManager.setStatus. It builds one StatusInfo from the manager's
 * current status and hands it to each listener in set order. p creates a fresh instance for a
 * continuation, and i runs it straight away.
 */
package app.inject;

import appstate.StatusInfo;

import by.peltelin.avid.android.avidreader.ui.StartFragment;

import java.util.List;

public final class StatusNotifyCoroutine extends b8.i_2 implements i8.e_2 {
    public final AppStatusManager statusManager;

    public StatusNotifyCoroutine(AppStatusManager appStatusManager, Z7.e_2 continuation) {
        super(2, continuation);
        this.statusManager = appStatusManager;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        StatusNotifyCoroutine coroutine = (StatusNotifyCoroutine) p((app.coroutines2.C_2) obj, (Z7.e_2) obj2);
        V7.w_2 unit = V7.w_2.a;
        coroutine.r(unit);
        return unit;
    }

    @Override
    public final Z7.e_2 p(Object obj, Z7.e_2 continuation) {
        return new StatusNotifyCoroutine(this.statusManager, continuation);
    }

    @Override
    public final Object r(Object obj) {
        U5.h_2.Z0(obj);
        AppStatusManager appStatusManager = this.statusManager;
        // Built once per run, so every listener in this pass receives the same object.
        StatusInfo statusInfo = appStatusManager.getStatusInfo();
        // Each entry is cast to StartFragment, so a listener of any other type throws
        // ClassCastException here and stops the remaining notifications.
        for (StatusListener onStatusChange : (List<StatusListener>) W7.s_2.H1(appStatusManager.listeners)) {
            ((StartFragment) onStatusChange).onStatusChange(statusInfo);
        }
        return V7.w_2.a;
    }
}
