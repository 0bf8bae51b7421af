/*
 * Width and height pair of dimension values, each either a PixelDimension or the shared
 * UndefinedDimension marker. It has value equality over both sides, and ORIGINAL stands for a size
 * with neither side defined.
 */
package app.image.size;

import X5.k_2;

public final class Size2 {
    public static final Size2 ORIGINAL;
    public final U5.h_2 height;
    public final U5.h_2 width;

    static {
        // ORIGINAL uses the single undefined marker for both sides rather than any pixel count.
        UndefinedDimension undefinedDimension = UndefinedDimension.INSTANCE;
        ORIGINAL = new Size2(undefinedDimension, undefinedDimension);
    }

    public Size2(U5.h_2 width, U5.h_2 height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Size2)) {
            return false;
        }
        Size2 size2 = (Size2) obj;
        if (k_2.d(this.width, size2.width)) {
            return k_2.d(this.height, size2.height);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the width hash plus the height hash. For example, pixel width 100
        // and height 50 give 3100 + 50 = 3150.
        return this.height.hashCode() + (this.width.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ')';
    }
}
