/*
 * Periods for refreshing certificate revocation lists, each holding its interval in hours;
 * MANUAL_ONLY holds -1.
 */
package by.peltelin.avid.android.avidreader.features.settings.updating

enum class CrlUpdatePeriod(val hours: Int) {
    EVERY_HOUR(1), EVERY_DAY(24), EVERY_WEEK(168), MANUAL_ONLY(-1);

    companion object {
        /**
         * Any hours value that matches no other period, such as 12 or -1, falls back to
         * MANUAL_ONLY.
         */
        fun byHours(hours: Int): CrlUpdatePeriod {
            return if (hours == EVERY_HOUR.hours) EVERY_HOUR
            else if (hours == EVERY_DAY.hours) EVERY_DAY
            else if (hours == EVERY_WEEK.hours) EVERY_WEEK
            else MANUAL_ONLY
        }
    }
}
