/*
 * Groups several small callbacks behind the interfaces this class implements, with kind, first and
 * second deciding what each method does. a runs a click listener when a request key arrives. b
 * either deletes event rows by id (kind 2) or records each count in a map under the INVALID_PAYLOD
 * reason. c passes one event to two sinks in turn. d reads a finished task's id (kind 0) or hands
 * an Intent to a service. n removes a key from a registry while holding its lock, then returns the
 * task.
 */
package app.core;

import app.inject.MessageViewer;
import app.push.PusherUtil;

import E1.N_2;

import Q6.t_2;

import T4.h_2;
import T4.i_2;

import U4.l_2;

import X5.k_2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.Map;
import java.util.Set;

import z5.c_2;

// Several small callbacks merged into one class; kind selects which one runs.
public final class MessageDialogHelper implements N_2, V4.a_2, K6.a_2, z5.a_2, c_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MessageDialogHelper(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void a(String requestKey, Bundle bundle) {
        View.OnClickListener onClickListener = (View.OnClickListener) this.first;
        k_2.t((MessageViewer) second, "this$0");
        k_2.t(requestKey, "requestKey");
        Log.i("AppMessageViewer", "showMessageDialog: got requestKey=" + requestKey);
        // With no listener the request key is only logged; otherwise onClick runs with a null
        // view.
        if (onClickListener != null) {
            onClickListener.onClick(null);
        }
    }

    @Override
    public Object b() {
        int kind = this.kind;
        Object argument = this.second;
        i_2 owner = (i_2) this.first;
        switch (kind) {
            case 2: {
                Iterable ids = (Iterable) argument;
                l_2 store = (l_2) owner.c;
                store.getClass();
                // An empty id collection skips the statement, so no DELETE with an empty IN list
                // is ever built.
                if (ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + l_2.t(ids);
                    store.b().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                Map counts = (Map) argument;
                owner.getClass();
                for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
                    // Each Integer count is widened to long, and every key is recorded with the
                    // same INVALID_PAYLOD reason.
                    long count = ((Integer) entry.getValue()).intValue();
                    R4.c_2 reason = R4.c_2.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    l_2 metricsStore = (l_2) owner.i;
                    metricsStore.getClass();
                    metricsStore.f(new h_2(count, key, reason));
                }
                return null;
            }
        }
    }

    @Override
    public void c(K6.c_2 event) {
        K6.a_2 firstSink = (K6.a_2) this.first;
        K6.a_2 secondSink = (K6.a_2) this.second;
        // The first sink gets the event before the second. An exception in the first means the
        // second is not called.
        firstSink.c(event);
        secondSink.c(event);
    }

    @Override
    public void d(z5.g_2 task) {
        int kind = this.kind;
        Object argument = this.second;
        Object target = this.first;
        switch (kind) {
            case 0: {
                PusherUtil pusherUtil = (PusherUtil) target;
                Context context = (Context) argument;
                k_2.t(pusherUtil, "this$0");
                k_2.t(context, "$context");
                k_2.t(task, "it");
                // Only a successful task's result is read and used to format the string resource
                // with the id.
                if (task.f()) {
                    String id = ((String) task.e()).toString();
                    pusherUtil.accountConfig.settings.getClass();
                    k_2.t(id, "<set-?>");
                    k_2.s(context.getString(2131952241, id), "getString(...)");
                }
                return;
            }
            default: {
                Q6.g_2 service = (Q6.g_2) target;
                Intent intent = (Intent) argument;
                int ignored = Q6.g_2.z;
                // The Intent in second is handed to the service's a method.
                service.a(intent);
                return;
            }
        }
    }

    @Override
    public Object n(z5.g_2 task) {
        t_2 registry = (t_2) this.first;
        String key = (String) this.second;
        // The removal runs under the registry's own lock, so it cannot interleave with other code
        // locked on it. The task is returned as it came, so later steps see the same result.
        synchronized (registry) {
            registry.b.remove(key);
            return task;
        }
    }
}
