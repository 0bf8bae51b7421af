/*
 * Creates a ModuleLoader for a named module, consulting a version provider.
 */
package app.dynamite;

import android.content.Context;

public interface ModuleLoaderFactory {
    ModuleLoader createLoader(Context context, String name, ModuleVersionProvider moduleVersionProvider);
}
