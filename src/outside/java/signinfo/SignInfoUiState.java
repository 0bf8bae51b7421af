/*
 * Immutable UI state of the sign-info screen: the request details, the signed document's link and
 * description, and the PIN1 entry with its visibility and error. copy$default makes every change,
 * copying the five request fields unchanged and taking or keeping each PIN field by mask bit. The
 * constructor derives pin1Complete, and equals, hashCode and toString cover only the eight
 * constructor fields.
 */
package signinfo;

public final class SignInfoUiState {
    public final String operation;
    public final String operationId;
    public final String pin1ErrorMessage;
    public final String pin1Value;
    public final String requestFrom;
    public final String signedFileDescr;
    public final String signedFileUrl;
    public final boolean pin1Visible;
    /**
     * Derived, not passed in: true only when pin1Value has exactly 6 characters, so "12345" gives
     * false and "123456" gives true.
     */
    public final boolean pin1Complete;

    public SignInfoUiState(String requestFrom, String operation, String operationId, String signedFileUrl,
            String signedFileDescr, String pin1Value, boolean pin1Visible, String pin1ErrorMessage) {
        this.requestFrom = requestFrom;
        this.operation = operation;
        this.operationId = operationId;
        this.signedFileUrl = signedFileUrl;
        this.signedFileDescr = signedFileDescr;
        this.pin1Value = pin1Value;
        this.pin1Visible = pin1Visible;
        this.pin1ErrorMessage = pin1ErrorMessage;
        // A null pin1Value throws NullPointerException here, so every state needs a non-null PIN
        // string; the loader starts with "".
        this.pin1Complete = pin1Value.length() == 6;
    }

    // Bits 32, 64 and 128 of mask keep the current pin1Value, pin1Visible and pin1ErrorMessage
    public static SignInfoUiState copy$default(SignInfoUiState signInfoUiState, String pin1Value, boolean pin1Visible,
            String pin1ErrorMessage, int mask) {
        // No mask bit covers these five fields, so every copy keeps them. With mask 223, for
        // example, bit 32 is clear and bits 64 and 128 are set, so the passed pin1Value is used
        // while visibility and error come from the source.
        String requestFrom = signInfoUiState.requestFrom;
        String operation = signInfoUiState.operation;
        String operationId = signInfoUiState.operationId;
        String signedFileUrl = signInfoUiState.signedFileUrl;
        String signedFileDescr = signInfoUiState.signedFileDescr;
        if ((mask & 32) != 0) {
            pin1Value = signInfoUiState.pin1Value;
        }
        if ((mask & 64) != 0) {
            pin1Visible = signInfoUiState.pin1Visible;
        }
        if ((mask & 128) != 0) {
            pin1ErrorMessage = signInfoUiState.pin1ErrorMessage;
        }
        // Building through the constructor recomputes pin1Complete for the new pin1Value.
        return new SignInfoUiState(requestFrom, operation, operationId, signedFileUrl, signedFileDescr, pin1Value,
                pin1Visible, pin1ErrorMessage);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignInfoUiState)) {
            return false;
        }
        // pin1Complete is not compared, since the constructor derives it from pin1Value.
        SignInfoUiState signInfoUiState = (SignInfoUiState) obj;
        return X5.k_2.d(this.requestFrom, signInfoUiState.requestFrom) && X5.k_2.d(this.operation, signInfoUiState.operation) && X5.k_2.d(this.operationId, signInfoUiState.operationId) && X5.k_2.d(this.signedFileUrl, signInfoUiState.signedFileUrl) && X5.k_2.d(this.signedFileDescr, signInfoUiState.signedFileDescr) && X5.k_2.d(this.pin1Value, signInfoUiState.pin1Value) && this.pin1Visible == signInfoUiState.pin1Visible && X5.k_2.d(this.pin1ErrorMessage, signInfoUiState.pin1ErrorMessage);
    }

    @Override
    public final int hashCode() {
        // Each field is added and the running hash is multiplied by 31 before the next one. A null
        // operationId, signedFileUrl, signedFileDescr or pin1ErrorMessage adds 0, pin1Visible adds
        // 1 or 0, and requestFrom is dereferenced directly.
        int hash = this.requestFrom.hashCode() * 31;
        hash = C1.a_2.m(this.operation, hash, 31);
        String operationId = this.operationId;
        hash = (hash + (operationId == null ? 0 : operationId.hashCode())) * 31;
        String signedFileUrl = this.signedFileUrl;
        hash = (hash + (signedFileUrl == null ? 0 : signedFileUrl.hashCode())) * 31;
        String signedFileDescr = this.signedFileDescr;
        hash = (hash + (signedFileDescr == null ? 0 : signedFileDescr.hashCode())) * 31;
        hash = C1.a_2.m(this.pin1Value, hash, 31);
        hash = (hash + (this.pin1Visible ? 1 : 0)) * 31;
        String str = this.pin1ErrorMessage;
        return hash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // pin1Complete does not appear in the text.
        StringBuilder sb = new StringBuilder("SignInfoUiState(requestFrom=");
        sb.append(this.requestFrom);
        sb.append(", operation=");
        sb.append(this.operation);
        sb.append(", operationId=");
        sb.append(this.operationId);
        sb.append(", signedFileUrl=");
        sb.append(this.signedFileUrl);
        sb.append(", signedFileDescr=");
        sb.append(this.signedFileDescr);
        sb.append(", pin1Value=");
        sb.append(this.pin1Value);
        sb.append(", pin1Visible=");
        sb.append(this.pin1Visible);
        sb.append(", pin1ErrorMessage=");
        return a.i_2.r(sb, this.pin1ErrorMessage, ")");
    }
}
