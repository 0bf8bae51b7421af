package push;

import serializer.KSerializer;

public final class UserTokenCompanion {
    // methods
    // get serializer
    public final KSerializer serializer() {
        // get serializer
        final KSerializer serializer = UserTokenSerializer.INSTANCE;
        // done
        return serializer;
    }
}
