/*
 * Singleton marker for a dimension with no pixel value. Only its text form is defined here.
 */
package app.image.size;

public final class UndefinedDimension extends U5.h_2 {
    public static final UndefinedDimension INSTANCE = new UndefinedDimension();

    @Override
    public final String toString() {
        return "Dimension.Undefined";
    }
}
