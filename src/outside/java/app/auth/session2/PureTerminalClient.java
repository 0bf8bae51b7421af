/*
 * Talks to a remote terminal through a TLS task client: it resolves which terminal endpoints to
 * use, builds a device description, detaches a session by POSTing that description, and packs card
 * data as JSON bytes. fetchUrl and cancelSession hand their work to the executor through handler
 * objects, so the executor must be a TlsTaskExecutor. detachSession wraps each request and
 * response in JSON envelopes. The body and a header map go to Client.execute, and the reply is a
 * TLSResponse whose status is checked by checkResponse and whose body is base64. The terminalInfo
 * field supplies the detach URL and API key for that call, and parseSessionUri turns an incoming
 * URI's query into a TaskUrlData.
 */
package app.auth.session2;

import terminal.ApiEndpoints;
import terminal.DetachRequest;
import terminal.DetachedSession;
import terminal.DeviceAppInfo;
import terminal.DeviceApplication;
import terminal.DeviceInfo;
import terminal.DevicePlatform;
import terminal.EId;
import terminal.ESign;
import terminal.IdCardContent;
import terminal.MrtdRawData;
import terminal.TLSResponse;
import terminal.TaskExecutor;
import terminal.TaskUrlData;
import terminal.TerminalRegistry;
import terminal.TlsHeaders;
import terminal.TlsTaskExecutor;

import collections.MapsKt;

import intrinsics.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.terminal.HttpException;
import by.peltelin.avid.android.avidreader.terminal.TerminalException;
import by.peltelin.avid.android.avidreader.terminal.UnauthorizedException;
import by.peltelin.avid.android.avidreader.terminal.pure.TLSExecuteException;

import holders.ResultHolder;

import java.util.Locale;
import java.util.Map;

import headers.HeadersConsumer;

import app.startup3.WindowHelper;
import app.startup3.ItemPlacement;

import text.StringChecks;
import text.Charsets;

import flows.FlowContextUtils;

import tls.Client;

import callbacks.SignCallback;

import app.card.db.Card;
import app.analytics2.AnalyticsLogger;
import app.proxy.ProxyLogHelper;
import app.util.AppHelpers;
import app.core.AppStartupHandler;
import app.auth.SessionDeleteLogger;

import tuples.Pair;

import locales.ConfigurationCompat;

import uris.UriUtils;

import support.StringUtils;
import support.SignAction;

import json.JsonCodec;

public final class PureTerminalClient implements TerminalClient {

    public final android.content.Context context;
    /**
     * Must be a TlsTaskExecutor at runtime, since fetchUrl and cancelSession cast it before
     * installing their handlers.
     */
    public final TaskExecutor executor;
    public final TerminalRegistry registry;
    /**
     * Mutable, and read by detachSession for the detach URL and the API key; while it or either
     * value is null, both fall back to empty strings, so the URL becomes '/' plus the session
     * guid.
     */
    public ApiEndpoints terminalInfo;

    /**
     * Компонент для получения данных из терминала и
     * инициации процесса подписи в терминале
     */
    public PureTerminalClient(
        final Context context,
        final TaskExecutor executor,
        final TerminalRegistry registry
    ) {
        this.context = context;
        this.executor = executor;
        this.registry = registry;
    }

    @NonNull
    @Override
    public Object fetchUrl(@NonNull final String url) {
        try {
            // The handler receives the url and this holder, and whatever sits in result.value once
            // installTlsClient returns is the result; an Error thrown on the way is returned as a
            // failure value instead of propagating.
            final ResultHolder result = new ResultHolder();
            ((TlsTaskExecutor) this.executor).installTlsClient(new AppStartupHandler(url, 7, result));
            return result.value;
        } catch (final Error error) {
            return AppHelpers.createFailure(error);
        }
    }

    /**
     * Deletes the session on the terminal: sessionDeleteLogger on success, callback on an error. Needs the same
     * TlsTaskExecutor as fetchUrl, and the cast fails the same way.
     */
    @Override
    public void cancelSession(@NonNull final String sessionId,
                          @NonNull final SessionDeleteLogger sessionDeleteLogger,
                          @NonNull final SignCallback callback) {
        ((TlsTaskExecutor) this.executor).installTlsClient(
            new SignAction(this, sessionId, sessionDeleteLogger, callback, 7));
    }

