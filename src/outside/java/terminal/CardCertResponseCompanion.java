/*
 * Returns the shared CardCertResponseSerializer instance, the same object on every call.
 */
package terminal;

public final class CardCertResponseCompanion {
    public final C8.b_2 serializer() {
        return CardCertResponseSerializer.INSTANCE;
    }
}
