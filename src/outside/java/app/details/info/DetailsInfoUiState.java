/*
 * Immutable value holding eleven strings, an optional Bitmap photo and a CardState. copy builds a
 * new instance from an existing one and a bit mask, then null-checks the chosen strings before
 * constructing it. equals, hashCode and toString each cover all thirteen fields in the same order:
 * the ten text fields, then signature, photo and contentState. Only contentState is null-checked
 * in the constructor, so other invariants depend on the path that created the instance.
 */
package app.details.info;

import intrinsics.Intrinsics;

import android.graphics.Bitmap;

import hashing.HashCombiner;

public final class DetailsInfoUiState {
    /**
     * The only field the constructor refuses as null; equals compares it by reference, which is
     * exact for enum constants.
     */
    public final CardState contentState;
    public final String dateOfBirth;
    public final String dateOfExpiry;
    public final String documentNumber;
    public final String idNumber;
    public final String name;
    public final String patronymic;
    /**
     * May be null: copy does not check it, and hashCode counts a null photo as 0.
     */
    public final Bitmap photo;
    public final String sex;
    /**
     * copy has no argument for this field and always carries it over from the source instance.
     */
    public final String signature;
    public final String surname;
    public final String placeOfBirth;
    public final String citizenship;

    public DetailsInfoUiState(String idNumber, String name, String surname, String patronymic, String placeOfBirth, String citizenship, String dateOfBirth, String sex, String documentNumber, String dateOfExpiry, String signature, Bitmap photo, CardState contentState) {
        Intrinsics.checkNotNullParameter(contentState, "contentState");
        this.idNumber = idNumber;
        this.name = name;
        this.surname = surname;
        this.patronymic = patronymic;
        this.placeOfBirth = placeOfBirth;
        this.citizenship = citizenship;
        this.dateOfBirth = dateOfBirth;
        this.sex = sex;
        this.documentNumber = documentNumber;
        this.dateOfExpiry = dateOfExpiry;
        this.signature = signature;
        this.photo = photo;
        this.contentState = contentState;
    }

    /**
     * For each masked field, a set bit keeps the source value and a clear bit takes the argument:
     * bit 1 is idNumber, then doubling up to 512 for dateOfExpiry, and 2048 for photo.
     * contentState is always taken from the argument. Example: mask 3071 keeps every masked field,
     * so only contentState changes; mask 6 keeps name and surname and takes the other masked
     * fields from the arguments.
     */
    public static DetailsInfoUiState copy(DetailsInfoUiState detailsInfoUiState, String idNumber, String name, String surname, String patronymic, String placeOfBirth, String citizenship, String dateOfBirth, String sex, String documentNumber, String dateOfExpiry, Bitmap photo, CardState contentState, int mask) {
        String newIdNumber;
        String newName;
        String newSurname;
        String newPatronymic;
        String newPlaceOfBirth;
        String newCitizenship;
        String newDateOfBirth;
        String newSex;
        String newDocumentNumber;
        String newDateOfExpiry;
        Bitmap newPhoto;
        if ((mask & 1) != 0) {
            newIdNumber = detailsInfoUiState.idNumber;
        } else {
            newIdNumber = idNumber;
        }
        if ((mask & 2) != 0) {
            newName = detailsInfoUiState.name;
        } else {
            newName = name;
        }
        if ((mask & 4) != 0) {
            newSurname = detailsInfoUiState.surname;
        } else {
            newSurname = surname;
        }
        if ((mask & 8) != 0) {
            newPatronymic = detailsInfoUiState.patronymic;
        } else {
            newPatronymic = patronymic;
        }
        if ((mask & 16) != 0) {
            newPlaceOfBirth = detailsInfoUiState.placeOfBirth;
        } else {
            newPlaceOfBirth = placeOfBirth;
        }
        if ((mask & 32) != 0) {
            newCitizenship = detailsInfoUiState.citizenship;
        } else {
            newCitizenship = citizenship;
        }
        if ((mask & 64) != 0) {
            newDateOfBirth = detailsInfoUiState.dateOfBirth;
        } else {
            newDateOfBirth = dateOfBirth;
        }
        if ((mask & 128) != 0) {
            newSex = detailsInfoUiState.sex;
        } else {
            newSex = sex;
        }
        if ((mask & 256) != 0) {
            newDocumentNumber = detailsInfoUiState.documentNumber;
        } else {
            newDocumentNumber = documentNumber;
        }
        if ((mask & 512) != 0) {
            newDateOfExpiry = detailsInfoUiState.dateOfExpiry;
        } else {
            newDateOfExpiry = dateOfExpiry;
        }
        String newSignature = detailsInfoUiState.signature;
        if ((mask & 2048) != 0) {
            newPhoto = detailsInfoUiState.photo;
        } else {
            newPhoto = photo;
        }
        // These checks run on the chosen values, so a null argument throws only when its mask bit
        // is clear; photo is left unchecked.
        Intrinsics.checkNotNullParameter(newIdNumber, "idNumber");
        Intrinsics.checkNotNullParameter(newName, "name");
        Intrinsics.checkNotNullParameter(newSurname, "surname");
        Intrinsics.checkNotNullParameter(newPatronymic, "patronymic");
        Intrinsics.checkNotNullParameter(newPlaceOfBirth, "placeOfBirth");
        Intrinsics.checkNotNullParameter(newCitizenship, "citizenship");
        Intrinsics.checkNotNullParameter(newDateOfBirth, "dateOfBirth");
        Intrinsics.checkNotNullParameter(newSex, "sex");
        Intrinsics.checkNotNullParameter(newDocumentNumber, "documentNumber");
        Intrinsics.checkNotNullParameter(newDateOfExpiry, "dateOfExpiry");
        Intrinsics.checkNotNullParameter(newSignature, "signature");
        return new DetailsInfoUiState(newIdNumber, newName, newSurname, newPatronymic, newPlaceOfBirth, newCitizenship, newDateOfBirth, newSex, newDocumentNumber, newDateOfExpiry, newSignature, newPhoto, contentState);
    }

