/*
 * Stores the resumed result and sets the sign bit of index (-2147483648), then calls
 * CardFlow.access$dispatch again with a null first argument and this continuation.
 */
package app.card.db;

public final class ResumeContinuation extends b8.c_2 {
   public Card apiKeyField;
   public int index;
   public Object result;
   public final CardFlow this$0;

   public ResumeContinuation(CardFlow flow, Z7.e_2 completion) {
      super(completion);
      this.this$0 = flow;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      this.index |= -2147483648;
      return CardFlow.access$dispatch(this.this$0, null, this);
   }
}
