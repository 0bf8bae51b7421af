/*
 * Names the redirect modes an AuthSession can hold; a new session starts at NO_REDIRECT.
 */
package by.peltelin.avid.android.avidreader.terminal.pure

enum class AuthRedirectWay{
    NO_REDIRECT,
    BROWSER,
    PAR
}
