/*
 * Builds user-facing consent text: a numbered list of sign descriptions, a comma-separated list of
 * requested scopes, and a host reachability check. Known scopes become localized labels; any other
 * scope is appended under its raw name after them.
 */
package by.peltelin.avid.android.avidreader.util

import android.content.Context
import by.peltelin.avid.android.avidreader.R
import java.io.IOException
import java.net.InetAddress
import java.net.URL

object OAuthUtils {

    private const val TAG = "OAuthUtils"
    
    /**
     * Items are numbered from 1 and joined by newlines, so two items give "1. a" and "2. b" on
     * separate lines. An empty list gives an empty string.
     */
    fun generateSignDescrMessage(signDescr: List<String>): String {
        val sb = StringBuilder()
        signDescr.forEachIndexed { i, v ->
            if (i != 0) sb.append("\n")
            sb.append(i + 1).append(". ").append(v)
        }
        return sb.toString()
    }

    fun generateScopesMessage(context: Context, scopes: List<String>): String {
        // Label order follows the checks below, not the input order. Any of the three name scopes
        // yields a single name label, and a duplicated known scope appears only once.
        val sb = StringBuilder()
        // name, lich, sex, birthday, citizenship, passport, cert
        if (scopes.contains("name_be") || scopes.contains("name_la") || scopes.contains("name_ru")) {
            addDivider(sb)
            sb.append(context.getString(R.string.scope_name))
        }

        if (scopes.contains("national_id_number")) {
            addDivider(sb)
            sb.append(context.getString(R.string.scope_lich))
        }

        if (scopes.contains("sex")) {
            addDivider(sb)
            sb.append(context.getString(R.string.scope_sex))
        }

        if (scopes.contains("birthday")) {
            addDivider(sb)
            sb.append(context.getString(R.string.scope_birthday))
        }

        if (scopes.contains("citizenship")) {
            addDivider(sb)
            sb.append(context.getString(R.string.scope_citizenship))
        }

        if (scopes.contains("passport")) {
            addDivider(sb)
            sb.append(context.getString(R.string.scope_passport))
        }

        if (scopes.contains("cert")) {
            addDivider(sb)
            sb.append(context.getString(R.string.scope_cert))
        }

        // This second pass keeps unknown scopes in input order, duplicates included. For sex, foo,
        // cert the result is the sex label, the cert label, then foo.
        scopes.forEach {
            when(it) {
                "name_be",
                "name_la",
                "name_ru",
                "national_id_number",
                "sex",
                "birthday",
                "citizenship",
                "passport",
                "cert" -> { }
                else -> {
                    addDivider(sb)
                    sb.append(scopeToString(it))
                }
            }
        }
        return sb.toString()
    }

    private fun scopeToString(scope: String) = scope

    private fun addDivider(sb: StringBuilder) {
        if (sb.isNotEmpty()) sb.append(", ")
    }

    fun testServerAvailable(url: URL, timeOut: Int = 3000): Boolean =
        try {
            // The host is resolved first. A failed lookup throws UnknownHostException, which is an
            // IOException, so it also yields false. timeOut is in milliseconds.
            InetAddress.getByName(url.host).isReachable(timeOut)
        } catch (logOnly: IOException) {
            false
        }
}
