/*
 * Checked security exception that signals a wrong password. It offers the same four constructor
 * forms as GeneralSecurityException.
 */
package by.peltelin.crypto.conscrypt.util;

import java.security.GeneralSecurityException;

public class WrongPasswordExtension extends GeneralSecurityException {
	/**
	 * A fixed serialVersionUID keeps serialized instances compatible when this class changes.
	 */
	private static final long serialVersionUID = -7286347662922350348L;

	public WrongPasswordExtension() {
		super();
	}

	public WrongPasswordExtension(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public WrongPasswordExtension(String msg) {
		super(msg);
	}

	public WrongPasswordExtension(Throwable cause) {
		super(cause);
	}
}
