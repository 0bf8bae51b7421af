/*
 * Names the redirect modes a SignSession can hold; a new session starts at NO_REDIRECT.
 */
package by.peltelin.avid.android.avidreader.terminal.pure

enum class SignRedirectWay{
    NO_REDIRECT,
    BROWSER,
    PAR
}
