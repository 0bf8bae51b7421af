/*
 * Keeps only the rows a filter accepts: addRow passes a row on to the base store when its CertType
 * column equals the chosen numeric type or, when the type is 0, when the Acceptor approves it.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

public class AvStoreFilteredXml extends AvStoreVerifiedXml {
	
	public static final int ObjCert = 1;
	public static final int ObjCRL = 2;
	public static final int ObjCTL = 3;
	public static final int ObjRequest = 4;
	public static final int ObjRARequest = 5;
	public static final int ObjRenewRequest = 6;
	public static final int ObjARequest = 7;
	public static final int ObjARARequest = 8;
	public static final int ObjACert = 9;

	public interface Acceptor {
		boolean acceptRow(Row row);
	}

	private int objType;
	private Acceptor acceptor;

	public AvStoreFilteredXml(int objType) {
		super();
		this.objType = objType;
	}

	/**
	 * A nonzero type takes precedence over any acceptor. A row without CertType makes
	 * Integer.parseInt throw NumberFormatException. With type 0 and no acceptor, every row is
	 * dropped.
	 */
	private boolean acceptRow(Row row) {
		if (objType != 0) {
			return (Integer.parseInt(row.getAttribute("CertType")) == objType);
		} else {
			if (acceptor != null) {
				return acceptor.acceptRow(row);
			} else {
				return false;
			}
		}
	}

	public void addRow(Row row) {
		if (acceptRow(row)) {
			super.addRow(row);
		}
	}

	public AvStoreFilteredXml(Acceptor acceptor) {
		super();
		objType = 0;
		this.acceptor = acceptor;
	}
}
