/*
 * Immutable value for one log entry holding its file, name and LogFileState, with equality,
 * hashing and toString over all three fields.
 */
package app.logs;

import X5.k_2;

import app.hash.HashCombiner;

public final class LogItemData {
    public final String file;
    public final String name;
    public final LogFileState type;

    public LogItemData(String file, String name, LogFileState type) {
        this.file = file;
        this.name = name;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogItemData)) {
            return false;
        }
        LogItemData logItemData = (LogItemData) obj;
        // file and name are compared through k_2.d; type is compared by identity, which is enough
        // for enum constants.
        return k_2.d(this.file, logItemData.file) && k_2.d(this.name, logItemData.name) && this.type == logItemData.type;
    }

    @Override
    public final int hashCode() {
        // file and type must be non-null because hashCode is called on them directly; name goes
        // through HashCombiner.combine with file.hashCode() * 31 and 31.
        return this.type.hashCode() + HashCombiner.combine(this.name, this.file.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LogItemData(file=");
        sb.append(this.file);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(')');
        return sb.toString();
    }
}
