/*
 * Converts compact yyyyMMdd date strings into display strings and stamps the current time in fixed
 * patterns. The localize functions parse with instStringDate and then reformat with
 * formatDefaultDate. When parsing fails they return the input string unchanged. Each call builds a
 * new SimpleDateFormat, so no formatter is shared between calls or threads.
 */
package by.peltelin.avid.android.avidreader.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    /**
     * Null means the input could not be parsed. Parsing only needs a leading match, so trailing
     * text after the date is ignored.
     */
    fun instStringDate(dateStr: String): Date? {
        val sdf = SimpleDateFormat("yyyyMMdd")
        return try { sdf.parse(dateStr) } catch (e: ParseException) { null }
    }

    fun formatDefaultDate(myDate: Date, format: String, locale: Locale? = null): String {
        // Without a locale the formatter falls back to the default locale, which then decides the
        // month names in the MMMM pattern.
        val sdf: SimpleDateFormat = locale?.let { SimpleDateFormat(format, it) } ?: SimpleDateFormat(format)
        return sdf.format(myDate)
    }

    fun localizeDateLongStr(dateStr: String, locale: Locale? = null): String {
        val date: Date? = instStringDate(dateStr)
        return if (date != null) {
            formatDefaultDate(date, "dd MMMM yyyy", locale)
        } else {
            null
        } ?: dateStr
    }

    fun localizeDateShortStr(dateStr: String, locale: Locale? = null): String {
        val date: Date? = instStringDate(dateStr)
        return if (date != null) {
            formatDefaultDate(date, "dd MM yyyy", locale)
        } else {
            null
        }?: dateStr
    }

    fun formatDateTime(date: Date): String {
        val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")
        return formatter.format(date)
    }

    fun currentDateTime(): String {
        return SimpleDateFormat("HH:mm:ss dd.MM.yyyy")
            .format(Date())
    }

    fun currentDateTime4Log(): String {
        return SimpleDateFormat("yyyyMMdd-HHmmss")
            .format(Date())
    }
}
