package push;

import serializer.KSerializer;

public final class UserTokenRequestCompanion {
    // methods
    // get serializer
    public final KSerializer serializer() {
        // get serializer
        final KSerializer serializer = UserTokenRequestSerializer.INSTANCE;
        // done
        return serializer;
    }
}
