/*
 * Injectable wrapper that returns BaseCtxUtils.readAppVersion's string, read again on each
 * invocation.
 */
package by.peltelin.avid.android.avidreader.usecases.app

import by.peltelin.avid.android.avidreader.app.BaseCtxUtils

import javax.inject.Inject

class GetAppVersion @Inject constructor(
    private val baseCtxUtils: BaseCtxUtils
) {
    operator fun invoke(): String {
        return baseCtxUtils.readAppVersion()
    }
}
