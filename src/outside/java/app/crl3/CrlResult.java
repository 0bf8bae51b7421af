/*
 * The two outcomes that the work-state checker delivers to its response sink.
 */
package app.crl3;

public enum CrlResult {
    SUCCESS,
    ERROR
}
