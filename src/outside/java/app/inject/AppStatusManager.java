/*
 * Holds the current card status and a set of listeners. setStatus stores the new value, logs it
 * and launches a StatusNotifyCoroutine on a scope built from M_2.a. That coroutine calls
 * getStatusInfo and passes the result to the listeners. getStatusInfo maps the status ordinal to
 * three localized strings from the context's resources. For the last two states it formats the
 * details text into those strings.
 */
package app.inject;

import android.content.Context;
import android.util.Log;

import appstate.StatusInfo;

import java.util.LinkedHashSet;

import kotlin.NoWhenBranchMatchedException;

import app.coroutines2.M_2;

public final class AppStatusManager {
    public final Context appContext;
    /**
     * An insertion-ordered set. StatusNotifyCoroutine casts each entry to StartFragment when
     * notifying, so every entry added here must be of that type.
     */
    public final LinkedHashSet listeners;
    /**
     * Starts as NO_CARD_LOADED with null details, so getStatusInfo works before setStatus is ever
     * called.
     */
    public StatusExt status = new StatusExt(CardState.NO_CARD_LOADED, null);

    public AppStatusManager(Context context) {
        X5.k_2.t(context, "appContext");
        this.appContext = context;
        listeners = new LinkedHashSet();
    }

    public final StatusInfo getStatusInfo() {
        Log.i("AvAppStatus", "getStatusInfo: " + status);
        StatusExt statusExt = status;
        Object info = StatusInfo.Companion;
        Context context = appContext;
        String str = statusExt.details;
        // строки для текущего статуса: заголовок, описание и дополнительный текст
        String header;
        // Branches on the enum ordinal, so reordering the CardState constants changes which texts
        // are shown. Any ordinal above 4 throws NoWhenBranchMatchedException.
        switch (statusExt.status.ordinal()) {
            case 0:
                header = context.getString(2131951720);
                break;
            case 1:
                header = context.getString(2131951717);
                break;
            case 2:
                header = context.getString(2131951714);
                break;
            case 3:
                header = context.getString(2131951711);
                break;
            case 4:
                header = context.getString(2131951711);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        X5.k_2.s(header, "getString(...)");

        String description;
        switch (statusExt.status.ordinal()) {
            case 0:
                description = context.getString(2131951718);
                break;
            case 1:
                description = context.getString(2131951715);
                break;
            case 2:
                description = context.getString(2131951712);
                break;
            case 3:
                // Ordinals 3 and 4 share the same description resource, and both pass details as
                // its format argument.
                description = context.getString(2131951709, str);
                break;
            case 4:
                description = context.getString(2131951709, str);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        X5.k_2.s(description, "getString(...)");

        String hint;
        switch (statusExt.status.ordinal()) {
            case 0:
                hint = context.getString(2131951719);
                break;
            case 1:
                hint = context.getString(2131951716);
                break;
            case 2:
                hint = context.getString(2131951713);
                break;
            case 3:
                hint = context.getString(2131951710, str);
                break;
            case 4:
                // Ordinals 3 and 4 differ only here: each uses its own hint resource, formatted
                // with details.
                hint = context.getString(2131951708, str);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        X5.k_2.s(hint, "getString(...)");

        return new StatusInfo(statusExt, header, description, hint);
    }

    public final void setStatus(StatusExt statusExt) {
        this.status = statusExt;
        Log.i("AvAppStatus", "status change: " + statusExt);
        // Listeners are notified from a coroutine, not directly here. The field is already
        // updated, so the coroutine reads whatever status is current when it runs. If setStatus is
        // called again before then, that may be a later value.
        g6.b_2.b0(U5.h_2.f(M_2.a), null, 0, new StatusNotifyCoroutine(this, null), 3);
    }
}
