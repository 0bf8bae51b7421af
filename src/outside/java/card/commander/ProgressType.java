/*
 * Kinds of event carried by TransceiveProgressEvent and passed on to step counters.
 */
package card.commander;

public enum ProgressType {
    INIT,
    DONE,
    PROCESS,
    MACRO_INIT,
    MACRO_PROCESS,
    MACRO_DONE;

    ProgressType() {
    }
}
