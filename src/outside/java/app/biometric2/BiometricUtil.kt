/*
 * Collects unrelated helpers in one class. An instance implements several callback interfaces,
 * mostly as no-ops or log writers, and adjusts a card's elevation and padding. The companion holds
 * static utilities and the lazily created singleton, which is the only shared state. Those
 * utilities bind statement arguments, compare strings wrapped in parentheses, locate a
 * NavController and name resource ids. They also delete stored PIN data from shared preferences
 * and the Android keystore.
 */
package app.biometric2

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.Log
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import by.peltelin.avid.android.avidreader.app.AvApp
import log.ALog
import prefs.readerBiometricPrefsFile
import solvotix.Logger
import java.security.KeyStore

class BiometricUtil : Q8.z_2, Logger, Y1.c_2, v5.f_2, y4.m_2 {

    /**
     * Runs C0.b_2() first, then sets three fields on the object C0.c_2() returns; the singleton
     * from getInstance skips all of this.
     */
    constructor() {
        C0.b_2()
        val config = C0.c_2()
        config.a = C0.a_2.a
        config.b = C0.a_2.b
        config.c = 0
    }

    // Used by getInstance(); does no setup.
    constructor(marker: Int)

    /**
     * The overrides down to e() do nothing: both lookups answer null and the other two ignore
     * their arguments.
     */
    override fun a(key: y4.c_2?): y4.d_2? = null

    override fun b(level: Int) {}

    override fun c(key: y4.c_2?, bitmap: Bitmap?, extras: Map<Any?, Any?>?, size: Int) {}

    override fun e(first: String?, second: String?): String? = null

    override fun j() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun l(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with data attached as the throwable; every other
        // code goes to debug, and unnamed codes such as 9 log an empty message.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
    }

    override fun logMessage(msg: String) {
        Log.d("Solvotix", "Logger logMessage: $msg")
    }

    fun updateElevation(delegate: w2.l_2, value: Float) {
        val background = cardBackground(delegate)
        val useCompatPadding = (delegate.w as CardView).useCompatPadding
        val overlap = delegate.k()
        // The background is updated only when elevation, compat padding or overlap differ from
        // what it holds, so repeated calls with the same value skip the redraw.
        if (value != background.e || background.f != useCompatPadding || background.g != overlap) {
            background.e = value
            background.f = useCompatPadding
            background.g = overlap
            background.b(null)
            background.invalidateSelf()
        }
        // Without compat padding all four padding values are zero; with it, both values from r.b_2
        // are rounded up, so 3.2 becomes 4, and the first fills slots one and three while the
        // second fills slots two and four.
        if (!(delegate.w as CardView).useCompatPadding) {
            delegate.o(0, 0, 0, 0)
        } else {
            val drawable = delegate.v_3 as r.a_2
            val padding = drawable.e
            val radius = drawable.a
            val horizontal = Math.ceil(r.b_2.a(padding, radius, delegate.k()).toDouble()).toInt()
            val vertical = Math.ceil(r.b_2.b(padding, radius, delegate.k()).toDouble()).toInt()
            delegate.o(horizontal, vertical, horizontal, vertical)
        }
    }

