/*
 * Returns the shared DetachedSessionSerializer singleton for DetachedSession values.
 */
package terminal;

public final class DetachedSessionCompanion {
    public final C8.b_2 serializer() {
        return DetachedSessionSerializer.INSTANCE;
    }
}
