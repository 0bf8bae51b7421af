/*
 * Returns the string map that AssetUtils.calcLibHashes builds from the app context, computed again
 * on each invocation.
 */
package by.peltelin.avid.android.avidreader.usecases.app

import by.peltelin.avid.android.avidreader.app.BaseCtxUtils
import by.peltelin.avid.android.avidreader.util.AssetUtils

import javax.inject.Inject

class GetAppLibs @Inject constructor(
    private val baseCtxUtils: BaseCtxUtils
) {
    operator fun invoke(): Map<String, String> {
        return AssetUtils.calcLibHashes(baseCtxUtils.context)
    }
}
