/*
 * Two-value enum naming a client kind: UNKNOWN or ANDROID_FIREBASE.
 */
package app.logging.event;

public enum ClientType {
    UNKNOWN,
    ANDROID_FIREBASE;

    ClientType() {
    }
}
