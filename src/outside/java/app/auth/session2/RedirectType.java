/*
 * Ways an auth session can redirect. AuthSession starts at NO_REDIRECT.
 */
package app.auth.session2;

public enum RedirectType {
    NO_REDIRECT,
    BROWSER,
    PAR
}
