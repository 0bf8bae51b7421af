/*
 * Builds the DeviceInfo that describes this phone and app: a manufacturer-and-model name, a
 * persistent app id, platform details and application details. The id is read from shared
 * preferences; on first use it is created through AndroidDeviceIdentifier and stored, so later
 * calls return the same value. Platform and application data come from Build, the current locale,
 * the screen size and the build type.
 */
package by.peltelin.avid.android.avidreader.terminal.pure

import android.content.Context
import android.os.Build
import by.peltelin.avid.android.avidreader.BuildConfig
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.BaseCtxUtils
import by.peltelin.avid.android.avidreader.terminal.DeviceAppInfo
import by.peltelin.avid.android.avidreader.terminal.DeviceApplication
import by.peltelin.avid.android.avidreader.terminal.DeviceInfo
import by.peltelin.avid.android.avidreader.terminal.DevicePlatform
import by.peltelin.avid.android.avidreader.util.AndroidDeviceIdentifier
import by.peltelin.avid.android.avidreader.util.CommonUtils
import by.peltelin.avid.android.avidreader.util.ScreenSizeCompat

class DeviceInfoGenerator(val context: Context) {

    fun generateDeviceInfo(): DeviceInfo {
        return DeviceInfo(getDeviceName(), getDeviceID(), generateDevicePlatform(), generateDeviceApplication())
    }

    fun getDeviceName(): String {
        // The manufacturer is uppercased and the model is kept as is, so manufacturer "acme" with
        // model "X1" gives "ACME X1".
        return "${Build.MANUFACTURER.uppercase()} ${Build.MODEL}"
    }

    fun getDeviceID(): String {
        return readAppID();
    }

    fun generateDevicePlatform(): DevicePlatform {
        return DevicePlatform("Android", Build.VERSION.RELEASE, false, 261, true, getResolutionList(context), CommonUtils.getCurrentLocaleLanguage(context))
    }

    private fun generateDeviceApplication(): DeviceApplication {
        return DeviceApplication("by.peltelin.eid", context.getString(R.string.app_name), BaseCtxUtils(context).readAppVersion(), CommonUtils.getCurrentLocaleLanguage(context), DeviceAppInfo(getDebugStr()))

    }

    private fun generateAppID() : String {
        return createGuid()
    }

    @Throws(Exception::class)
    fun createGuid(): String {
        return AndroidDeviceIdentifier.getUniqueDeviceIdentifier(context)
    }

    private fun readAppID() : String {
        // Mode 0 is Context.MODE_PRIVATE.
        val settings = context.getSharedPreferences(PREFS, 0)
        var appId = settings.getString("appId", null)
        // A null read means no id has been saved yet, so one is generated and saved. apply writes
        // asynchronously, but this call returns the new id either way.
        if (appId == null) {
            appId = generateAppID()
            saveAppID(appId)
        }
        return appId
    }

    private fun saveAppID(appId: String) {
        val settings = context.getSharedPreferences(PREFS, 0)
        val editor = settings.edit()
        editor.putString("appId", appId)
        editor.apply()
    }

    private fun getResolutionList(context: Context): List<String> {
        val size = ScreenSizeCompat.getScreenSize(context)
        // Yields a single entry such as "1080x2400", with the width first.
        return listOf(size.width.toString() + "x" + size.height.toString())
    }

    private fun getDebugStr(): String {
        return if (BuildConfig.DEBUG) "Debug" else "Release"
    }

    companion object {
        private const val PREFS = "AvApp"
    }

}
