/*
 * Immutable UI state for the success screen that holds one flag and compares equal exactly when
 * the flags match.
 */
package app.addcard.success;

public final class AddCardSuccessUiState {
  public final boolean isLimitedFunctions;

  public AddCardSuccessUiState(boolean isLimitedFunctions) {
    this.isLimitedFunctions = isLimitedFunctions;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AddCardSuccessUiState)) return false;
    AddCardSuccessUiState other = (AddCardSuccessUiState) o;
    return isLimitedFunctions == other.isLimitedFunctions;
  }

  @Override
  public final int hashCode() {
    // Maps true to 1 and false to 0, and the return keeps that mapping, so equal states get equal
    // hashes.
    int isLimitedFunctions = this.isLimitedFunctions ? 1 : 0;
    return isLimitedFunctions != 0 ? 1 : isLimitedFunctions;
  }

  @Override
  public final String toString() {
    return "AddCardSuccessUiState(isLimitedFunctions=" + isLimitedFunctions + ")";
  }
}
