/*
 * Lists the PIN1 cache lifetimes in minutes and maps a stored minute count back to one, falling
 * back to UNLIMITED.
 */
package by.peltelin.avid.android.avidreader.usecases.pin1cache

enum class Pin1CacheValidityPeriod(val minutes: Int) {
    /**
     * -1 means no time limit, so it must not be used as a duration.
     */
    UNLIMITED(-1),
    MINUTES_5(5),
    MINUTES_15(15),
    MINUTES_30(30);

    companion object {
        /**
         * Any value other than 5, 15 or 30, including -1, maps to UNLIMITED.
         */
        fun byMinutes(minutes: Int): Pin1CacheValidityPeriod {
            return when(minutes) {
                MINUTES_5.minutes -> MINUTES_5
                MINUTES_15.minutes -> MINUTES_15
                MINUTES_30.minutes -> MINUTES_30
                else -> UNLIMITED
            }
        }

    }
}
