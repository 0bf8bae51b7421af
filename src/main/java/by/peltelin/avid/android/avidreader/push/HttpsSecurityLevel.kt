package by.peltelin.avid.android.avidreader.push

/**
 * Список УРОВНЕЙ БЕЗОПАСНОСТИ HTTP-СОЕДИНЕНИЯ
 */
enum class HttpsSecurityLevel {
    /**
     * build() passes this level to TLSUtil to choose the allowed connection specs.
     */
    NONE,
    MIN,
    MID,
    MAX
}
