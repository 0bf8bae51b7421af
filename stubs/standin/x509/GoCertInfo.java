// Stand-in for the Go struct x509.CertInfo of the vendor's Go library: the fields that the binding x509.CertInfo reads
// and writes through its refnum.
package standin.x509;

public final class GoCertInfo {
    public String SerialNumber;
    public String Issuer;
    public String Subject;
    public String UNP;
    public boolean IsCA;
    public boolean IsSelfSigned;
    public long KeyUsage;
    public String NotBefore;
    public String NotAfter;
    public String PublicKey;
    public String PublicKeyAlgorithm;
    public String SKID;
    public String AKID;
    public String CDP;
    public String OCSP;
}
