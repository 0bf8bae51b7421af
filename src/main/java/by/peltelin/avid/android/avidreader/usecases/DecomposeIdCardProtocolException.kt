/*
 * Turns a card protocol exception, whose message holds a status code string, into a more specific
 * error. PIN retry and blocked codes become PIN1 or PIN2 exceptions, depending on whether the
 * failed command was a SignCommand. A lost tag becomes ReadingCardProcessError, and every other
 * code becomes an IdCardProtocolLocalizedException with text from string resources looked up
 * through the application context.
 */
package by.peltelin.avid.android.avidreader.usecases

import android.content.Context
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolLocalizedException
import by.peltelin.avid.android.avidreader.id_card.cmd.Command
import by.peltelin.avid.android.avidreader.id_card.cmd.SignCommand
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

class DecomposeIdCardProtocolException @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    operator fun invoke(e: IdCardProtocolException, failedCommand: Command? = null): Throwable {
        // Without a message there is nothing to match, so the original exception is returned
        // unchanged.
        val message = e.message ?: return e

        // Only the first three characters are compared, after lower-casing, so "63C2" and "63c2"
        // both enter this branch; messages shorter than three characters fall through.
        when (message.take(3).lowercase()) { // "63C2" or "63Cx"
            "63c" -> {
                // The fourth character is read as the remaining attempt count. "63C2" with a
                // SignCommand gives WrongPIN2(attempts = 2), and with any other or null command
                // gives WrongPIN1(2). A non-digit such as "63CA", or a bare "63C", yields
                // WrongAuth.
                if (message.length > 3 && message[3].isDigit()) {
                    return if (failedCommand is SignCommand) {
                        WrongPIN2(attempts = message[3].toString().toInt(), e)
                    } else {
                        WrongPIN1(attempts = message[3].toString().toInt(), e)
                    }
                }

                return WrongAuth(e)
            }
        }

        // This is an exact, case-sensitive match; these three codes mean the PIN is blocked, and
        // it is PIN2 when the failed command was a SignCommand.
        return when (message) {
            "6983", "6985", "6986" -> {
                if (failedCommand is SignCommand) {
                    PIN2ISBlocked(message, e)
                } else {
                    PIN1ISBlocked(message, e)
                }
            }

            else -> {
                // A message starting with this text is treated as a transport failure rather than
                // a status code.
                if (message.startsWith("Tag was lost.")) {
                    ReadingCardProcessError(e) // todo: map to the localized message
                } else {
                    // Codes are upper-cased before lookup, so "6a88" and "6A88" pick the same
                    // string. Unknown codes fall to the formatted card_err_f text with the
                    // upper-cased code inserted; for example, "6f00" formats with "6F00".
                    val errorMessage =
                        when (message.uppercase()) {
                            "FF00" -> context.getString(R.string.card_unavailable)
                            "6600" -> context.getString(R.string.err_dev_internal)
                            "6A88" -> context.getString(R.string.err_dev_lnk_data)
                            "6884" -> context.getString(R.string.err_dev_command_q)
                            "6982" -> context.getString(R.string.err_dev_no_kta)
                            "6700" -> context.getString(R.string.err_dev_l_c)
                            "6D00" -> context.getString(R.string.err_dev_ins_bad)
                            "6E00" -> context.getString(R.string.err_dev_cla_bad)
                            "6999" -> context.getString(R.string.err_dev_applet_selection_failed)
                            "6987" -> context.getString(R.string.err_dev_command_obj)
                            "6988" -> context.getString(R.string.err_dev_data_obj)
                            "6A86" -> context.getString(R.string.err_dev_p1_p2)
                            "6A81" -> context.getString(R.string.err_dev_function_not_supported)
                            "6A82" -> context.getString(R.string.err_dev_file_not_found)
                            "6A80" -> context.getString(R.string.err_dev_cdf_data)
                            else -> context.getString(R.string.card_err_f, message.uppercase())
                        }

                    // Keeps the raw message next to the localized text and copies inOperation and
                    // command from the original, so callers can still see where the failure
                    // happened.
                    IdCardProtocolLocalizedException(
                        errorMessage,
                        message,
                        e.inOperation,
                        e.command
                    )
                }
            }
        }
    }

}
