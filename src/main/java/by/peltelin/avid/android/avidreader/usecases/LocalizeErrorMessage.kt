/*
 * Produces a user-facing message for a Throwable. The app's own error types map to string
 * resources, some formatted with their session id, error tag or attempt count, and anything else
 * falls back to the Throwable's own message.
 */
package by.peltelin.avid.android.avidreader.usecases

import android.content.Context
import by.peltelin.avid.android.avidreader.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class LocalizeErrorMessage @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * The result is nullable because the fallback returns Throwable.message, which may be null.
     * Attempt counts are turned into strings before formatting, so the placeholder receives text;
     * for example, WrongPIN1 with attempts 2 passes "2".
     */
    operator fun invoke(t: Throwable): String? = when (t) {
        is NoTaskWithRequiredSessionId -> context.getString(
            R.string.error_no_task_with_required_session_id,
            t.sessionId
        )
        is UnexpectedAppFlowException -> {
            context.getString(R.string.error_unexpected_app_flow_exception, t.errorTag)
        }
        is SessionIdIsNull -> context.getString(R.string.error_session_id_is_null)
        is Pin1IsMissing -> context.getString(R.string.error_pin1_is_missing)
        is Pin2IsMissing -> context.getString(R.string.error_pin2_is_missing)
        is CardIsMissing -> context.getString(R.string.error_card_is_missing)
        is WrongCardPresented -> context.getString(R.string.error_wrong_card_presented)
        is WrongSecret -> context.getString(R.string.error_wrong_secret)
        is ReadingCardProcessError -> context.getString(R.string.error_reading_card_process_error)
        is WrongPIN1 -> context.getString(R.string.error_wrong_pin1, t.attempts.toString())
        is WrongPIN2 -> context.getString(R.string.error_wrong_pin2, t.attempts.toString())
        is PIN1ISBlocked -> context.getString(R.string.error_pin1_is_blocked)
        is PIN2ISBlocked -> context.getString(R.string.error_pin2_is_blocked)
        is WrongAuth -> context.getString(R.string.error_wrong_auth)
        else -> t.message // todo: .message is null
    }
}
