/*
 * Value that pairs a result with a function to call on cancellation, compared by content: equals
 * applies Checks.areEqual to both fields.
 */
package app.coroutines2;

import functions.UnaryFunction;
import intrinsics.Checks;

public final class CompletedWithCancellation {
    public final Object result;
    public final UnaryFunction onCancellation;

    public CompletedWithCancellation(Object result, UnaryFunction onCancellation) {
        this.result = result;
        this.onCancellation = onCancellation;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompletedWithCancellation)) {
            return false;
        }
        CompletedWithCancellation other = (CompletedWithCancellation) o;
        Object otherResult = other.result;
        if (!Checks.areEqual(this.result, otherResult)) {
            return false;
        }
        if (!Checks.areEqual(onCancellation, other.onCancellation)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object result = this.result;
        // The result's hash, or 0 for null, is multiplied by 31 and added to the callback's hash.
        // For example, a result hash of 2 and a callback hash of 5 give 62 + 5 = 67.
        int hash = (result == null ? 0 : result.hashCode()) * 31;
        return onCancellation.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "CompletedWithCancellation(result=" + result + ", onCancellation=" + onCancellation + ")";
    }
}
