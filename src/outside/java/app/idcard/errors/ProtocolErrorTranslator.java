/*
 * Converts an IdCardProtocolException from a card command into a more specific throwable, chosen
 * from the exception's message. A 63C status becomes a wrong-PIN error carrying the attempts left
 * when the fourth character is a digit, and an authentication error when it is not. Statuses 6983,
 * 6985 and 6986 become blocked-PIN errors. For both the wrong-PIN and blocked-PIN cases, the PIN2
 * variant is used only when the command is a SignHashesCommand. A message that passes the lost-tag
 * test becomes a CardReadingException. Every other message is mapped to a localized string and
 * wrapped in IdCardProtocolLocalizedException, and a null message returns the input unchanged.
 */
package app.idcard.errors;

import android.content.Context;

import app.card.commands.CardCommand;
import app.card.commands.SignHashesCommand;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException;
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolLocalizedException;

import java.util.Locale;

import X5.Intrinsics;

public final class ProtocolErrorTranslator {

    /**
     * Used only to look up localized error strings.
     */
    public final Context context;

    public ProtocolErrorTranslator(Context context) {
        this.context = context;
    }

    /**
     * Returns the new error instead of throwing it. A null command fails every instanceof test, so
     * it takes the PIN1 paths.
     */
    public final Throwable translate(IdCardProtocolException e, CardCommand command) {
        Intrinsics.checkNotNullParameter(e, "e");
        String outMessage = null;
        String inMessage = e.getMessage();
        Throwable outError = e;
        // A null message skips all mapping, and e itself is returned.
        if (inMessage != null) {
            String sw1Sw2 = r8.o_2.Y1(3, inMessage);
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            // Lowercasing with Locale.ROOT makes "63C" and "63c" match the same way on any device
            // locale.
            String sw1Sw2LowerCase = sw1Sw2.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(sw1Sw2LowerCase, "toLowerCase(...)");

            // "63Cx": wrong PIN, the fourth character holds the attempts left
            if (Intrinsics.areEqual(sw1Sw2LowerCase, "63c")) {
                // Example: for "63C2", the fourth character is '2', so the result is
                // Wrong1PinException(2), or Wrong2PinException(2) for a SignHashesCommand.
                if (Character.isDigit(inMessage.charAt(3))) {
                    if (command instanceof SignHashesCommand) {
                        outError = new Wrong2PinException(
                                Integer.parseInt(String.valueOf(inMessage.charAt(3))),
                                outError);
                    } else {
                        outError = new Wrong1PinException(
                                Integer.parseInt(String.valueOf(inMessage.charAt(3))),
                                outError);
                    }
                } else {
                    // Example: "63CA" has a non-digit fourth character, so it lands here.
                    outError = new AuthenticationException("Wrong CAN, PUK or another authentication problem.",
                            outError);
                }
            } else {
                // Exact, case-sensitive match on the whole message; these codes are digits only,
                // so case plays no part.
                switch (inMessage) {
                    case "6983", "6985", "6986" -> {
                        if (command instanceof SignHashesCommand) {
                            outError = new Pin2BlockedException("PIN2 is blocked",
                                    outError);
                        } else {
                            outError = new Pin1BlockedException("PIN1 is blocked",
                                    outError);
                        }
                    }
                    default -> {
                        if (r8.n_2.L1(inMessage, "Tag was lost.", false)) {
                            outError = new CardReadingException(outError);
                        } else {

                            // Uppercasing with Locale.ROOT lets "6a80" match "6A80".
                            switch (inMessage.toUpperCase(locale)) {
                                case "6E00":
                                    outMessage = context.getString(R.string.error_6E00);
                                    break;

                                case "6D00":
                                    outMessage = context.getString(R.string.error_6D00);
                                    break;

                                case "6700":
                                    outMessage = context.getString(R.string.error_6700);
                                    break;

                                case "6A80":
                                    outMessage = context.getString(R.string.error_6A80);
                                    break;

                                case "6A81":
                                    outMessage = context.getString(R.string.error_6A81);
                                    break;

                                case "6A82":
                                    outMessage = context.getString(R.string.error_6A82);
                                    break;

                                case "6884":
                                    outMessage = context.getString(R.string.error_6884);
                                    break;

                                case "6988":
                                    outMessage = context.getString(R.string.error_6988);
                                    break;

                                case "6987":
                                    outMessage = context.getString(R.string.error_6987);
                                    break;

                                case "6A86":
                                    outMessage = context.getString(R.string.error_6A86);
                                    break;

                                case "6982":
                                    outMessage = context.getString(R.string.error_6982);
                                    break;

                                case "6999":
                                    outMessage = context.getString(R.string.error_6999);
                                    break;

                                case "FF00":
                                    outMessage = context.getString(R.string.error_FF00);
                                    break;

                                case "6600":
                                    outMessage = context.getString(R.string.error_6600);
                                    break;

                                case "6A88":
                                    outMessage = context.getString(R.string.error_6A88);
                                    break;

                                default:
                                    // Unknown codes are passed uppercased into the generic string;
                                    // for example, "6f00" is shown as "6F00".
                                    String errorCode = inMessage.toUpperCase(locale);
                                    Intrinsics.checkNotNullExpressionValue(errorCode, "toUpperCase(...)");
                                    outMessage =
                                            context.getString(R.string.error_unexpected, errorCode);
                                    break;
                            }
                            // Every case above assigns outMessage, so this check only fails if
                            // getString returned null.
                            Intrinsics.checkNotNull(outMessage);
                            // Keeps the original status and error but not e as its cause.
                            outError = new IdCardProtocolLocalizedException(outMessage,
                                    e.status, e.error);
                        }
                    }
                }
            }
        }
        return outError;
    }
}
