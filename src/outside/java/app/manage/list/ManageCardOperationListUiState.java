/*
 * Holds immutable UI state for the card operation list: a single flag, with equality based on that
 * flag alone.
 */
package app.manage.list;

public final class ManageCardOperationListUiState {
	public final boolean isCardSaved;
	
	/**
	 * This is the only constructor, so every instance has isCardSaved false.
	 */
	public ManageCardOperationListUiState() {
		this.isCardSaved = false;
	}
	
	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ManageCardOperationListUiState)) {
			return false;
		}
		ManageCardOperationListUiState manageCardOperationListUiState = (ManageCardOperationListUiState) other;
		return this.isCardSaved == manageCardOperationListUiState.isCardSaved;
	}
	
	@Override
	public final int hashCode() {
		boolean z = this.isCardSaved;
		int i = z ? 1 : 0;
		// Yields 1 for true and 0 for false, which keeps equal instances at equal hash codes.
		return i != 0 ? 1 : i;
	}
	
	@Override
	public final String toString() {
		return "ManageCardOperationListUiState(isCardSaved=" + this.isCardSaved + ")";
	}
}
