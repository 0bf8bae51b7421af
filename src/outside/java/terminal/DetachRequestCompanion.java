/*
 * Returns the shared DetachRequestSerializer singleton for DetachRequest values.
 */
package terminal;

public final class DetachRequestCompanion {
    public final C8.b_2 serializer() {
        return DetachRequestSerializer.INSTANCE;
    }
}