    @NonNull
    public ApiEndpoints resolveTerminal(
        @NonNull final String terminalId,
        @Nullable final String token
    ) throws TerminalException {

        ApiEndpoints terminal;
        // A token that is null, empty or only whitespace falls through to the registry lookup. For
        // a token t, the endpoint uses t itself in the first and fifth slots, 'OAUTH Terminal '
        // plus t.hashCode() in the three label slots (e.g. 'OAUTH Terminal 97' when the hash is
        // 97), and an empty last slot.
        if (token != null && !StringChecks.isBlank(token)) {
            // Описание терминала строится из самого токена
            terminal = new ApiEndpoints(
                token,
                "OAUTH Terminal " + token.hashCode(),
                "OAUTH Terminal " + token.hashCode(),
                "OAUTH Terminal " + token.hashCode(),
                token,
                ""
            );
        } else {
            // An empty terminalId selects the 'oauth-bio' entry of the static terminals map; an id
            // with no entry yields null.
            terminal = (ApiEndpoints) TerminalRegistry.terminals.get(
                terminalId.isEmpty() ? "oauth-bio" : terminalId
            );
        }

        // Only the registry branch can reach the exception below, because the token branch always
        // builds an object; the message names the requested id, so an empty id shows as empty
        // rather than as 'oauth-bio'.
        if (terminal != null) {
            return terminal;
        }

        final String message = this.context
            .getString(R.string.terminal_mngr_error_unknown, terminalId);
        throw new TerminalException(message, 0);
    }

    @NonNull
    public DetachRequest createDeviceInfo(@Nullable final String launchedWithType) {
        final android.content.Context context = this.context;
        // Upper-cases the manufacturer with the root locale so the result does not depend on the
        // device language, then joins it with a space and the model; e.g. 'acme' and 'X1' give
        // 'ACME X1'.
        final String deviceName = StringUtils.join(
            Build.MANUFACTURER.toUpperCase(Locale.ROOT),
            " ",
            android.os.Build.MODEL
        );

        final SharedPreferences preferences = context.getSharedPreferences("AvApp", Context.MODE_PRIVATE);
        // The app id is generated only when none is stored yet and is then saved to the private
        // preferences file with apply; later calls read the stored value instead of generating a
        // new one.
        String appId = preferences.getString("appId", null);
        if (appId == null) {
            appId = FlowContextUtils.generateId(context);
            final SharedPreferences.Editor editor =
                context.getSharedPreferences("AvApp", Context.MODE_PRIVATE).edit();
            editor.putString("appId", appId);
            editor.apply();
        }
        // The screen size goes in as a one-element list such as '1080x2400', width first.
        final Size screenSize = WindowHelper.INSTANCE.getScreenSize(context);
        // Only the first locale of the current configuration is used, and a null locale sends an
        // empty language string.
        final Locale platformLocale =
            ConfigurationCompat.getLocales(context.getResources().getConfiguration()).impl.get(0);
        final String platformLanguage = platformLocale != null ? platformLocale.getLanguage() : null;
        final DevicePlatform platform = new DevicePlatform(
            Build.VERSION.RELEASE,
            AppHelpers.singletonList(screenSize.getWidth() + "x" + screenSize.getHeight()),
            platformLanguage == null ? "" : platformLanguage
        );

        final String appName = context.getString(R.string.app_name);
        final PackageManager packageManager = context.getPackageManager();
        String versionName;
        // Looks up the version by this app's own package name; a NameNotFoundException prints its
        // stack trace and reports the version as '0.0'.
        try {
            final PackageInfo packageInfo =
                packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            versionName = packageInfo.versionName;
            Intrinsics.checkNotNull(versionName);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "0.0";
        }
        // Reads the same first configured locale as the platform language above, so both language
        // fields carry the same value.
        final Locale appLocale =
            ConfigurationCompat.getLocales(context.getResources().getConfiguration()).impl.get(0);
        final String appLanguage = appLocale != null ? appLocale.getLanguage() : null;

        final DeviceInfo deviceInfo = new DeviceInfo(
            deviceName,
            appId,
            platform,
            new DeviceApplication(
                appName,
                versionName,
                appLanguage != null ? appLanguage : "",
                new DeviceAppInfo()
            )
        );
        return new DetachRequest(deviceInfo, launchedWithType);
    }

