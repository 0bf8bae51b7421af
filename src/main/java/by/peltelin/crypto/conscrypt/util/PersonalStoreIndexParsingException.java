package by.peltelin.crypto.conscrypt.util;

import java.io.IOException;

/**
 * A line of the personal store index that cannot be read. Callers handle it as any other
 * IOException of the index.
 */
public class PersonalStoreIndexParsingException extends IOException {

	private static final long serialVersionUID = 1L;

	public PersonalStoreIndexParsingException(String message) {
		super(message);
	}
}
