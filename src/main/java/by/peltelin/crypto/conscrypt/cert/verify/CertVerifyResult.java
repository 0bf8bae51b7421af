package by.peltelin.crypto.conscrypt.cert.verify;

import java.security.cert.CertPath;
import java.security.cert.TrustAnchor;
import java.util.Date;

/**
 * The outcome of a verification: 0 for a valid certificate, otherwise the native verify error
 * code (9 not yet valid, 10 expired, 23 revoked ...).
 */
public class CertVerifyResult {

	private final int code;

	private final Date date;

	private final Throwable cause;

	private CertPath certPath;

	private TrustAnchor trustAnchor;

	public CertVerifyResult(int code, Date date) {
		this(code, date, null);
	}

	public CertVerifyResult(int code, Date date, Throwable cause) {
		this.code = code;
		this.date = date;
		this.cause = cause;
	}

	public boolean isCertValid() {
		return code == 0;
	}

	public int getCode() {
		return code;
	}

	public CertPath getCertPath() {
		return certPath;
	}

	public void setCertPath(CertPath certPath) {
		this.certPath = certPath;
	}

	public TrustAnchor getTrustAnchor() {
		return trustAnchor;
	}

	public void setTrustAnchor(TrustAnchor trustAnchor) {
		this.trustAnchor = trustAnchor;
	}

	@Override
	public String toString() {
		return "CertVerifyResult [code=" + code + ", date=" + date + ", cause=" + cause + "]";
	}
}
