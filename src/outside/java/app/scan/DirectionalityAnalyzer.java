/*
 * Contract for classifying the leading text direction of a character sequence.
 */
package app.scan;

public interface DirectionalityAnalyzer {
    int classify(CharSequence charSequence, int i);
}
