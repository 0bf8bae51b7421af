/*
 * Represents a response with an integer status code and optional headers, decoded by
 * ReturnResponseSerializer. The mask constructor uses bit 1 for statusCode and bit 2 for headers,
 * and equality, hashing and toString cover both fields.
 */
package terminal;

import app.shared.Helpers;
import runtime.RuntimeChecks;

public final class ReturnResponse {
    public static final ReturnResponseCompanion Companion = new ReturnResponseCompanion();
    public final int statusCode;
    public final ReturnResponseHeaders headers;

    public /* synthetic */ ReturnResponse(int seen, int statusCode, ReturnResponseHeaders headers) {
        // statusCode is required. For example, seen=1 gives headers null, seen=3 keeps the decoded
        // headers, and seen=2 throws.
        if ((seen & 1) != 1) {
            Helpers.throwMissingFields(seen, 1, ReturnResponseSerializer.descriptor);
            throw null;
        } else {
            this.statusCode = statusCode;
            if ((seen & 2) == 0) {
               this.headers = null;
            } else {
               this.headers = headers;
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReturnResponse)) {
            return false;
        } else {
            ReturnResponse that = (ReturnResponse) other;
            if (this.statusCode != that.statusCode) {
                return false;
            } else {
                return RuntimeChecks.areEqual(this.headers, that.headers);
            }
        }
    }

    @Override
    public int hashCode() {
        int statusHash = this.statusCode;
        // Null headers contribute 0, so the hash is then statusCode*31; a status of 200 without
        // headers hashes to 6200.
        int result = statusHash * 31;
        if (this.headers != null) {
            result = statusHash * 31 + this.headers.hashCode();
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ReturnResponse(statusCode=");
        builder.append(this.statusCode);
        builder.append(", headers=");
        builder.append(this.headers);
        builder.append(")");
        return builder.toString();
    }
}
