/*
 * Builds an HttpClient from fixed settings. The constructor sets a 45-second connect timeout, a
 * 60-second read timeout, security level MAX, retry on connection failure and following redirects.
 * build copies these, plus clientOption when it is not null, into one HttpClientBuilder owned by
 * this instance, then constructs the client from it. Because the same builder is reused, a
 * clientOption set before one build stays on the builder for later builds even if the field is
 * later set back to null.
 */
package push;

import http.ClientOption;
import http.HttpClient;
import http.HttpClientBuilder;

import httputil.Util;

import checks.Intrinsics;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import lists.Lists;

public final class RequestConfigBuilder {
    // fields
    public ClientOption clientOption;
    public final String operation;
    /**
     * Created once per instance and mutated by every build call.
     */
    public final HttpClientBuilder builder;
    public final int connectTimeoutSeconds;
    public final int readTimeoutSeconds;
    /**
     * The only mutable setting besides clientOption. It is read when build runs, not when the
     * builder is constructed.
     */
    public SecurityLevel securityLevel;
    public final boolean retryOnConnectionFailure;
    public final boolean followRedirects;

    // constructors
    public RequestConfigBuilder(final Context context, final String operation) {
        this.operation = operation;
        this.builder = new HttpClientBuilder();
        this.connectTimeoutSeconds = 45;
        this.readTimeoutSeconds = 60;
        this.securityLevel = SecurityLevel.MAX;
        this.retryOnConnectionFailure = true;
        this.followRedirects = true;
    }

    // methods
    public final HttpClient build() {
        // assign locals
        final HttpClientBuilder builder = this.builder;
        final String operation = this.operation;
        final SecurityLevel securityLevel = this.securityLevel;

        final ArrayList list;
        // check not null
        Intrinsics.checkNotNullParameter(operation, "operation");
        // securityLevel is a mutable field, so it is checked here in case a caller set it to null.
        Intrinsics.checkNotNullParameter(securityLevel, "securityLevel");

        // check security level
        switch (securityLevel.ordinal()) {
            case 0:
                list = Lists.newArrayListOf(SecurityLevel.NONE);
                break;

            case 1:
                list = Lists.newArrayListOf(SecurityLevel.MIN);
                break;

            case 2:
            case 3:
                list = Lists.newArrayListOf(SecurityLevel.MAX);
                break;

            default:
                // SecurityLevel has four constants with ordinals 0 to 3, all handled above, so
                // this branch is not reached with the enum as declared.
                throw new NoWhenBranchMatchedException();
        }

        // get client option
        final ClientOption clientOption = this.clientOption;
        // check client option
        if (clientOption != null) {
            // assign client option
            builder.clientOption = clientOption;
        }

        // compare with current protocols
        Intrinsics.areEqual(list, builder.protocols);

        // assign protocols
        builder.protocols = Util.immutableList(list);

        // assign locals
        final int connectSeconds = this.connectTimeoutSeconds;
        // These seconds are converted to the builder's durations with TimeUnit.SECONDS just below.
        final int readSeconds = this.readTimeoutSeconds;
        final boolean retryOnFail = this.retryOnConnectionFailure;
        final boolean followRedirects = this.followRedirects;

        // get unit
        final TimeUnit unit = TimeUnit.SECONDS;
        // check not null
        Intrinsics.checkNotNullParameter(unit, "unit");

        // assign connect timeout
        builder.connectTimeout = Util.toDuration(connectSeconds, unit);

        // assign read timeout
        builder.readTimeout = Util.toDuration(readSeconds, unit);

        // assign retry
        builder.retryOnConnectionFailure = retryOnFail;
        // assign redirects
        builder.followRedirects = followRedirects;

        // make http client
        final HttpClient client = new HttpClient(builder);

        // done
        return client;
    }
}