    companion object {

        private var instance: BiometricUtil? = null

        // Binds the arguments to 1-based positions of the statement.
        @JvmStatic
        fun bindArgs(statement: b2.A_2, args: Array<Any?>?) {
            if (args == null) {
                return
            }
            val size = args.size
            var index = 0
            while (index < size) {
                val arg = args[index]
                // Incrementing before binding makes positions 1-based, so args[0] goes to position
                // 1; a null array binds nothing.
                index++
                when (arg) {
                    // Float widens to double, Int, Short and Byte widen to long, and Boolean binds
                    // as 1 or 0; the statement methods differ in whether index or value comes
                    // first.
                    null -> statement.x(index)
                    is ByteArray -> statement.Q(index, arg)
                    is Float -> statement.b(arg.toDouble(), index)
                    is Double -> statement.b(arg, index)
                    is Long -> statement.E(arg, index)
                    is Int -> statement.E(arg.toLong(), index)
                    is Short -> statement.E(arg.toLong(), index)
                    is Byte -> statement.E(arg.toLong(), index)
                    is String -> statement.l(index, arg)
                    is Boolean -> statement.E(if (arg) 1L else 0L, index)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index $index" +
                            " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }

        // Also matches when current is other wrapped in one pair of enclosing parentheses.
        @JvmStatic
        fun equalsUnwrapped(current: String, other: String?): Boolean {
            if (current == other) {
                return true
            }
            if (current.isEmpty()) {
                return false
            }
            // The first character must be '(' and the depth may fall back to zero only at the last
            // character, so "(a)" matches "a" but "(a)(b)" fails at its first ')'.
            var openParens = 0
            current.forEachIndexed { index, c ->
                if (index == 0 && c != '(') {
                    return false
                }
                if (c == '(') {
                    openParens++
                } else if (c == ')') {
                    openParens--
                    if (openParens == 0 && index != current.length - 1) {
                        return false
                    }
                }
            }
            if (openParens != 0) {
                return false
            }
            // Only one outer pair is stripped and the inside trimmed, so "( a )" equals "a" while
            // "((a))" compares "(a)" with other.
            return current.substring(1, current.length - 1).trim() == other
        }

        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            // Walks up the parent chain, checking at each level the fragment itself and then the
            // primary navigation fragment of the manager that holds it.
            var current: Fragment? = fragment
            while (current != null) {
                if (current is NavHostFragment) {
                    return current.navController
                }
                val primaryNavFragment = current.parentFragmentManager.primaryNavigationFragment
                if (primaryNavFragment is NavHostFragment) {
                    return primaryNavFragment.navController
                }
                current = current.parentFragment
            }
            // With no NavHostFragment found, falls back to the fragment's view, then to a dialog's
            // decor view, and throws only if neither exists.
            val view = fragment.view
            if (view != null) {
                return Navigation.findNavController(view)
            }
            val dialogView = (fragment as? DialogFragment)?.dialog?.window?.decorView
                ?: throw IllegalStateException("Fragment $fragment does not have a NavController set")
            return Navigation.findNavController(dialogView)
        }

        @JvmStatic
        fun cardBackground(delegate: w2.l_2): r.a_2 = delegate.v_3 as r.a_2

        // Ids up to 0xFFFFFF are shown as plain numbers.
        @JvmStatic
        fun resourceName(context: Context, resId: Int): String {
            return if (resId <= 0x00FFFFFF) {
                resId.toString()
            } else {
                // Larger ids resolve to "package:type/entry" names; an id the resources don't know
                // falls back to its number.
                try {
                    context.resources.getResourceName(resId)
                } catch (e: Resources.NotFoundException) {
                    resId.toString()
                }
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): BiometricUtil {
            // Synchronized so concurrent first calls create a single instance; it uses the marker
            // constructor, so C0 is not configured for it.
            if (instance == null) {
                instance = BiometricUtil(0)
            }
            return instance!!
        }

        @JvmStatic
        fun clearSecretKey() {
            val context = AvApp.appContext
            val prefsName = context.readerBiometricPrefsFile()
            val sharedPref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            // commit() writes synchronously, and both entries are removed before the keystore
            // step, so they are gone even if that step fails.
            sharedPref.edit().remove("enc_pin1").remove("enc_pin1_iv").commit()
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
                    load(null)
                }
                // The alias is "PIN_KEY" joined with "PIN1"; any keystore failure is logged and
                // swallowed, so callers never see it.
                keyStore.deleteEntry("PIN_KEY" + "PIN1")
            } catch (e: Exception) {
                ALog.e(
                    e,
                    "Error clearing secret key",
                    "BiometricUtil.clearSecretKey()",
                    mapOf("tag" to "PIN1")
                )
            }
        }
    }
}