    @Nullable
    public static Object detachSession(
        @NonNull final PureTerminalClient terminalClient,
        @NonNull final Client client,
        @NonNull final TaskUrlData task,
        @NonNull final HeadersConsumer headersConsumer
    ) {
        // Returns either the DetachedSession decoded from the terminal's reply or a failure value
        // from AppHelpers.createFailure. Exceptions are logged and converted, but only an Error
        // thrown by client.execute is converted, so other Errors propagate.
        try {
            // With detachUrl 'D' and sessionGuid 'g1', the target is 'D/g1'.
            final String url = (terminalClient.terminalInfo != null && terminalClient.terminalInfo.detachUrl != null
                ? terminalClient.terminalInfo.detachUrl : "")
                + '/' + task.sessionGuid;
            final DetachRequest request = terminalClient.createDeviceInfo(task.launchedWithType);

            String body = JsonCodec.INSTANCE.encode(DetachRequest.Companion.serializer(), request);
            final Map headers;
            final String headerMap;

            // Collect headers
            headers = MapsKt.mapOf(
                new Pair("Content-Type", "application/json"),
                new Pair("X-API-Key", ProxyLogHelper.findConfigValue(null,
                    terminalClient.terminalInfo != null && terminalClient.terminalInfo.key != null
                        ? terminalClient.terminalInfo.key : "")));
            // The header map, holding the JSON content type and the X-API-Key value returned by
            // findConfigValue, is itself serialized to JSON and sent next to the body, both as
            // request-charset bytes.
            TlsHeaders tlsHeaders;
            tlsHeaders = new TlsHeaders(headers);
            headerMap = JsonCodec.INSTANCE.encode(TlsHeaders.Companion.serializer(), tlsHeaders);

            final byte[] responseBody;
            try {

                responseBody = client.execute("POST",
                    url,
                    body.getBytes(Charsets.requestCharset), headerMap.getBytes(Charsets.requestCharset));
            } catch (final Error e) {
                // An Error from the TLS client becomes a TLSExecuteException that records the
                // method, url, body and headers, and it is returned as a failure rather than
                // thrown.
                return AppHelpers.createFailure(new TLSExecuteException("POST", url, body, headerMap));
            }
            Intrinsics.checkNotNull(responseBody);
            // The raw reply is a JSON TLSResponse envelope; checkResponse throws HttpException for
            // any status outside 200 to 299, and that lands in the HttpException handler below.
            final TLSResponse terminalResponse = (TLSResponse) JsonCodec.INSTANCE.decode(TLSResponse.Companion.serializer(), new String(responseBody, Charsets.responseCharset));
            checkResponse(terminalResponse);

            final String bodyString;
            // The envelope body is base64 text; a missing body is treated as an empty string
            // before it is decoded as a DetachedSession.
            if (terminalResponse.body != null) {
                final byte[] byteVal = Base64.decode(terminalResponse.body, Base64.DEFAULT);
                bodyString = new String(byteVal, Charsets.responseCharset);
            } else {
                bodyString = "";
            }
            // Response headers reach the consumer before the body is decoded, so they are
            // delivered even when decoding the DetachedSession then fails.
            if (!(terminalResponse.headers == null)) {
                headersConsumer.accept(terminalResponse.headers);
            }
            return JsonCodec.INSTANCE.decode(DetachedSession.Companion.serializer(), bodyString);
        } catch (final HttpException e) {
            final String taskString = task.toString();
            String card = "null";
            final String url = terminalClient.terminalInfo != null
                ? terminalClient.terminalInfo.detachUrl == null ? "" : terminalClient.terminalInfo.detachUrl : "";
            AnalyticsLogger.logError(e, "HttpException during detach session", "PureTerminalClientDefault.detachSession()", MapsKt.mapOf(
                new Pair("task", taskString),
                new Pair("card", card),
                new Pair("url", url)));
            final String message = e.getMessage();
            // A 401 becomes an UnauthorizedException carrying the server message, or 'Error 401'
            // when there is none; any other status returns the HttpException itself as the
            // failure.
            return e.statusCode == 401
                ? AppHelpers.createFailure(new UnauthorizedException(
                message == null ? "Error 401" : message)) :
                AppHelpers.createFailure(e);
        } catch (final Exception e) {
            // Any other exception is logged with the task and detach URL and returned as a
            // failure.
            String cardRepr = "null";
            AnalyticsLogger.logError(e, "Exception during detach session", "PureTerminalClientDefault.detachSession()", MapsKt.mapOf(
                new Pair("task", task.toString()),
                new Pair("card", cardRepr),
                new Pair("url", terminalClient.terminalInfo != null && terminalClient.terminalInfo.detachUrl != null
                    ? terminalClient.terminalInfo.detachUrl : "")));

            return AppHelpers.createFailure(e);
        }
    }

