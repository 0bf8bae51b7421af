/*
 * Describes one certificate: a required name, its validity bounds kept as strings, and issuer and
 * subject attribute sets held as CertInfoReqs. Equality and hashing cover all five fields, so two
 * instances built from the same data compare equal and can serve as map or set keys.
 */
package terminal;

import hashing.HashHelper;
import lang.Intrinsics;

public final class CertInfo {
    public final String name;
    public final String notBeforeString;
    public final String notAfterString;
    public final CertInfoReqs issuer;
    public final CertInfoReqs subject;

    /**
     * Only name is checked for null. The validity strings and both CertInfoReqs may be null;
     * equals and toString accept that, and hashCode counts a null issuer or subject as 0.
     */
    public CertInfo(String name, String notBeforeString, String notAfterString, CertInfoReqs issuer, CertInfoReqs subject) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.notBeforeString = notBeforeString;
        this.notAfterString = notAfterString;
        this.issuer = issuer;
        this.subject = subject;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CertInfo)) {
            return false;
        }
        CertInfo certInfo = (CertInfo) obj;
        if (!Intrinsics.areEqual(this.name, certInfo.name) || !Intrinsics.areEqual(this.notBeforeString, certInfo.notBeforeString) || !Intrinsics.areEqual(this.notAfterString, certInfo.notAfterString) || !Intrinsics.areEqual(this.issuer, certInfo.issuer) || !Intrinsics.areEqual(this.subject, certInfo.subject)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Builds the usual chain with multiplier 31 in field order, using HashHelper.combine to
        // fold in each validity string. With issuer and subject both null, the result ends as
        // hashCode3 * 31.
        int hashCode = this.name.hashCode() * 31;
        int hashCode2 = HashHelper.combine(this.notBeforeString, hashCode, 31);
        int hashCode3 = HashHelper.combine(this.notAfterString, hashCode2, 31);
        CertInfoReqs issuer = this.issuer;
        int hashCode4 = (hashCode3 + (issuer == null ? 0 : issuer.hashCode())) * 31;
        CertInfoReqs subject = this.subject;
        return hashCode4 + (subject != null ? subject.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder b = new StringBuilder("CertInfo(name=");
        b.append(this.name);
        b.append(", notBeforeString=");
        b.append(this.notBeforeString);
        b.append(", notAfterString=");
        b.append(this.notAfterString);
        b.append(", issuer=");
        b.append(this.issuer);
        b.append(", subject=");
        b.append(this.subject);
        b.append(')');
        return b.toString();
    }
}
