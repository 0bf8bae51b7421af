package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import java.security.ProviderException;

/**
 * Unchecked, since it extends ProviderException.
 */
public class AvCertStoreException extends ProviderException{
	
	/** The serial version UID. */
	private static final long serialVersionUID = 1034528946524860422L;

	/**
	 * Constructs a new <code>AvCertStoreException</code>.
	 */
	public AvCertStoreException() {
		super();
	}

	/**
	 * Constructs a new <code>AvCertStoreException</code> with the specified
	 * message.
	 * 
	 * @param message the detailed message.
	 */
	public AvCertStoreException(String message) {
		super(message);
	}

	/**
	 * Constructs a new <code>AvCertStoreException</code> with the message of
	 * the cause and the cause itself.
	 * 
	 * @param cause the cause
	 */
	public AvCertStoreException(Throwable cause) {
		// The message is copied from the cause, so a null cause throws NullPointerException here.
		super(cause.getMessage());
		initCause(cause);
	}

}
