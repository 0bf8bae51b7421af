/*
 * Returns the shared SignSerializer instance, the same object on every call.
 */
package terminal;

public final class SignCompanion {
    public final C8.b_2 serializer() {
        return SignSerializer.INSTANCE;
    }
}
