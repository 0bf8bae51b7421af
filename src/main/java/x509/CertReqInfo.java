/*
 * Carries the subject fields of a certificate request, held natively and addressed through refnum.
 * X509.parseCertReqBody returns this type, and every field is read or written by native accessors.
 * All sixteen fields are strings, so equals, hashCode and toString treat them uniformly and fetch
 * each one afresh on every call. Because equality compares values, proxies for different native
 * records are equal when all sixteen fields match. The static block forces X509 initialization, so
 * the native library is present before the first accessor runs.
 */
package x509;

import go.Seq;

import java.util.Arrays;

public final class CertReqInfo implements Seq.Proxy {
    static {
        X509.touch();
    }

    private final int refnum;

    /**
     * Wraps an existing native record by its refnum and registers this proxy with Seq for it.
     */
    public CertReqInfo(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Allocates a new native record through __New and registers this proxy for the refnum it
     * returns.
     */
    public CertReqInfo() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CertReqInfo)) {
            return false;
        }
        CertReqInfo that = (CertReqInfo)o;
        String thisCountry = this.getCountry();
        String thatCountry = that.getCountry();
        // Each field is compared null-safely: two nulls match, a single null fails, and otherwise
        // String.equals decides. The method returns false at the first mismatch, so later native
        // getters are not called.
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
        // The Be and Ru name groups are separate fields, so two requests whose names match in one
        // group but differ in the other are unequal.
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

    @Override public int hashCode() {
        // Hashes the sixteen fields in the same order that equals compares them, so equal
        // instances hash alike. A null field adds 0, and because Arrays.hashCode multiplies by 31
        // at each step, swapping two different values between fields usually changes the result.
        return Arrays.hashCode(new Object[] {getCountry(), getOrganization(), getOrganizationalUnit(), getLocality(), getProvince(), getStreetAddress(), getPostalCode(), getSerialNumber(), getCommonName(), getSurnameBe(), getNameBe(), getGivenNameBe(), getSurnameRu(), getNameRu(), getGivenNameRu(), getUNP()});
    }

    /**
     * Each getter and setter below crosses into native code, and Java holds only refnum, so every
     * call sees the current native state.
     */
    public final native String getCountry();
    public final native void setCountry(String v);

    public final native String getOrganization();
    public final native void setOrganization(String v);

    public final native String getOrganizationalUnit();
    public final native void setOrganizationalUnit(String v);

    public final native String getLocality();
    public final native void setLocality(String v);

    public final native String getProvince();
    public final native void setProvince(String v);

    public final native String getStreetAddress();
    public final native void setStreetAddress(String v);

    public final native String getPostalCode();
    public final native void setPostalCode(String v);

    public final native String getSerialNumber();
    public final native void setSerialNumber(String v);

    public final native String getCommonName();
    public final native void setCommonName(String v);

    /**
     * Names come in two parallel sets, one suffixed Be and one suffixed Ru, and each set has its
     * own surname, name and given name.
     */
    public final native String getSurnameBe();
    public final native void setSurnameBe(String v);

    public final native String getNameBe();
    public final native void setNameBe(String v);

    public final native String getGivenNameBe();
    public final native void setGivenNameBe(String v);

    public final native String getSurnameRu();
    public final native void setSurnameRu(String v);

    public final native String getNameRu();
    public final native void setNameRu(String v);

    public final native String getGivenNameRu();
    public final native void setGivenNameRu(String v);

    public final native String getUNP();
    public final native void setUNP(String v);

    /**
     * Asks Seq to add a reference for refnum tied to this proxy, then returns the refnum.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }


    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Lists all sixteen fields as Name:value, each followed by a comma, for example
        // CertReqInfo{Country:X,...,UNP:Y,}. A null value prints as null.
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
        // Closes the brace after the trailing comma of the last field.
        b.append("}");
        return b.toString();
    }

}
