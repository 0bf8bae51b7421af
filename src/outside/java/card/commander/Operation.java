/*
 * Base record of one card operation: name, operation text, parameters, credentials and tag. All
 * five are final and set once in the constructor. OperationWithResult extends it with a byte
 * result.
 */
package card.commander;

public class Operation {
   public final String credentials;
   public final String operation;
   public final String name;
   public final String parameters;
   public final String tag;

   public Operation(String name, String operation, String parameters, String credentials, String tag) {
      X5.k_2.t(name, "name");
      X5.k_2.t(parameters, "parameters");
      X5.k_2.t(credentials, "credentials");
      X5.k_2.t(tag, "tag");
      this.name = name;
      this.operation = operation;
      this.parameters = parameters;
      this.credentials = credentials;
      this.tag = tag;
   }
}
