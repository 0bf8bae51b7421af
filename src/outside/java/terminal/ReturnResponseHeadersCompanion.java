/*
 * Returns the shared ReturnResponseHeadersSerializer instance, the same object on every call.
 */
package terminal;

public final class ReturnResponseHeadersCompanion {
    public final C8.b_2 serializer() {
        return ReturnResponseHeadersSerializer.INSTANCE;
    }
}
