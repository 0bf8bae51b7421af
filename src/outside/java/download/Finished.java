/*
 * Singleton event that DownloadFileJob sends after the file is written and Progress(1.0) has gone
 * out.
 */
package download;

public final class Finished extends DownloadEvent {
    public static final Finished INSTANCE = new Finished();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Every Finished object equals INSTANCE.
        if (other instanceof Finished) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 1009704681;
    }

    public String toString() {
        return "Finished";
    }
}
