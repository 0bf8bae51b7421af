/*
 * Positive pixel count used as one dimension of a Size2. Equality, hash and text form all come
 * from the px field alone.
 */
package app.image.size;

public final class PixelDimension extends U5.h_2 {
    public final int px;

    public PixelDimension(int i) {
        this.px = i;
        // The field is set before this check, but a zero or negative value still throws, so no
        // constructed instance holds px below 1.
        if (i <= 0) {
            throw new IllegalArgumentException("px must be > 0.".toString());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof PixelDimension) && this.px == ((PixelDimension) obj).px);
    }

    @Override
    public final int hashCode() {
        return this.px;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.px);
    }
}
