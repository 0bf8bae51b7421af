package push;

import checks.Intrinsics;

import app.dispatch.StringHelper;

import app.shared.Helpers;

public final class UserId {
    // fields
    public static final UserIdCompanion Companion = new UserIdCompanion();
    public final String id;

    // constructors
    // serializable constructor
    public UserId(final int mask, final String id) {
        // check mask
        if ((mask & 1) != 1) {
            final int missing = 1;

            // throw missing fields
            Helpers.throwMissingFields(mask, missing, UserIdSerializer.descriptor);
            throw null;
        }

        // assign fields
        this.id = id;
    }

    public UserId(final String id) {
        // check not null
        Intrinsics.checkNotNullParameter(id, "id");

        // assign fields
        this.id = id;
    }

    // methods
    @Override
    public final boolean equals(final Object o) {
        // ref
        if (this == o) return true;
        // instance
        if (!(o instanceof UserId)) return false;

        // assign locals
        final UserId userId = (UserId) o;
        final String id = userId.id;

        // equals
        if (!Intrinsics.areEqual(this.id, id)) return false;

        // done
        return true;
    }

    @Override
    public final int hashCode() {
        // assign locals
        final String id = this.id;
        // get hash code
        final int code = id.hashCode();

        // done
        return code;
    }

    @Override
    public final String toString() {
        // make builder
        final StringBuilder builder = new StringBuilder("UserId(id=");
        // append to string
        final String javaId = StringHelper.appendWithSuffix(builder, id, ")");
        // done
        return javaId;
    }
}
