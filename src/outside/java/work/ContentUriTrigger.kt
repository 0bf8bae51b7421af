package work

import android.net.Uri

/**
 * A content [Uri] trigger, compared by its [uri] and its [triggersForDescendants] flag.
 */
public class ContentUriTrigger(val triggersForDescendants: Boolean, val uri: Uri) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals a ContentUriTrigger.
        if (javaClass != other?.javaClass) return false
        other as ContentUriTrigger
        if (uri != other.uri) return false
        return triggersForDescendants == other.triggersForDescendants
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal triggers get equal hashes.
        return uri.hashCode() * 31 + triggersForDescendants.hashCode()
    }
}
