/*
 * An Operation that can also hold raw result bytes. result is mutable and stays null until it is
 * assigned.
 */
package card.commander;

public final class OperationWithResult extends Operation {
   public byte[] result;

   public final String toString() {
      // The bytes are turned into text only when present, so a missing result prints as
      // result=null.
      byte[] bytes = this.result;
      String resultText;
      if (bytes != null) {
         resultText = X5.k_2.bytesToString(bytes);
      } else {
         resultText = null;
      }

      // Prints under the label Operation rather than OperationWithResult, with the text fields in
      // single quotes.
      StringBuilder builder = new StringBuilder("Operation(name=");
      builder.append(this.name);
      builder.append(", operation='");
      builder.append(this.operation);
      builder.append("', parameters='");
      builder.append(this.parameters);
      builder.append("', credentials='");
      builder.append(this.credentials);
      builder.append("', tag='");
      builder.append(this.tag);
      builder.append("', result=");
      builder.append(resultText);
      builder.append(")");
      return builder.toString();
   }

   public OperationWithResult(String name, String operation, String parameters, String credentials, String tag) {
      super(name, operation, parameters, credentials, tag);
   }
}
