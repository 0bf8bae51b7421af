/*
 * Immutable value type for an encoding name, with equality, hashing and text all based on that one
 * non-null name.
 */
package app.transport;

/**
 * Data encoding representation.
 */
public final class Encoding {
    public final String name;

    public Encoding(String name) {
        // A null name is rejected here, so equals and hashCode need no null checks.
        if (name == null) {
            throw new NullPointerException("name is null");
        } else {
            this.name = name;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof Encoding) {
                Encoding other = (Encoding)obj;
                if (this.name.equals(other.name)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Only the name's hash is mixed with the constant, so equal names always give equal
        // hashes.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}