    /**
     * Statuses 200 to 299 return normally, e.g. 204. Others such as 199 or 404 throw HttpException
     * with that status, and its message is the base64-decoded body or 'ERROR' when the body is
     * null.
     */
    public static void checkResponse(TLSResponse terminalResponse) throws HttpException{
        int resultStatus = terminalResponse.statusCode;
        if (resultStatus >= 200 && resultStatus < 300) return;
        String error ="ERROR";
        if (terminalResponse.body != null) {
            byte[] byteVal = Base64.decode(terminalResponse.body,Base64.DEFAULT);
            error=new String(byteVal, Charsets.responseCharset);

        }
        throw new HttpException(terminalResponse.statusCode, error);
    }

    /**
     * Maps the card's stored fields into the nested IdCardContent shape (cfg, the eSign
     * certificate, eId data with so, ds and dsc, and the MRTD raw groups), replacing each null
     * field with an empty string, and returns the JSON as request-charset bytes.
     */
    public static byte[] toJsonBytes(Card card) {
        // Constructs the ESign object
        ESign eSign = new ESign(card.esignCert01 != null ? card.esignCert01 : "");

        // Constructs the EId object
        EId eid = new EId(
                card.so != null ? card.so : "",
                card.ds != null ? card.ds : "",
                card.dsc != null ? card.dsc : "",
                card.eidDg1 != null ? card.eidDg1 : "",
                card.eidDg2 != null ? card.eidDg2 : "",
                card.eidDg3 != null ? card.eidDg3 : "",
                card.eidDg4 != null ? card.eidDg4 : "",
                card.eidDg5 != null ? card.eidDg5 : "",
                card.eidDg6 != null ? card.eidDg6 : ""

        );

        // Constructs the MrtdRawData object
        MrtdRawData mrtdRawData = new MrtdRawData(
                card.mrtdCom != null ? card.mrtdCom : "", // com
                card.mrtdSod != null ? card.mrtdSod : "", // sod
                card.mrtdDg1 != null ? card.mrtdDg1 : "", // dg1
                card.mrtdDg2 != null ? card.mrtdDg2 : "", // dg2
                card.mrtdDg11 != null ? card.mrtdDg11 : "", // dg11
                card.mrtdDg12 != null ? card.mrtdDg12 : "", // dg12
                card.mrtdDg14 != null ? card.mrtdDg14 : "", // dg14
                card.mrtdDg15 != null ? card.mrtdDg15 : "" // dg15

        );

        // Constructs the IdCardContent object
        IdCardContent idCardContent = new IdCardContent(
                card.cfg != null ? card.cfg : "",  // cfg field
                eSign,                                       // eSign field
                eid,                                        // eId field
                mrtdRawData                                 // mrtdRawData field
        );

        // Converts IdCardContent to a JSON string
        String jsonString = JsonCodec.INSTANCE.encode(IdCardContent.Companion.serializer(), idCardContent);

        // Converts the JSON string to a byte array
        return jsonString.getBytes(Charsets.requestCharset);
    }

    /**
     * Parses the URI query once and copies the base URL, then the session, device, launched,
     * server-id and api parameters, in that order, into a TaskUrlData.
     */
    public static TaskUrlData parseSessionUri(Uri uri) {
        final ItemPlacement parsedUri = UriUtils.parseQuery(uri);
        return new TaskUrlData(
                parsedUri.baseUrl,
                parsedUri.getQueryParameter("session"),
                parsedUri.getQueryParameter("device"),
                parsedUri.getQueryParameter("launched"),
                parsedUri.getQueryParameter("server-id"),
                parsedUri.getQueryParameter("api")
        );
    }
}
