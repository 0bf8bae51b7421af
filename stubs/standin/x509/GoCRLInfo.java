// Stand-in for the Go struct x509.CRLInfo of the vendor's Go library: the fields that the binding x509.CRLInfo reads
// and writes through its refnum.
package standin.x509;

public final class GoCRLInfo {
    public String SerialNumber;
    public String Issuer;
    public String NotBefore;
    public String NotAfter;
    public String AKID;
}