    @Override
    public final boolean equals(Object obj) {
        // A same-reference shortcut, then field by field with null-safe areEqual, returning false
        // at the first difference.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetailsInfoUiState)) {
            return false;
        }
        DetailsInfoUiState detailsInfoUiState = (DetailsInfoUiState) obj;
        if (!Intrinsics.areEqual(this.idNumber, detailsInfoUiState.idNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, detailsInfoUiState.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.surname, detailsInfoUiState.surname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.patronymic, detailsInfoUiState.patronymic)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.placeOfBirth, detailsInfoUiState.placeOfBirth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.citizenship, detailsInfoUiState.citizenship)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dateOfBirth, detailsInfoUiState.dateOfBirth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sex, detailsInfoUiState.sex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.documentNumber, detailsInfoUiState.documentNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dateOfExpiry, detailsInfoUiState.dateOfExpiry)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signature, detailsInfoUiState.signature)) {
            return false;
        }
        // photo goes through Bitmap's own equals, the same object that hashCode hashes, keeping
        // the two methods consistent.
        if (!Intrinsics.areEqual(this.photo, detailsInfoUiState.photo)) {
            return false;
        }
        if (this.contentState != detailsInfoUiState.contentState) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeds the running value with idNumber's hash times 31, so idNumber must be non-null
        // here. Each string field is then folded in order through HashCombiner.combine with 31.
        int i = this.idNumber.hashCode() * 31;
        int hashName = HashCombiner.combine(this.name, i, 31);
        int hashSurname = HashCombiner.combine(this.surname, hashName, 31);
        int hashPatronymic = HashCombiner.combine(this.patronymic, hashSurname, 31);
        int hashPlaceOfBirth = HashCombiner.combine(this.placeOfBirth, hashPatronymic, 31);
        int hashCitizenship = HashCombiner.combine(this.citizenship, hashPlaceOfBirth, 31);
        int hashDateOfBirth = HashCombiner.combine(this.dateOfBirth, hashCitizenship, 31);
        int hashSex = HashCombiner.combine(this.sex, hashDateOfBirth, 31);
        int hashDocumentNumber = HashCombiner.combine(this.documentNumber, hashSex, 31);
        int hashDateOfExpiry = HashCombiner.combine(this.dateOfExpiry, hashDocumentNumber, 31);
        int hashSignature = HashCombiner.combine(this.signature, hashDateOfExpiry, 31);
        Bitmap bitmap = this.photo;
        // A null photo adds 0: with signature step value h, this gives h*31 before contentState's
        // hash is added.
        int hashPhoto = (hashSignature + (bitmap == null ? 0 : bitmap.hashCode())) * 31;
        return this.contentState.hashCode() + hashPhoto;
    }

    @Override
    public final String toString() {
        // Every field is printed as is, null printing as "null" and photo through Bitmap's
        // toString.
        StringBuilder sb = new StringBuilder("DetailsInfoUiState(idNumber=");
        sb.append(this.idNumber);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", surname=");
        sb.append(this.surname);
        sb.append(", patronymic=");
        sb.append(this.patronymic);
        sb.append(", placeOfBirth=");
        sb.append(this.placeOfBirth);
        sb.append(", citizenship=");
        sb.append(this.citizenship);
        sb.append(", dateOfBirth=");
        sb.append(this.dateOfBirth);
        sb.append(", sex=");
        sb.append(this.sex);
        sb.append(", documentNumber=");
        sb.append(this.documentNumber);
        sb.append(", dateOfExpiry=");
        sb.append(this.dateOfExpiry);
        sb.append(", signature=");
        sb.append(this.signature);
        sb.append(", photo=");
        sb.append(this.photo);
        sb.append(", contentState=");
        sb.append(this.contentState);
        sb.append(')');
        return sb.toString();
    }
}
