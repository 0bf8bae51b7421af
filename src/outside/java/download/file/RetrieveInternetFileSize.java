/*
 * Looks up a remote file's size by opening a connection to its URI and reading the reported
 * content length. The result comes back wrapped in Result, holding either the length as a Long or
 * a failure built from the exception. Any exception is also logged to analytics together with the
 * URI.
 */
package download.file;

import app.util.AppHelpers;

import app.base.Failure;

import app.base.Result;

import app.base.Unit;

import app.coroutine.ContinuationLambda;

import app.coroutines2.CoroutineScope;

import app.coroutine.context.Continuation;

import app.analytics2.AnalyticsLogger;

import app.maps.SingletonMaps;

import app.base.Pair;

import app.functions.Function2;

import java.net.HttpURLConnection;

import java.net.URL;

import java.net.URLConnection;

public final class RetrieveInternetFileSize extends ContinuationLambda implements Function2 {
    public final String uri;

    public RetrieveInternetFileSize(String str, Continuation continuation) {
        super(2, continuation);
        this.uri = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the navigation actions, invoke returns the body's value, so the caller receives
        // the Result.
        return ((RetrieveInternetFileSize) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RetrieveInternetFileSize(this.uri, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str = this.uri;
        AppHelpers.throwOnFailure(obj);
        try {
            URLConnection connection = new URL(str).openConnection();
            try {
                connection.connect();
                // getContentLength returns an int and gives -1 when the length is unknown; that -1
                // is returned as a successful Long, not as a failure.
                long contentLength = connection.getContentLength();
                return new Result(Long.valueOf(contentLength));
            } finally {
                // The finally block disconnects HTTP connections on both the success and the
                // exception paths; other connection types are left open.
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
        } catch (Exception e) {
            // Malformed URIs, connection errors and any other exception from the lines above all
            // end here.
            AnalyticsLogger.logError(e, "Error during retrieve internet file size", "RetrieveInternetFileSize", SingletonMaps.mapOf(new Pair("uri", str)));
            Failure failure = AppHelpers.createFailure(e);
            return new Result(failure);
        }
    }
}
