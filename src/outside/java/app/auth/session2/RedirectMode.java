package app.auth.session2;

// Перечисление, которое описывает возможные варианты перенаправления
public enum RedirectMode {
    /**
     * New SignSession instances start with NO_REDIRECT.
     */
    NO_REDIRECT, BROWSER, PAR}
