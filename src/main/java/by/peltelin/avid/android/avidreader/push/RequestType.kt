/*
 * Enumerates the two request types: authentication and signing requests.
 */
package by.peltelin.avid.android.avidreader.push

/**
 * Типы запросов
 */
enum class RequestType {
    AUTH,
    SIGN
}
