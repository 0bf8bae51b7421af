package push;

import serializer.KSerializer;

public final class UserIdCompanion {
    // methods
    // get serializer
    public final KSerializer serializer() {
        // get serializer
        final KSerializer serializer = UserIdSerializer.INSTANCE;
        // done
        return serializer;
    }
}
