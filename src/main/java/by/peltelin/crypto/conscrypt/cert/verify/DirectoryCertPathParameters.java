package by.peltelin.crypto.conscrypt.cert.verify;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Directories of trusted certificates and CRLs, looked up by the native store.
 */
public class DirectoryCertPathParameters implements Cloneable {

	private final List<String> directories;

	public DirectoryCertPathParameters(Collection<String> directories) {
		this.directories = new ArrayList<String>(directories);
	}

	public Iterable<String> getDirectories() {
		return directories;
	}

	@Override
	public DirectoryCertPathParameters clone() {
		return new DirectoryCertPathParameters(directories);
	}
}
