/*
 * Reports a named module's local version and its remote version for a context.
 */
package app.dynamite;

import android.content.Context;

public interface ModuleVersionProvider {
    int getLocalVersion(Context context, String name);

    int getRemoteVersion(Context context, String name, boolean flag);
}
