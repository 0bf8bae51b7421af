/*
 * Event carrying a download fraction; DownloadFileJob sends 0.0 at the start and 1.0 after the
 * file is saved.
 */
package download;

public final class Progress extends DownloadEvent {
    public final float value;

    public Progress(float value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Progress)) {
            return false;
        }
        Progress progress = (Progress) obj;
        // Float.compare treats NaN as equal to NaN and keeps 0.0 and -0.0 apart, which matches
        // Float.hashCode.
        return Float.compare(this.value, progress.value) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "Progress(value=" + this.value + ")";
    }
}
