/*
 * Carries eleven string elements named EF_COM, EF_SOD, DG1, DG2, DG5, DG7 and DG11 through DG15.
 * One constructor serves deserialization and requires every element. The other builds a value from
 * eight arguments and fills the remaining three itself. Equality, hashing and toString walk all
 * eleven fields in declaration order.
 */
package terminal;

import app.shared.Helpers;
import runtime.RuntimeChecks;

public final class MrtdRawData {
    public static final MrtdRawDataCompanion Companion = new MrtdRawDataCompanion();
    public final String efCom;
    public final String efSod;
    public final String dg1;
    public final String dg2;
    public final String dg5;
    public final String dg7;
    public final String dg11;
    public final String dg12;
    public final String dg13;
    public final String dg14;
    public final String dg15;

    public /* synthetic */ MrtdRawData(int seen, String efCom, String efSod, String dg1, String dg2, String dg5, String dg7, String dg11, String dg12, String dg13, String dg14, String dg15) {
        // 2047 is 2^11 - 1, one bit per field, so every element must have been decoded. Any mask
        // with a bit clear, such as 2046, takes the throwing branch.
        if ((seen & 2047) != 2047) {
            Helpers.throwMissingFields(seen, 2047, MrtdRawDataSerializer.descriptor);
            // This throw ends the branch, so the final fields are only assigned on the other path.
            throw null;
        } else {
            this.efCom = efCom;
            this.efSod = efSod;
            this.dg1 = dg1;
            this.dg2 = dg2;
            this.dg5 = dg5;
            this.dg7 = dg7;
            this.dg11 = dg11;
            this.dg12 = dg12;
            this.dg13 = dg13;
            this.dg14 = dg14;
            this.dg15 = dg15;
        }
    }

    // DG5, DG7 and DG13 are left empty
    public MrtdRawData(String efCom, String efSod, String dg1, String dg2, String dg11, String dg12, String dg14, String dg15) {
        // The eight arguments are stored as given. The three data groups that are not parameters
        // always get the same fixed value, so two values built here from equal arguments are
        // equal.
        this.efCom = efCom;
        this.efSod = efSod;
        this.dg1 = dg1;
        this.dg2 = dg2;
        this.dg5 = "";
        this.dg7 = "";
        this.dg11 = dg11;
        this.dg12 = dg12;
        this.dg13 = "";
        this.dg14 = dg14;
        this.dg15 = dg15;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MrtdRawData)) {
            return false;
        } else {
            MrtdRawData that = (MrtdRawData) other;
            // Each field is compared with a null-tolerant equality in declaration order, returning
            // false at the first mismatch.
            if (!RuntimeChecks.areEqual(this.efCom, that.efCom)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.efSod, that.efSod)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.dg1, that.dg1)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.dg2, that.dg2)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.dg5, that.dg5)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.dg7, that.dg7)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.dg11, that.dg11)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.dg12, that.dg12)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.dg13, that.dg13)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.dg14, that.dg14)) {
                return false;
            } else {
                return RuntimeChecks.areEqual(this.dg15, that.dg15);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds all eleven string hashes with multiplier 31 in declaration order, starting with
        // efCom, so values that are equal by equals hash the same.
        return (((((((((this.efCom.hashCode() * 31 + this.efSod.hashCode()) * 31 + this.dg1.hashCode()) * 31 + this.dg2.hashCode()) * 31 + this.dg5.hashCode()) * 31 + this.dg7.hashCode()) * 31 + this.dg11.hashCode()) * 31 + this.dg12.hashCode()) * 31 + this.dg13.hashCode()) * 31 + this.dg14.hashCode()) * 31 + this.dg15.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Labels use the element names EF_COM, DG1 and so on, while the values are appended as
        // stored.
        builder.append("MrtdRawData(EF_COM=");
        builder.append(this.efCom);
        builder.append(", EF_SOD=");
        builder.append(this.efSod);
        builder.append(", DG1=");
        builder.append(this.dg1);
        builder.append(", DG2=");
        builder.append(this.dg2);
        builder.append(", DG5=");
        builder.append(this.dg5);
        builder.append(", DG7=");
        builder.append(this.dg7);
        builder.append(", DG11=");
        builder.append(this.dg11);
        builder.append(", DG12=");
        builder.append(this.dg12);
        builder.append(", DG13=");
        builder.append(this.dg13);
        builder.append(", DG14=");
        builder.append(this.dg14);
        builder.append(", DG15=");
        builder.append(this.dg15);
        builder.append(")");
        return builder.toString();
    }
}
