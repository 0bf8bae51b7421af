/*
 * Both methods unwrap each list entry's AndroidLocale value, keeping list order; one returns the
 * built result, the other sets it on a target.
 */
package app.text.locale

import androidx.compose.ui.text.intl.AndroidLocale

/**
 * Converts a locale list into the platform locale list used for text.
 */
object LocaleListConverter {
    fun toLocaleList(list: F0.d_2): Any {
        // An entry that does not hold an AndroidLocale makes this cast throw.
        val locales = list.map { entry ->
            val androidEntry = entry.a as AndroidLocale
            androidEntry.a
        }
        return B2.k_2.k(B2.k_2.j(*locales.toTypedArray()))
    }

    fun applyTextLocales(target: TextLocaleTarget, list: F0.d_2) {
        val locales = list.map { entry ->
            val androidEntry = entry.a as AndroidLocale
            androidEntry.a
        }
        target.setTextLocales(B2.k_2.j(*locales.toTypedArray()))
    }
}
