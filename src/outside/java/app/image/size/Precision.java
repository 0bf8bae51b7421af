/*
 * Three-way precision setting, exact, inexact or automatic, with no behaviour here.
 */
package app.image.size;

public enum Precision {
    EXACT,
    INEXACT,
    AUTOMATIC
}
