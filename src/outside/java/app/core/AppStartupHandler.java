/*
 * Groups several unrelated one-argument actions in one class, where kind picks the action and
 * first and second hold the objects it works on. m is the entry point. Kinds 0, 8 and any unlisted
 * kind pass the value as a Throwable to onCompletion, while kinds 3 to 7 match a dialog, set
 * crash-report keys, set up the push clients, derive a CRL load state and run a TLS GET request.
 * onCompletion settles the object in first for kind 0, removes a posted Runnable for kind 8 and
 * otherwise passes second to f on first. Each kind needs first and second of the types its case
 * casts to, or the cast throws.
 */
package app.core;

import A8.d_2;

import app.dialog.AppDialog;
import app.dispatch.DialogAction;
import app.inject.AppDialogManager;
import app.push.AccUtil;
import app.push.HttpClientBuilder;
import app.push.HttpsSecurityLevel;
import push.PusherManager;
import app.push.PusherUtil;

import E1.q_2;

import J8.u_2;

import P0.k_2;

import terminal.CrlLoadingStatus;
import terminal.CrlManager;
import terminal.CrlStatus;
import terminal.LoadState;
import terminal.ReturnResponse;
import terminal.TlsHeaders;

import V7.h_2;
import V7.w_2;

import W7.C_2;

import android.content.Context;
import android.util.Log;

import by.peltelin.avid.android.avidreader.app.AvApp;

import i8.c_2;

import j8.i_2;
import j8.t_2;

import java.io.File;
import java.net.CookieManager;
import java.nio.charset.Charset;
import java.util.concurrent.CancellationException;

import t6.v0_2;

import app.coroutines2.H_2;

import tls.Client;

import z5.g_2;

