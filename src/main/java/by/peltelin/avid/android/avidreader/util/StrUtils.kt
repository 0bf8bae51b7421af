package by.peltelin.avid.android.avidreader.util

import android.net.Uri

object StrUtils {

    /** Keeps the first and the last character and masks the rest; null or empty gives "". */
    fun maskBodyStr(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        if (text.length <= 2) return text
        return text.first() + "*".repeat(text.length - 2) + text.last()
    }

    /** The n-th (from 1) word separated by blanks, or "" when there are fewer words. */
    fun getWord(text: String, n: Int): String = text.trim().split(Regex("\\s+")).getOrElse(n - 1) { "" }

    fun parseUrl(url: Uri): UrlParts = UrlParts(url)

    /** The host of a deep link and its query parameters; a parameter that is absent is null. */
    class UrlParts(private val url: Uri) {
        val host = url.host

        fun findParam(name: String) = url.getQueryParameter(name)
    }
}
