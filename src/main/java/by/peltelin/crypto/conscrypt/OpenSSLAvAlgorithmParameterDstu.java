/*
 * Adds a DH length and a parameter set, given either as an enum or as raw bytes, to the token
 * parameters.
 */
package by.peltelin.crypto.conscrypt;

public class OpenSSLAvAlgorithmParameterDstu extends OpenSSLAvAlgorithmParameter {
	int DHLen;
	byte[] byteParam;
	Paramset param;
	
	public static enum Paramset {
		prm_0, prm_4, prm_6, prm_9
	}
	
	public int getDHLength() {
		// 0 means unset, so a length that was never set reads as 64.
		return (DHLen == 0)?64:DHLen;
	}
	
	/**
	 * Raw bytes take priority and come out as lowercase hex; otherwise the enum maps to "0", "4",
	 * "6" or "9". With neither set, the switch on a null param throws NullPointerException.
	 */
	public String getParamset() {
		if (byteParam != null)
		{
			return Hex.bytesToHexString(byteParam);
		}
		
		switch (param) {
		case prm_0: return "0";
		case prm_4: return "4";
		case prm_6: return "6";
		case prm_9: return "9";
		default: return "";
		}
	}
	
	public void setDHLength(int len) {
		DHLen = len; 
	}
	
	public void setParamset(Paramset p) {
		param = p;
		byteParam = null;
	}
	
	public void setParamset(byte[] p) {
		// Copies p. The enum is left in place but is ignored while bytes are set, so the most
		// recent setter call decides the result.
		byteParam = p.clone();
	}
}
