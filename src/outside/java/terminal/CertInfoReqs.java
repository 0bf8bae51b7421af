/*
 * Holds nine optional certificate name attributes, such as common name, organization and country,
 * used as the issuer or subject part of a CertInfo. Any field may be null. Equality compares field
 * by field with null-aware checks. The hash folds the fields in declaration order with multiplier
 * 31, counting null as 0, and toString lists every attribute in the same order.
 */
package terminal;

import app.dispatch.StringHelper;
import lang.Intrinsics;

public final class CertInfoReqs {
    public final String commonName;
    public final String organization;
    public final String organizationalUnit;
    public final String locality;
    public final String stateOrProvince;
    public final String country;
    public final String domainComponent;
    public final String streetAddress;
    public final String emailAddress;

    /**
     * No argument is checked, so any mix of missing attributes, even all nine null, forms a valid
     * instance that the other methods can process.
     */
    public CertInfoReqs(String commonName, String organization, String organizationalUnit, String locality, String stateOrProvince, String country, String domainComponent, String streetAddress, String emailAddress) {
        this.commonName = commonName;
        this.organization = organization;
        this.organizationalUnit = organizationalUnit;
        this.locality = locality;
        this.stateOrProvince = stateOrProvince;
        this.country = country;
        this.domainComponent = domainComponent;
        this.streetAddress = streetAddress;
        this.emailAddress = emailAddress;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CertInfoReqs)) {
            return false;
        }
        CertInfoReqs certInfoReqs = (CertInfoReqs) obj;
        // Two instances are equal only when all nine attributes match. Two nulls count as a match,
        // and a null never matches a non-null value, so a missing attribute on one side makes them
        // unequal.
        if (!Intrinsics.areEqual(this.commonName, certInfoReqs.commonName) || !Intrinsics.areEqual(this.organization, certInfoReqs.organization) || !Intrinsics.areEqual(this.organizationalUnit, certInfoReqs.organizationalUnit) || !Intrinsics.areEqual(this.locality, certInfoReqs.locality) || !Intrinsics.areEqual(this.stateOrProvince, certInfoReqs.stateOrProvince) || !Intrinsics.areEqual(this.country, certInfoReqs.country) || !Intrinsics.areEqual(this.domainComponent, certInfoReqs.domainComponent) || !Intrinsics.areEqual(this.streetAddress, certInfoReqs.streetAddress) || !Intrinsics.areEqual(this.emailAddress, certInfoReqs.emailAddress)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String commonName = this.commonName;
        // i starts at 0, so a null emailAddress adds nothing to the final sum.
        int i = 0;
        // Each step computes (previous + fieldHash) * 31, and the last field is added without a
        // multiply. For example, with only country set the result is country.hashCode() * 31^3,
        // because three multiplies follow its addition.
        int hashCode = (commonName == null ? 0 : commonName.hashCode()) * 31;
        String organization = this.organization;
        int hashCode2 = (hashCode + (organization == null ? 0 : organization.hashCode())) * 31;
        String organizationalUnit = this.organizationalUnit;
        int hashCode3 = (hashCode2 + (organizationalUnit == null ? 0 : organizationalUnit.hashCode())) * 31;
        String locality = this.locality;
        int hashCode4 = (hashCode3 + (locality == null ? 0 : locality.hashCode())) * 31;
        String stateOrProvince = this.stateOrProvince;
        int hashCode5 = (hashCode4 + (stateOrProvince == null ? 0 : stateOrProvince.hashCode())) * 31;
        String country = this.country;
        int hashCode6 = (hashCode5 + (country == null ? 0 : country.hashCode())) * 31;
        String domainComponent = this.domainComponent;
        int hashCode7 = (hashCode6 + (domainComponent == null ? 0 : domainComponent.hashCode())) * 31;
        String streetAddress = this.streetAddress;
        int hashCode8 = (hashCode7 + (streetAddress == null ? 0 : streetAddress.hashCode())) * 31;
        String emailAddress = this.emailAddress;
        if (emailAddress != null) {
            i = emailAddress.hashCode();
        }
        return hashCode8 + i;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder b = new StringBuilder("CertInfoReqs(commonName=");
        b.append(this.commonName);
        b.append(", organization=");
        b.append(this.organization);
        b.append(", organizationalUnit=");
        b.append(this.organizationalUnit);
        b.append(", locality=");
        b.append(this.locality);
        b.append(", stateOrProvince=");
        b.append(this.stateOrProvince);
        b.append(", country=");
        b.append(this.country);
        b.append(", domainComponent=");
        b.append(this.domainComponent);
        b.append(", streetAddress=");
        b.append(this.streetAddress);
        b.append(", emailAddress=");
        // The last attribute and the closing parenthesis go through StringHelper.appendAndBuild,
        // whose result is returned as the finished text.
        return StringHelper.appendAndBuild(b, this.emailAddress, ")");
    }
}
