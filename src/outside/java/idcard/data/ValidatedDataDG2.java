/*
 * Copies seven DataDG2 fields after checking that they and issuingState are non-null. Once an
 * instance exists, every field it holds is non-null.
 */
package idcard.data;

import kotlin.jvm.internal.Intrinsics;

public final class ValidatedDataDG2 {
    public final String type;
    public final String serialNumber;
    public final String dateOfIssuance;
    public final String dateOfExpiry;
    public final String issuanceBoard;
    public final String citizenship;
    public final PlaceOfBirth placeOfBirth;

    /**
     * The checks run in field order before any assignment, so the first null found throws and no
     * instance is created. random is neither checked nor kept.
     */
    public ValidatedDataDG2(DataDG2 data) {
        String type = data.type;
        Intrinsics.checkNotNullParameter(type, "type");
        // the issuing state is required but not kept
        Intrinsics.checkNotNullParameter(data.issuingState, "issuingState");
        String serialNumber = data.serialNumber;
        Intrinsics.checkNotNullParameter(serialNumber, "serialNumber");
        String dateOfIssuance = data.dateOfIssuance;
        Intrinsics.checkNotNullParameter(dateOfIssuance, "dateOfIssuance");
        String dateOfExpiry = data.dateOfExpiry;
        Intrinsics.checkNotNullParameter(dateOfExpiry, "dateOfExpiry");
        String issuanceBoard = data.issuanceBoard;
        Intrinsics.checkNotNullParameter(issuanceBoard, "issuanceBoard");
        String citizenship = data.citizenship;
        Intrinsics.checkNotNullParameter(citizenship, "citizenship");
        PlaceOfBirth placeOfBirth = data.placeOfBirth;
        Intrinsics.checkNotNullParameter(placeOfBirth, "placeOfBirth");
        this.type = type;
        this.serialNumber = serialNumber;
        this.dateOfIssuance = dateOfIssuance;
        this.dateOfExpiry = dateOfExpiry;
        this.issuanceBoard = issuanceBoard;
        this.citizenship = citizenship;
        this.placeOfBirth = placeOfBirth;
    }
}
