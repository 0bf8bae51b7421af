/*
 * Reader whose inverted answer is a fixed flag set at construction, with a directionality checker
 * or null as owner.
 */
package app.scan;

public final class FlaggedReader extends ReaderBase {
    public final boolean flag;

    public FlaggedReader(DirectionalityChecker directionalityChecker, boolean flag) {
        super(directionalityChecker);
        this.flag = flag;
    }

    @Override
    public final boolean isInverted() {
        return this.flag;
    }
}
