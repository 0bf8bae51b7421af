// Stand-in for the Go struct x509.CertReqInfo of the vendor's Go library: the subject fields of a certificate request
// that the binding x509.CertReqInfo reads and writes through its refnum.
package standin.x509;

public final class GoCertReqInfo {
    public String Country;
    public String Organization;
    public String OrganizationalUnit;
    public String Locality;
    public String Province;
    public String StreetAddress;
    public String PostalCode;
    public String SerialNumber;
    public String CommonName;
    public String SurnameBe;
    public String NameBe;
    public String GivenNameBe;
    public String SurnameRu;
    public String NameRu;
    public String GivenNameRu;
    public String UNP;
}
