/*
 * Lists the four phases a CRL load can report through CrlLoadingStatus.
 */
package terminal;

public enum LoadPhase {
    NOT_LOADED_YET,
    IN_PROGRESS,
    FINISHED,
    ERROR
}
