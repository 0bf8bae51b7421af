/*
 * Gives callers the shared RegisterApiKeysSerializer instance as the serializer for
 * RegisterApiKeys.
 */
package app.card.db;

public final class RegisterApiKeysCompanion {
   public final C8.b_2 serializer() {
      return RegisterApiKeysSerializer.INSTANCE;
   }
}
