/*
 * Returns the ID that getDeviceID gives from a DeviceInfoGenerator built from the app context,
 * making a new generator on each call.
 */
package by.peltelin.avid.android.avidreader.usecases.app

import by.peltelin.avid.android.avidreader.app.BaseCtxUtils
import by.peltelin.avid.android.avidreader.terminal.pure.DeviceInfoGenerator

import javax.inject.Inject

class GetAppInstallationId @Inject constructor(
    private val baseCtxUtils: BaseCtxUtils
) {
    operator fun invoke(): String {
        return DeviceInfoGenerator(baseCtxUtils.context).getDeviceID()
    }
}
