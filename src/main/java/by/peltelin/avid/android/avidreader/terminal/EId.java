/*
 * Holds nine string values for one record ("so", its signing certificate and chain, and DG1
 * through DG6) and gives them value semantics for kotlinx.serialization. EIdSerializer writes and
 * reads the fields as elements 0–8 in that order. On decode it builds instances through the
 * bitmask constructor, which rejects input where any element was absent. The plain constructor
 * stores its arguments without checks.
 */
package by.peltelin.avid.android.avidreader.terminal;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@kotlinx.serialization.Serializable(with = EIdSerializer.class)
public final class EId {
    public static final EIdCompanion Companion = new EIdCompanion();
    public final String DG1;
    public final String DG2;
    public final String DG3;
    public final String DG4;
    public final String DG5;
    public final String DG6;
    public final String so;
    public final String soSignCert;
    public final String soSignCertChain;

    public EId(String so, String soSignCert, String soSignCertChain, String DG1, String DG2, String DG3, String DG4, String DG5, String DG6) {
        this.so = so;
        this.soSignCert = soSignCert;
        this.soSignCertChain = soSignCertChain;
        this.DG1 = DG1;
        this.DG2 = DG2;
        this.DG3 = DG3;
        this.DG4 = DG4;
        this.DG5 = DG5;
        this.DG6 = DG6;
    }

    @Override
    public final String toString() {
        // The labels for the three certificate fields use the serialized snake_case names rather
        // than the field names, so the output matches the element names in EIdSerializer's
        // descriptor.
        return "EId(so=" + this.so + ", so_sign_cert=" + this.soSignCert + ", so_sign_cert_chain=" + this.soSignCertChain + ", DG1=" + this.DG1 + ", DG2=" + this.DG2 + ", DG3=" + this.DG3 + ", DG4=" + this.DG4 + ", DG5=" + this.DG5 + ", DG6=" + this.DG6 + ')';
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on each of the nine fields directly, so it relies on all of them being
        // non-null. It folds them in the same order equals compares them, multiplying by 31 before
        // each addition.
        return (((((((((((((((this.so.hashCode() * 31) + this.soSignCert.hashCode()) * 31) + this.soSignCertChain.hashCode()) * 31) + this.DG1.hashCode()) * 31) + this.DG2.hashCode()) * 31) + this.DG3.hashCode()) * 31) + this.DG4.hashCode()) * 31) + this.DG5.hashCode()) * 31) + this.DG6.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EId)) {
            return false;
        }
        EId eId = (EId) other;
        // Intrinsics.areEqual is null-safe, so two null fields compare equal. The checks stop at
        // the first field that differs.
        if (!Intrinsics.areEqual(this.so, eId.so)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.soSignCert, eId.soSignCert)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.soSignCertChain, eId.soSignCertChain)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.DG1, eId.DG1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.DG2, eId.DG2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.DG3, eId.DG3)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.DG4, eId.DG4)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.DG5, eId.DG5)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.DG6, eId.DG6)) {
            return false;
        }
        return true;
    }

    public EId(int seen0, String so, String soSignCert, String soSignCertChain, String DG1, String DG2, String DG3, String DG4, String DG5, String DG6) {
        // every field is required
        if (511 != (seen0 & 511)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 511, EIdSerializer.descriptor);
        }
        this.so = so;
        this.soSignCert = soSignCert;
        this.soSignCertChain = soSignCertChain;
        this.DG1 = DG1;
        this.DG2 = DG2;
        this.DG3 = DG3;
        this.DG4 = DG4;
        this.DG5 = DG5;
        this.DG6 = DG6;
    }
}
