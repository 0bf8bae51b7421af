package app.crypto.keys;

// All instances are equal to each other
public final class TypeOnlyKey implements Key {
    @Override
    public final boolean equals(Object other) {
        return other instanceof TypeOnlyKey;
    }

    @Override
    public final int hashCode() {
        // The hash depends only on the class, which matches an equals that ignores state.
        return TypeOnlyKey.class.hashCode();
    }
}
