/*
 * Holds four shared FlaggedReader instances. Two have no analyzer, so for valid input their
 * isTextAllowed returns their flag. The other two are backed by the DirectionalityChecker
 * singleton, where the flag only answers text with no strong direction.
 */
package app.scan;

public abstract class ReaderConstants {
    public static final FlaggedReader CLASSIFIED_FALSE;
    public static final FlaggedReader CLASSIFIED_TRUE;
    public static final FlaggedReader NO_FLAG = new FlaggedReader(null, false);
    public static final FlaggedReader FLAG = new FlaggedReader(null, true);

    static {
        DirectionalityChecker directionalityChecker = DirectionalityChecker.INSTANCE;
        CLASSIFIED_FALSE = new FlaggedReader(directionalityChecker, false);
        CLASSIFIED_TRUE = new FlaggedReader(directionalityChecker, true);
    }
}