// Several one-argument callbacks merged into one class; kind selects which one runs.
public final class AppStartupHandler extends i_2 implements c_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The arity passed to the parent is 1, matching the single value m receives.
     */
    public AppStartupHandler(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        super(1);
    }

    public final void onCompletion(Throwable error) {
        int kind = this.kind;
        Object argument = second;
        Object target = first;
        switch (kind) {
            // Cancellation calls cancel(true) on the future's v, other errors go to v.j, and
            // success passes the result of the object in second to v.i. In each branch d is set
            // first, and a, b and c are cleared only when b is non-null and that call returns
            // true.
            case 0:
                if (error != null) {
                    if (error instanceof CancellationException) {
                        P0.i_2 completer = (P0.i_2) target;
                        // d is set before b is checked, so it becomes true even when no future is
                        // attached.
                        completer.d = true;
                        k_2 future = completer.b;
                        if (future != null && future.v.cancel(true)) {
                            completer.a = null;
                            completer.b = null;
                            completer.c = null;
                        }
                    } else {
                        P0.i_2 completer = (P0.i_2) target;
                        completer.d = true;
                        k_2 future = completer.b;
                        if (future != null && future.v.j(error)) {
                            completer.a = null;
                            completer.b = null;
                            completer.c = null;
                        }
                    }
                } else {
                    P0.i_2 completer = (P0.i_2) target;
                    Object result = ((H_2) argument).g();
                    completer.d = true;
                    k_2 future = completer.b;
                    if (future != null && future.v.i(result)) {
                        completer.a = null;
                        completer.b = null;
                        completer.c = null;
                    }
                }
                return;
            // The Runnable in second is removed through removeCallbacks on the w field of the
            // object in first.
            case 8:
                ((u8.c_2) target).w.removeCallbacks((Runnable) argument);
                return;
            // Every kind not listed above passes second to f on the object in first.
            default:
                ((d_2) target).f(argument);
                return;
        }
    }

    @Override
    public final Object m(Object value) {
        w_2 unit = w_2.a;
        // A null Long that stands for "no timestamp" in case 6 when the file does not exist.
        Long missing = null;
        Object argument = second;
        Object target = first;
        int kind = this.kind;
        // Starts empty so that, in case 5, a null preference counts the same as an empty one and
        // skips the connect call.
        String savedValue = "";
        switch (kind) {
            case 0:
                onCompletion((Throwable) value);
                return unit;
            case 3:
                {
                    q_2 dialog = (AppDialog) value;
                    X5.k_2.t(dialog, "dlg");
                    // Only a dialog whose S field equals the string in first is handled. The
                    // manager's state is reset before a kind-13 DialogAction for that dialog is
                    // posted to the activity's UI thread.
                    if (X5.k_2.d(dialog.S, (String) target)) {
                        AppDialogManager manager = (AppDialogManager) argument;
                        manager.state.reset();
                        DialogAction action = new DialogAction(13, dialog);
                        manager.activity.runOnUiThread(action);
                    }
                    return unit;
                }
            case 4:
                {
                    A6.b_2 keys = (A6.b_2) value;
                    X5.k_2.t(keys, "$this$setCustomKeys");
                    String operation = (String) target;
                    X5.k_2.t(operation, "value");
                    n6.c_2 crashlytics = keys.a;
                    // The operation text in first and the message in second are stored under two
                    // named custom keys. Each is passed through k_2.t first.
                    crashlytics.a.c("MessageDialog_operation", operation);
                    String message = (String) argument;
                    X5.k_2.t(message, "value");
                    crashlytics.a.c("MessageDialog_message", message);
                    return unit;
                }
            case 5:
                {
                    // The incoming string is unused; the id is taken from e() on the object in
                    // second.
                    String unusedArgument = (String) value;
                    AvApp app = (AvApp) target;
                    Object firebaseId = ((g_2) argument).e();
                    AvApp sameApp = (AvApp) target;
                    X5.k_2.o((String) firebaseId);
                    AvApp current = AvApp.instance;
                    PusherManager pusherManager = sameApp.pusherManager;
                    if (pusherManager == null) {
                        X5.k_2.x0("pusherManager");
                        throw null;
                    }
                    AvApp managerApp = pusherManager.app;
                    managerApp.getClass();
                    // The saved id is read from the app's shared preferences under a
                    // string-resource key. A missing entry gives "", and a null return leaves
                    // savedValue empty.
                    String stored = managerApp.getSharedPreferences(T1.c_2.a(managerApp), 0).getString(managerApp.getString(2131952402), "");
                    if (stored != null) {
                        savedValue = stored;
                    }
                    Context applicationContext = managerApp.getApplicationContext();
                    X5.k_2.s(applicationContext, "getApplicationContext(...)");
                    String currentFirebaseId = managerApp.firebaseId;
                    AccUtil accUtil = pusherManager.accUtil;
                    accUtil.getClass();
                    X5.k_2.t(currentFirebaseId, "firebaseId");
                    // AccUtil gets the saved id and a new cookie jar built on a fresh
                    // CookieManager. Its client builder then uses that jar and the MIN security
                    // level.
                    accUtil.savedId = savedValue;
                    accUtil.cookieJar = new u_2(new CookieManager());
                    HttpClientBuilder accBuilder = new HttpClientBuilder(applicationContext, "AccUtil");
                    u_2 accCookieJar = accUtil.cookieJar;
                    if (accCookieJar == null) {
                        X5.k_2.x0("cookieJar");
                        throw null;
                    }
                    accBuilder.cookieJar = accCookieJar;
                    accBuilder.securityLevel = HttpsSecurityLevel.MIN;
                    accBuilder.build();
                    Context pusherContext = managerApp.getApplicationContext();
                    X5.k_2.s(pusherContext, "getApplicationContext(...)");
                    PusherUtil pusherUtil = pusherManager.pusherUtil;
                    pusherUtil.getClass();
                    pusherUtil.cookieJar = new u_2(new CookieManager());
                    HttpClientBuilder pusherBuilder = new HttpClientBuilder(pusherContext, "PusherUtil");
                    u_2 pusherCookieJar = pusherUtil.cookieJar;
                    if (pusherCookieJar == null) {
                        X5.k_2.x0("cookieJar");
                        throw null;
                    }
                    pusherBuilder.cookieJar = pusherCookieJar;
                    pusherBuilder.securityLevel = HttpsSecurityLevel.MIN;
                    // PusherUtil keeps its built client in httpClient. Next, a MessageDialogHelper
                    // of kind 0 is registered through j on the object d() returns, so it handles
                    // that task's result for this context.
                    pusherUtil.httpClient = pusherBuilder.build();
                    Object marker = L6.c_2.m;
                    ((L6.c_2) g6.g_2.c().b(L6.d_2.class)).d().j(new MessageDialogHelper(pusherUtil, 0, pusherContext));
                    // connect runs only when a non-empty id was saved; with nothing saved, setup
                    // ends without connecting.
                    if (savedValue.length() > 0) {
                        Context connectContext = managerApp.getApplicationContext();
                        X5.k_2.s(connectContext, "getApplicationContext(...)");
                        pusherUtil.connect(connectContext, savedValue);
                    }
                    X5.k_2.s(firebaseId, "apply(...)");
                    // The app's firebaseId field is set last, after both HTTP clients have been
                    // set up.
                    app.firebaseId = (String) firebaseId;
                    return unit;
                }
            case 6:
                {
                    CrlStatus status = (CrlStatus) value;
                    X5.k_2.t(status, "it");
                    CrlManager manager = (CrlManager) target;
                    String name = (String) argument;
                    manager.getClass();
                    X5.k_2.t(name, "name");
                    File directory = manager.directory;
                    // The file is looked up by name inside the manager's directory. Only whether
                    // it exists decides the state; the timestamp itself is not kept.
                    File file = new File(directory, name);
                    // A missing file means the list has not been loaded yet.
                    LoadState state = (file.exists() ? Long.valueOf(file.lastModified()) : missing) == null ? LoadState.NOT_LOADED_YET
                            : LoadState.FINISHED;
                    // Example: an existing file yields a Long, so the state is FINISHED and is
                    // wrapped into a copy of the incoming status.
                    return CrlStatus.copy$default(status, false, null, null, new CrlLoadingStatus(state, 14), 31);
                }
            case 7:
                {
                    Client client = (Client) value;
                    X5.k_2.t(client, "tls");
                    G8.b_2 json = G8.b_2.d;
                    // Both Content-Type and accept are set to application/json. The header map is
                    // serialized to JSON text with json.b.
                    TlsHeaders headers = new TlsHeaders(C_2.G0(new h_2("Content-Type", "application/json"),
                            new h_2("accept", "application/json")));
                    json.getClass();
                    String headersJson = json.b(TlsHeaders.Companion.serializer(), headers);
                    String url = (String) target;
                    Charset charset = r8.a_2.d;
                    byte[] body = "".getBytes(charset);
                    X5.k_2.s(body, "getBytes(...)");
                    byte[] headerBytes = headersJson.getBytes(charset);
                    X5.k_2.s(headerBytes, "getBytes(...)");
                    // The request is a GET to the URL in first with an empty body. The headers
                    // travel as one byte array holding the JSON text.
                    byte[] response = client.execute("GET", url, body, headerBytes);
                    X5.k_2.o(response);
                    Charset responseCharset = r8.a_2.a;
                    // The response bytes are decoded to text, parsed with the ReturnResponse
                    // serializer wrapped by v0_2.E, and stored in field i of the object in second.
                    String responseText = new String(response, responseCharset);
                    ((t_2) argument).i = json.a(v0_2.E(ReturnResponse.Companion.serializer()), responseText);
                    return unit;
                }
            case 8:
                onCompletion((Throwable) value);
                return unit;
            default:
                onCompletion((Throwable) value);
                return unit;
        }
    }
}
