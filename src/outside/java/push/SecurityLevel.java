/*
 * Four ordered levels; RequestConfigBuilder.build switches on their ordinals 0 to 3.
 */
package push;

public enum SecurityLevel {
    NONE, MIN, MID, MAX;

    // constructors
    SecurityLevel() {

    }
}
