/*
 * Returns the shared TLSResponseSerializer singleton for TLSResponse values.
 */
package terminal;

public final class TLSResponseCompanion {
    public final C8.b_2 serializer() {
        return TLSResponseSerializer.INSTANCE;
    }
}
