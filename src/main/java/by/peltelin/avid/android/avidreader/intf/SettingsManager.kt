/*
 * Declares a getter and setter pair for one stored boolean setting.
 */
package by.peltelin.avid.android.avidreader.intf

interface SettingsManager {

    fun getAlwaysShowPin2Dialog(): Boolean

    fun setAlwaysShowPin2Dialog(flag: Boolean)
}
