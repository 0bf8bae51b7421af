package by.peltelin.crypto.conscrypt.x509;

import java.io.File;

/**
 * A file or directory of a store. Whether it must exist is only recorded here; the subclasses
 * decide what a missing one means.
 */
public abstract class FileEntry {

	protected File file;

	private final boolean shouldExist;

	private long lastModified;

	public FileEntry(String name, boolean shouldExist) {
		this(new File(name), shouldExist);
	}

	public FileEntry(File file, boolean shouldExist) {
		this.file = file;
		this.shouldExist = shouldExist;
		this.lastModified = file.lastModified();
	}

	public File getFile() {
		return file;
	}

	public boolean isShouldExist() {
		return shouldExist;
	}

	public boolean isFileExists() {
		return file.isFile();
	}

	public boolean isDirectoryExists() {
		return file.isDirectory();
	}

	/**
	 * True once for each change of the modification time (0 for a missing file) since the last
	 * call, or since construction for the first call.
	 */
	public synchronized boolean isModified() {
		long newLastModified = file.lastModified();
		if (newLastModified != lastModified) {
			lastModified = newLastModified;
			return true;
		}
		return false;
	}
}
