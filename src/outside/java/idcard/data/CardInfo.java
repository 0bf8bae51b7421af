/*
 * Holds a card holder's record of eight values: four strings, three nested value objects and an
 * IDCardInfo. The constructor takes a bitmask of decoded elements and throws unless all eight bits
 * are set, naming missing elements through CardInfoSerializer's descriptor. equals, hashCode and
 * toString each walk the fields in declaration order.
 */
package idcard.data;

import hash.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class CardInfo {
    public static final CardInfoCompanion Companion = new CardInfoCompanion();
    public final String birthdate;
    public final String citizenship;
    public final String identificationNumber;
    public final Name name;
    public final Passport passport;
    public final Picture picture;
    public final String sex;
    public final IDCardInfo idcard;

    public CardInfo(int seen, String birthdate, String citizenship, String identificationNumber, Name name,
            Passport passport, Picture picture, String sex, IDCardInfo idcard) {
        // all eight fields are required
        if (255 != (seen & 0xff)) {
            // Example: seen 127 masked with 0xff stays 127, so bit 7 (the eighth element) is
            // unset. This call then throws, and the throw on the next line is not reached.
            PluginExceptionsKt.throwMissingFieldException(seen, 255, CardInfoSerializer.descriptor);
            throw null;
        }
        this.birthdate = birthdate;
        this.citizenship = citizenship;
        this.identificationNumber = identificationNumber;
        this.name = name;
        this.passport = passport;
        this.picture = picture;
        this.sex = sex;
        this.idcard = idcard;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CardInfo)) {
            return false;
        }
        CardInfo other = (CardInfo) o;
        if (!Intrinsics.areEqual(birthdate, other.birthdate)) {
            return false;
        }
        if (!Intrinsics.areEqual(citizenship, other.citizenship)) {
            return false;
        }
        if (!Intrinsics.areEqual(identificationNumber, other.identificationNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(passport, other.passport)) {
            return false;
        }
        if (!Intrinsics.areEqual(picture, other.picture)) {
            return false;
        }
        if (!Intrinsics.areEqual(sex, other.sex)) {
            return false;
        }
        if (!Intrinsics.areEqual(idcard, other.idcard)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // birthdate, name, passport, picture and idcard are dereferenced directly and must be
        // non-null. The other three strings are folded in by HashCombiner.combine, which gets the
        // field, the running value and the multiplier 31.
        int result = birthdate.hashCode() * 31;
        result = HashCombiner.combine(citizenship, result, 31);
        result = HashCombiner.combine(identificationNumber, result, 31);
        result = (name.hashCode() + result) * 31;
        result = (passport.hashCode() + result) * 31;
        result = (picture.hashCode() + result) * 31;
        result = HashCombiner.combine(sex, result, 31);
        return idcard.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Nested objects are rendered through their own toString.
        return "CardInfo(birthdate=" + birthdate + ", citizenship=" + citizenship + ", identificationNumber="
                + identificationNumber + ", name=" + name + ", passport=" + passport + ", picture=" + picture
                + ", sex=" + sex + ", idcard=" + idcard + ")";
    }
}
