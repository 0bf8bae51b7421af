/*
 * Marks a download that stopped early; DownloadFileJob sends INSTANCE when the chunked download is
 * interrupted.
 */
package download;

public final class Cancelled extends DownloadEvent {
    public static final Cancelled INSTANCE = new Cancelled();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any Cancelled object counts as equal, not just INSTANCE.
        if (other instanceof Cancelled) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 1121311162;
    }

    public String toString() {
        return "Cancelled";
    }
}
