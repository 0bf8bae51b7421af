/*
 * Singleton that returns the version number from VersionInfo.current, read again on each call.
 */
package app.util.version;

import app.version.VersionInfo;

public final class VersionProvider {
    public static final VersionProvider INSTANCE = new VersionProvider();

    public final int getVersion() {
        return VersionInfo.current();
    }
}
