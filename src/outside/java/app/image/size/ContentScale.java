/*
 * Two-value scaling choice, fill or fit, with no behaviour attached here.
 */
package app.image.size;

public enum ContentScale {
    FILL,
    FIT
}
