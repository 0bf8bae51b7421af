/*
 * Lifecycle states of a certificate, including its loading, updating and error outcomes.
 */
package terminal;

public enum CertStatus {
    NOT_LOADED_YET,
    TOTALLY_OK,
    OUTDATED,
    DOWNLOADING,
    UPDATING,
    OUTDATED_UPDATING,
    DOWNLOADING_ERROR,
    UPDATING_ERROR,
    OUTDATED_ERROR
}
