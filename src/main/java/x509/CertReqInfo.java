package x509;

import go.Seq;

import java.util.Arrays;

/**
 * Proxy holding sixteen string fields on the Go side; all getters and setters are native calls.
 */
public final class CertReqInfo implements Seq.Proxy {
    static {
        // Initializes X509, loading the native library, before any native method of this class can
        // run.
        X509.touch();
    }

    private final int refnum;

    /**
     * Wraps an existing Go reference without creating a new Go object.
     */
    public CertReqInfo(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Creates the object on the Go side first, then tracks it under the returned refnum.
     */
    public CertReqInfo() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static int __New() { return Seq.newRef(new standin.x509.GoCertReqInfo()); }

    /**
     * Compares all sixteen fields in declaration order and returns at the first mismatch. Each
     * getter is a native call, so one full comparison costs 32 crossings into Go.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CertReqInfo)) {
            return false;
        }
        CertReqInfo that = (CertReqInfo)o;
        // Null-safe: two nulls match, null against a value does not, otherwise String.equals
        // decides.
        String thisCountry = this.getCountry();
        String thatCountry = that.getCountry();
        if (thisCountry == null) { if (thatCountry != null) { return false; } } else if (!thisCountry.equals(thatCountry)) { return false; }
        String thisOrganization = this.getOrganization();
        String thatOrganization = that.getOrganization();
        if (thisOrganization == null) { if (thatOrganization != null) { return false; } } else if (!thisOrganization.equals(thatOrganization)) { return false; }
        String thisOrganizationalUnit = this.getOrganizationalUnit();
        String thatOrganizationalUnit = that.getOrganizationalUnit();
        if (thisOrganizationalUnit == null) { if (thatOrganizationalUnit != null) { return false; } } else if (!thisOrganizationalUnit.equals(thatOrganizationalUnit)) { return false; }
        String thisLocality = this.getLocality();
        String thatLocality = that.getLocality();
        if (thisLocality == null) { if (thatLocality != null) { return false; } } else if (!thisLocality.equals(thatLocality)) { return false; }
        String thisProvince = this.getProvince();
        String thatProvince = that.getProvince();
        if (thisProvince == null) { if (thatProvince != null) { return false; } } else if (!thisProvince.equals(thatProvince)) { return false; }
        String thisStreetAddress = this.getStreetAddress();
        String thatStreetAddress = that.getStreetAddress();
        if (thisStreetAddress == null) { if (thatStreetAddress != null) { return false; } } else if (!thisStreetAddress.equals(thatStreetAddress)) { return false; }
        String thisPostalCode = this.getPostalCode();
        String thatPostalCode = that.getPostalCode();
        if (thisPostalCode == null) { if (thatPostalCode != null) { return false; } } else if (!thisPostalCode.equals(thatPostalCode)) { return false; }
        String thisSerialNumber = this.getSerialNumber();
        String thatSerialNumber = that.getSerialNumber();
        if (thisSerialNumber == null) { if (thatSerialNumber != null) { return false; } } else if (!thisSerialNumber.equals(thatSerialNumber)) { return false; }
        String thisCommonName = this.getCommonName();
        String thatCommonName = that.getCommonName();
        if (thisCommonName == null) { if (thatCommonName != null) { return false; } } else if (!thisCommonName.equals(thatCommonName)) { return false; }
        String thisSurnameBe = this.getSurnameBe();
        String thatSurnameBe = that.getSurnameBe();
        if (thisSurnameBe == null) { if (thatSurnameBe != null) { return false; } } else if (!thisSurnameBe.equals(thatSurnameBe)) { return false; }
        String thisNameBe = this.getNameBe();
        String thatNameBe = that.getNameBe();
        if (thisNameBe == null) { if (thatNameBe != null) { return false; } } else if (!thisNameBe.equals(thatNameBe)) { return false; }
        String thisGivenNameBe = this.getGivenNameBe();
        String thatGivenNameBe = that.getGivenNameBe();
        if (thisGivenNameBe == null) { if (thatGivenNameBe != null) { return false; } } else if (!thisGivenNameBe.equals(thatGivenNameBe)) { return false; }
        String thisSurnameRu = this.getSurnameRu();
        String thatSurnameRu = that.getSurnameRu();
        if (thisSurnameRu == null) { if (thatSurnameRu != null) { return false; } } else if (!thisSurnameRu.equals(thatSurnameRu)) { return false; }
        String thisNameRu = this.getNameRu();
        String thatNameRu = that.getNameRu();
        if (thisNameRu == null) { if (thatNameRu != null) { return false; } } else if (!thisNameRu.equals(thatNameRu)) { return false; }
        String thisGivenNameRu = this.getGivenNameRu();
        String thatGivenNameRu = that.getGivenNameRu();
        if (thisGivenNameRu == null) { if (thatGivenNameRu != null) { return false; } } else if (!thisGivenNameRu.equals(thatGivenNameRu)) { return false; }
        String thisUNP = this.getUNP();
        String thatUNP = that.getUNP();
        if (thisUNP == null) { if (thatUNP != null) { return false; } } else if (!thisUNP.equals(thatUNP)) { return false; }
        return true;
    }

    /**
     * Must list the same sixteen fields as equals, or equal objects could hash differently. Values
     * are read live from Go, so a setter call on a stored key changes its hash.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getCountry(), getOrganization(), getOrganizationalUnit(), getLocality(), getProvince(), getStreetAddress(), getPostalCode(), getSerialNumber(), getCommonName(), getSurnameBe(), getNameBe(), getGivenNameBe(), getSurnameRu(), getNameRu(), getGivenNameRu(), getUNP()});
    }

    public final String getCountry() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).Country; }
    public final void setCountry(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).Country = v; }

    public final String getOrganization() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).Organization; }
    public final void setOrganization(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).Organization = v; }

    public final String getOrganizationalUnit() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).OrganizationalUnit; }
    public final void setOrganizationalUnit(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).OrganizationalUnit = v; }

    public final String getLocality() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).Locality; }
    public final void setLocality(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).Locality = v; }

    public final String getProvince() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).Province; }
    public final void setProvince(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).Province = v; }

    public final String getStreetAddress() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).StreetAddress; }
    public final void setStreetAddress(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).StreetAddress = v; }

    public final String getPostalCode() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).PostalCode; }
    public final void setPostalCode(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).PostalCode = v; }

    public final String getSerialNumber() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).SerialNumber; }
    public final void setSerialNumber(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).SerialNumber = v; }

    public final String getCommonName() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).CommonName; }
    public final void setCommonName(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).CommonName = v; }

    public final String getSurnameBe() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).SurnameBe; }
    public final void setSurnameBe(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).SurnameBe = v; }

    public final String getNameBe() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).NameBe; }
    public final void setNameBe(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).NameBe = v; }

    public final String getGivenNameBe() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).GivenNameBe; }
    public final void setGivenNameBe(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).GivenNameBe = v; }

    public final String getSurnameRu() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).SurnameRu; }
    public final void setSurnameRu(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).SurnameRu = v; }

    public final String getNameRu() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).NameRu; }
    public final void setNameRu(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).NameRu = v; }

    public final String getGivenNameRu() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).GivenNameRu; }
    public final void setGivenNameRu(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).GivenNameRu = v; }

    public final String getUNP() { return ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).UNP; }
    public final void setUNP(String v) { ((standin.x509.GoCertReqInfo) Seq.goObject(refnum)).UNP = v; }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }


    /**
     * Emits a comma after every field, the last included, and prints nulls as "null", e.g.
     * CertReqInfo{Country:null,...,UNP:null,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CertReqInfo").append("{");
        b.append("Country:").append(getCountry()).append(",");
        b.append("Organization:").append(getOrganization()).append(",");
        b.append("OrganizationalUnit:").append(getOrganizationalUnit()).append(",");
        b.append("Locality:").append(getLocality()).append(",");
        b.append("Province:").append(getProvince()).append(",");
        b.append("StreetAddress:").append(getStreetAddress()).append(",");
        b.append("PostalCode:").append(getPostalCode()).append(",");
        b.append("SerialNumber:").append(getSerialNumber()).append(",");
        b.append("CommonName:").append(getCommonName()).append(",");
        b.append("SurnameBe:").append(getSurnameBe()).append(",");
        b.append("NameBe:").append(getNameBe()).append(",");
        b.append("GivenNameBe:").append(getGivenNameBe()).append(",");
        b.append("SurnameRu:").append(getSurnameRu()).append(",");
        b.append("NameRu:").append(getNameRu()).append(",");
        b.append("GivenNameRu:").append(getGivenNameRu()).append(",");
        b.append("UNP:").append(getUNP()).append(",");
        b.append("}");
        return b.toString();
    }

}
