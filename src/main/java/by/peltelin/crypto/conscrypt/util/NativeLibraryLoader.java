/*
 * Locates and loads native libraries by one of two strategies, fixed once per library name. The
 * shared loader searches folders beside this code's jar and then library path properties and an
 * environment variable. The embedded loader extracts the library from class-path resources under
 * an OS folder into a locked temp directory. getInstance keeps one loader per name in a static
 * list and picks the strategy from a system property or a META-INF mode file. Both strategies
 * finish in loadCached, which records the absolute path and calls System.load, and the embedded
 * loader holds its file lock until close or finalization.
 */
package by.peltelin.crypto.conscrypt.util;

import by.peltelin.crypto.conscrypt.TraceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.security.CodeSource;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({ "unused" })
public abstract class NativeLibraryLoader {

	// Diagnostics to standard error are printed only when this is non-null.
	private static final String debug = null;

	// Read once at class load, with a default of "true", so the shared loader is picked unless the
	// property holds another value; only then is the mode file consulted.
	public static final boolean FORCE_SHARED_MODE = "true".equals(System.getProperty(
	                                                             "by.peltelin.loader.shared", "true"));

	private static final String LIB_PREFIX = "lib";

	private static final String LIB_SUFFIX_WIN = ".dll";

	private static final String LIB_SUFFIX_LINUX = ".so";

	private static final String LIB_SUFFIX_LINUX0 = ".so.0";

	private static final String POSTFIX_64 = "64";

	private static final String POSTFIX_32 = "32";

	private static final String PREFIX_WIN = "win";

	private static final String PREFIX_LINUX = "linux";

	private static final String PREFIX_SOLARIS = "solaris";

	private static final String PREFIX_GENERIC = "native";

	// Every loader handed out by getInstance, at most one per library name, since getInstance
	// checks names under the class lock before adding.
	private static final List<NativeLibraryLoader> instances = Collections
	        .synchronizedList(new ArrayList<NativeLibraryLoader>());

	protected final boolean is32bit;

	protected final boolean isWin;

	protected final boolean isSolaris;

	private String name;

	// Name of the folder the embedded loader managed to lock, or the plain library name for the
	// shared loader.
	protected String generatedName;

	// Absolute paths passed to loadCached, with no duplicates; the embedded loader reads it to
	// skip re-extraction and to force fresh names in loadLibraryUniquely.
	protected final List<String> cache = new ArrayList<String>();

	public NativeLibraryLoader(String libName) {
		name = libName;
		if (debug != null) {
			System.err.println("created, name: " + name + ", class: " + getClass().getName());
		}

		final String osName = System.getProperty("os.name").toLowerCase();
		final String osArch = System.getProperty("os.arch");
		// Only these two arch names count as 32-bit; every other value is treated as 64-bit when
		// folder names are built.
		is32bit = osArch.equalsIgnoreCase("x86") || osArch.equalsIgnoreCase("i386");
		if (debug != null) {
			System.err.println("os.arch: " + osArch + ", is32bit: " + is32bit);
		}

		// Matches anywhere in the lowercased name; an OS that is neither Windows nor Solaris falls
		// through to the linux naming in getOSFolderName.
		isWin = osName.indexOf("win") >= 0;
		isSolaris = osName.indexOf("solaris") >= 0;
	}

	// Returns the registered loader whose name equals libName, else builds and registers one; a
	// null name yields null. Creating an embedded loader can throw IOException while it locks its
	// temp directory.
	public static synchronized NativeLibraryLoader getInstance(String libName) throws IOException {
		if (debug != null) {
			System.err.println("getInstance, name: " + libName + ", force shared: "
			                   + FORCE_SHARED_MODE);
		}
		if (libName == null) {
			return null;
		}
		for (final NativeLibraryLoader instance : instances) {
			if (instance.getName().equals(libName)) {
				return instance;
			}
		}
		final NativeLibraryLoader nll = FORCE_SHARED_MODE || isShared() ? new SharedNativeLibraryLoader(
		        libName) : new EmbeddedResourceNativeLibraryLoader(libName);
		instances.add(nll);
		return nll;
	}

	// A missing mode file means embedded; text that, once trimmed, is neither word (case ignored)
	// raises ProviderException, so a blank file fails too.
	private static boolean isShared() {
		final InputStream is = NativeLibraryLoader.class
		        .getResourceAsStream("/META-INF/nll.mode");
		if (is == null) {
			return false;
		}
		final BufferedReader br = new BufferedReader(new InputStreamReader(is));
		final String mode = loadString(br);
		if (debug != null) {
			System.err.println("isShared, mode: " + mode);
		}
		final String trimmedMode = mode.trim();
		if (!trimmedMode.equalsIgnoreCase("shared")
		        && !trimmedMode.equalsIgnoreCase("embedded")) {
			throw new ProviderException(
			        "unsupported nll.mode meta file contents (only 'shared' or 'embedded' modes supported): '"
			                + trimmedMode + "'");
		}
		return trimmedMode.equalsIgnoreCase("shared");
	}

	// Reads to end of stream in 1024-char chunks and closes the reader; on a read error the trace
	// is printed and whatever was read so far is returned.
	private static String loadString(BufferedReader reader) {
		final StringBuilder out = new StringBuilder();

		try {
			char[] temp = new char[1024];

			for (;;) {
				int r = reader.read(temp, 0, temp.length);
				if (r == -1) {
					break;
				}
				out.append(temp, 0, r);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return out.toString();
	}

	public void close() {
	}

	public abstract boolean isUniqueSupported();

	public abstract String loadLibrary(String osSpecificLibName, boolean isOSDependentName)
	        throws IOException;

	public abstract String loadLibraryUniquely(String osSpecificLibName) throws IOException;

	public abstract String loadResource(String path) throws IOException;

	public String getGeneratedName() {
		return generatedName;
	}

	public final String getName() {
		return name;
	}

	// Builds the platform folder name, e.g. Windows on x86 gives "win32" and Linux on amd64 gives
	// "linux64"; embedded resource paths and the shared loader's folder beside the jar both use
	// it.
	public String getOSFolderName() {
		final StringBuilder sb = new StringBuilder();
		if (isWin) {
			sb.append(PREFIX_WIN);
		} else if (isSolaris) {
			sb.append(PREFIX_SOLARIS);
		} else {
			sb.append(PREFIX_LINUX);
		}
		if (is32bit) {
			sb.append(POSTFIX_32);
		} else {
			sb.append(POSTFIX_64);
		}
		return sb.toString();
	}

	// Candidate file names in the order they are tried, e.g. "foo" gives "foo.dll" then
	// "libfoo.dll" on Windows, and "libfoo.so" then "libfoo.so.0" everywhere else, Solaris
	// included.
	public String[] getOSSpecificLibraryNames(String libName) {
		final ArrayList<String> list = new ArrayList<String>(4);
		if (isWin) {
			list.add(libName + LIB_SUFFIX_WIN);
			list.add(LIB_PREFIX + libName + LIB_SUFFIX_WIN);
		} else {
			list.add(LIB_PREFIX + libName + LIB_SUFFIX_LINUX);
			list.add(LIB_PREFIX + libName + LIB_SUFFIX_LINUX0);
		}
		return list.toArray(new String[0]);
	}

	public boolean isSolaris() {
		return isSolaris;
	}

	public boolean isWin() {
		return isWin;
	}

	// Records the path once but calls System.load on every call, so the path must be absolute. If
	// loading fails, the error propagates after the path has already been cached.
	public String loadCached(String library) {
		if (!cache.contains(library)) {
			if (debug != null) {
				System.err.println("library was not cached");
			}
			cache.add(library);
		} else {
			if (debug != null) {
				System.err.println("library already cached");
			}
		}
		if (debug != null) {
			System.err.println("invoking native loader");
		}
		System.load(library);
		if (debug != null) {
			System.err.println("library loaded successfully");
		}
		return library;
	}

	// Treats libName as a base name, so the OS-specific variants are tried.
	public String loadLibrary(String libName) throws IOException {
		return loadLibrary(libName, false);
	}

	public static class EmbeddedResourceNativeLibraryLoader extends NativeLibraryLoader {

		/**
		 * When set, resources are looked up under a leading "debug/" folder, e.g.
		 * "/debug/linux64/libfoo.so".
		 */
		private static final boolean DEBUG_MODE =

		        "true".equals(System.getProperty("by.peltelin.loader.embedded.alwaysDebug"));

		/**
		 * The locked folder that every extracted file is resolved inside; chosen once in the
		 * constructor.
		 */
		private final File directory;

		private FileLock lock;

		private RandomAccessFile lockFile;

		/**
		 * Locks the directory before anything can be extracted, so all later paths resolve inside
		 * a folder this loader owns.
		 */
		public EmbeddedResourceNativeLibraryLoader(String libName) throws IOException {
			super(libName);
			directory = getTempDirectory();
			if (debug != null) {
				System.err.println("native libraries directory: "
				                   + directory.getAbsolutePath());
				System.err.println("native libraries directory exists: " + directory.exists());
			}
			// Remove the directory on exit.
			directory.deleteOnExit();
		}

		/**
		 * Copies in 1 KB chunks until end of stream, then closes the input and, even if that close
		 * throws, the output.
		 */
		private void copyAndClose(InputStream is, OutputStream os) throws IOException {
			final byte[] buf = new byte[1024];
			int len;
			long total = 0;
			try {
				while ((len = is.read(buf)) >= 0) {
					os.write(buf, 0, len);
					total += len;
				}
				if (debug != null) {
					System.err.println("extracted bytes: " + total);
				}
			} finally {
				try {
					is.close();
				} finally {
					os.close();
				}
			}
		}

		/**
		 * Compares the directory's owner with the owner of a freshly created temp file, which
		 * belongs to the running user; the probe is deleted in every case.
		 */
		private static boolean isOwnedByCurrentUser(File dir) throws IOException {
			final File probe = File.createTempFile("nll", null);
			try {
				return Files.getOwner(dir.toPath()).equals(Files.getOwner(probe.toPath()));
			} finally {
				probe.delete();
			}
		}

		/**
		 * Resolves filename inside the locked directory and creates missing parents for names with
		 * subpaths, such as paths from loadResource; the file itself is not created here.
		 */
		private File createTempFile(String filename) throws IOException {
			File extracted = new File(directory, filename);
			// Make parent directories, if necessary.
			File parent = extracted.getParentFile();
			if (!parent.exists()) {
				if (!parent.mkdirs()) {
					throw new IOException("Could not create temp directory "
					                      + parent.getAbsolutePath());
				}
			}
			return extracted;
		}

		/**
		 * Four random bytes passed through ByteArrayUtil, used as a suffix for fallback folder and
		 * file names.
		 */
		private String generateUniqueString() {
			SecureRandom sr = new SecureRandom();
			byte[] bytes = new byte[4];
			sr.nextBytes(bytes);
			return ByteArrayUtil.toHexString(bytes);
		}

		private String getResource(String name) {
			final StringBuilder sb = new StringBuilder("/");
			if (DEBUG_MODE) {
				sb.append("debug/");
			}
			sb.append(getOSFolderName()).append("/").append(name);
			return sb.toString();
		}

		private File getTempDirectory() throws IOException {
			// Try to create the temp directory subdirectory.
			final String tmpDir = System.getProperty("java.io.tmpdir");
			File tmp = new File(tmpDir, getName());
			return lockDirectory(tmp);
		}

		/**
		 * Keeps tmp if it can be created or belongs to this user and its lock file can be locked.
		 * Otherwise it recurses with a randomly suffixed sibling until one succeeds. On success
		 * generatedName becomes the chosen folder's name, e.g. "foo" or "foo-" plus the suffix.
		 */
		private File lockDirectory(File tmp) throws IOException {
			if (!tmp.exists()) {
				if (!tmp.mkdir()) {
					throw new IOException("Could not create temp directory "
					                      + tmp.getAbsolutePath());
				}
			} else if (!isOwnedByCurrentUser(tmp)) {
				return lockDirectory(new File(System.getProperty("java.io.tmpdir"), getName() + "-"
				                                                                    + generateUniqueString()));
			}
			// append lock file to the folder
			final File lf = new File(tmp, "lock");
			if (!lf.exists()) {
				if (!lf.createNewFile()) {
					throw new IOException("Could not create lock file " + tmp.getAbsolutePath());
				}
			}
			
			lockFile = new RandomAccessFile(lf, "rw");
			// acquire exclusive lock on this library
			lock = lockFile.getChannel().tryLock();
			if (lock != null) {
				generatedName = tmp.getName();
				return tmp;
			}
			// Closed only on failure: on success the file must stay open, because closing its
			// channel releases the lock.
			lockFile.close();
			
			// otherwise create new folder and try to lock it
			final String tmpDir = System.getProperty("java.io.tmpdir");
			final String genSuffix = generateUniqueString();
			final String genName = getName() + "-" + genSuffix;
			final File tmp1 = new File(tmpDir, genName);
			return lockDirectory(tmp1);
		}

		/**
		 * Releases the lock, then closes the file, each in its own try so one failure does not
		 * skip the other.
		 */
		private void unlock() {
			if (lock != null) {
				try {
					lock.release();
				} catch (IOException e) {
					if (debug != null) {
						System.err.println("error releasing NLL lock");
						e.printStackTrace();
					}
				}
			}
			if (lockFile != null) {
				try {
					lockFile.close();
				} catch (IOException e) {
					if (debug != null) {
						System.err.println("error closing NLL lock file");
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void close() {
			super.close();
			unlock();
		}

		@Override
		public void finalize() throws Throwable {
			// Prints a TraceUtil trace to standard output, then releases the lock even if printing
			// throws.
			System.out.println("[FIN] " + TraceUtil.getStackTraceString());
			try {
				unlock();
			} finally {
				super.finalize();
			}
		}

		/**
		 * Gets a file with a particular name in the temp directory.
		 */
		public File getTempFile(String name) throws IOException {
			File f = createTempFile(name);
			f.deleteOnExit();
			return f;
		}

		/**
		 * Inserts a random suffix before the last dot, e.g. "libfoo.so.0" becomes "libfoo.so-"
		 * plus suffix plus ".0". A name without a dot makes lastIndexOf return -1 and substring
		 * throw.
		 */
		public File getUniqueTempFile(String name) throws IOException {
			final int i = name.lastIndexOf('.');
			final String base = name.substring(0, i);
			final String ext = name.substring(i);
			File f = createTempFile(base + "-" + generateUniqueString() + ext);
			f.deleteOnExit();
			return f;
		}

		/**
		 * Takes the first candidate found as a resource under the OS folder and extracts it into
		 * the locked directory. Extraction is skipped when that path was cached earlier and the
		 * file still exists, so repeated calls load the same file. Throws IOException when no
		 * candidate resource exists.
		 */
		public synchronized String loadLibrary(String libName, boolean isOSDependentName)
		        throws IOException {
			if (debug != null) {
				System.err.println("loading library: " + libName + ", isOSDependentName: "
				                   + isOSDependentName);
			}
			final String[] names = isOSDependentName ? new String[] { libName }
			        : getOSSpecificLibraryNames(libName);
			String found = null;
			for (String filename : names) {
				final String resource = getResource(filename);
				if (debug != null) {
					System.err.println("looking for resource: " + resource);
				}
				// The URL only feeds diagnostics; the stream below decides whether the candidate
				// exists.
				final URL resourceUrl = getClass().getResource(resource);
				if (debug != null) {
					System.err.println("resource URL: " + resourceUrl);
				}
				final InputStream is = getClass().getResourceAsStream(resource);
				if (is == null) {
					continue;
				}
				File extracted = getTempFile(filename);
				found = extracted.getAbsolutePath();
				if (debug != null) {
					System.err.println("destination library file: " + found);
				}
				if (cache.contains(found) && extracted.exists()) {
					is.close();
					if (debug != null) {
						System.err.println("library already extracted");
					}
				} else {
					if (debug != null) {
						System.err.println("library was not extracted");
					}
					final OutputStream os = new FileOutputStream(extracted);
					copyAndClose(is, os);
				}
				return loadCached(found);
			}
			throw new IOException("could not load library: " + libName);
		}

		/**
		 * Never reuses a cached path: while the name is already cached it draws randomly suffixed
		 * names, then always extracts, so each call loads a separate copy of the library file.
		 */
		public synchronized String loadLibraryUniquely(String libName) throws IOException {
			if (debug != null) {
				System.err.println("loading library uniquely: " + libName);
			}
			final String[] names = getOSSpecificLibraryNames(libName);
			for (String filename : names) {
				final String resource = getResource(filename);
				if (debug != null) {
					System.err.println("looking for resource: " + resource);
				}
				final URL resourceUrl = getClass().getResource(resource);
				if (debug != null) {
					System.err.println("resource URL: " + resourceUrl);
				}
				final InputStream is = getClass().getResourceAsStream(resource);
				if (is == null) {
					continue;
				}
				File extracted = getTempFile(filename);
				String found;
				while (true) {
					found = extracted.getAbsolutePath();
					if (debug != null) {
						System.err.println("destination library file: " + found);
					}
					if (!cache.contains(found)) {
						break;
					}
					if (debug != null) {
						System.err.println("library already extracted, trying again");
					}
					extracted = getUniqueTempFile(filename);
				}
				if (debug != null) {
					System.err.println("library was not extracted");
				}
				final OutputStream os = new FileOutputStream(extracted);
				copyAndClose(is, os);
				return loadCached(found);
			}
			throw new IOException("could not load library: " + libName);
		}

		/**
		 * Extracts any class-path resource, with or without a leading slash, to the same relative
		 * path inside the locked directory and returns its absolute path. An existing file is kept
		 * without comparing contents.
		 */
		public String loadResource(String path) throws IOException {
			if (path == null) {
				throw new IllegalArgumentException("path should not be null");
			}
			if (path.startsWith("/")) {
				path = path.substring(1);
			}
			if (debug != null) {
				System.err.println("loading resource: " + path);
			}
			final URL resourceUrl = getClass().getResource("/" + path);
			if (debug != null) {
				System.err.println("resource URL: " + resourceUrl);
			}
			final InputStream is = getClass().getResourceAsStream("/" + path);
			if (is == null) {
				throw new IOException("could not find resource: " + path);
			}
			// Create a temporary file to hold the resource.
			File resourceFile = getTempFile(path);
			final String filepath = resourceFile.getAbsolutePath();
			if (debug != null) {
				System.err.println("extracting to file: " + filepath);
			}
			if (!resourceFile.exists()) {
				if (debug != null) {
					System.err.println("resource file does not exist");
				}
				// Stream the resource out to the file.
				final OutputStream os = new FileOutputStream(resourceFile);
				copyAndClose(is, os);
			} else {
				is.close();
				if (debug != null) {
					System.err.println("resource file already exists");
				}
			}
			return filepath;
		}

		@Override
		public boolean isUniqueSupported() {
			return true;
		}

	}

	// Loads libraries already on disk without extracting anything; generatedName stays the plain
	// library name.
	public static class SharedNativeLibraryLoader extends NativeLibraryLoader {

		public SharedNativeLibraryLoader(String libName) {
			super(libName);
			generatedName = libName;
		}

		/**
		 * Splits a path list on File.pathSeparator, turning each empty element between separators
		 * into ".". E.g. on Unix "a::b" gives [a, ., b], while a trailing separator in "a:" leaves
		 * [a, ""] and "" gives one empty element.
		 */
		private static String[] initializePath(final String ldPath) {
			final String ps = File.pathSeparator;
			int ldLen = ldPath.length();
			int ps_len = ps.length();
			int i, j, n;
			// Count the separators in the path
			i = ldPath.indexOf(ps);
			n = 0;
			while (i >= 0) {
				n++;
				i = ldPath.indexOf(ps, i + ps_len);
			}

			// allocate the array of paths - n :'s = n + 1 path elements
			final String[] paths;
			paths = new String[n + 1];

			// Fill the array with paths from the ldPath
			n = i = 0;
			j = ldPath.indexOf(ps);
			while (j >= 0) {
				if (j - i > 0) {
					paths[n++] = ldPath.substring(i, j);
				} else if (j - i == 0) {
					paths[n++] = ".";
				}
				i = j + ps_len;
				j = ldPath.indexOf(ps, i);
			}
			paths[n] = ldPath.substring(i, ldLen);
			return paths;
		}

		/**
		 * Tries every candidate name in each folder, folders first, and loads the first file that
		 * exists; returns null if none does. Existence alone decides, so a file that fails in
		 * System.load throws rather than letting the search continue.
		 */
		private String tryPaths(final String[] paths, final String libName,
		        final boolean isOSDependentName) {
			final String[] names = isOSDependentName ? new String[] { libName }
			        : getOSSpecificLibraryNames(libName);
			for (String path : paths) {
				for (String filename : names) {
					File lf = new File(path, filename);
					if (debug != null) {
						System.err.println("looking for library at: " + lf.getAbsolutePath());
					}
					if (lf.exists()) {
						return loadCached(lf.getAbsolutePath());
					}
				}
			}
			return null;
		}

		@Override
		public boolean isUniqueSupported() {
			return false;
		}

		/**
		 * Stops at the first hit in this order: the OS folder, then "native", beside the jar or
		 * class folder this class came from; java.library.path; sun.boot.library.path; then PATH
		 * on Windows or LD_LIBRARY_PATH elsewhere. IOException is raised only when every step
		 * finds nothing.
		 */
		public synchronized String loadLibrary(String libName, boolean isOSDependentName)
		        throws IOException {
			if (debug != null) {
				System.err.println("loading library: " + libName + ", isOSDependentName: "
				                   + isOSDependentName);
			}
			String filepath = null;

			final CodeSource cs = getClass().getProtectionDomain().getCodeSource();
			if (cs != null) {
				try {
					// For a jar the parent is the folder holding it, e.g. /opt/app/lib/x.jar leads
					// to /opt/app/lib/linux64 and /opt/app/lib/native.
					final File libPath = new File(cs.getLocation().toURI());
					if (debug != null) {
						System.err.println("CodeSource path: " + libPath.getAbsolutePath());
					}
					final File nativeFld = new File(libPath.getParentFile(), getOSFolderName());
					final File fallbackFld = new File(libPath.getParentFile(),
					        PREFIX_GENERIC);
					filepath = tryPaths(new String[] { nativeFld.getAbsolutePath(),
					        fallbackFld.getAbsolutePath() }, libName, isOSDependentName);
				} catch (Exception e) {
					if (debug != null) {
						System.err.println("failed to determine relative lib path:");
						e.printStackTrace();
					}
				}
			} else {
				if (debug != null) {
					System.err.println("CodeSource path is null, checking variable pathes");
				}
			}

			final String[] rawPaths = initializePath(System.getProperty("java.library.path", ""));
			final String[] rawPaths2 = initializePath(System.getProperty("sun.boot.library.path", ""));

			if (filepath == null) {
				filepath = tryPaths(rawPaths, libName, isOSDependentName);
			}
			if (filepath == null) {
				filepath = tryPaths(rawPaths2, libName, isOSDependentName);
			}
			if (filepath == null) {
				try {
					String envName;
					if (isWin) {
						envName = "PATH";
					} else {
						envName = "LD_LIBRARY_PATH";
					}
					final String envValue = System.getenv(envName);
					// the variable may be unset
					if (envValue != null) {
						final String[] rawPaths3 = initializePath(envValue);
						filepath = tryPaths(rawPaths3, libName, isOSDependentName);
					}
				} catch (java.lang.Error err) {
					// Catch error while try accessing variable
				}
			}
			if (filepath == null) {
				throw new IOException("could not load library: " + libName);
			}
			return filepath;
		}

		/**
		 * Always throws; isUniqueSupported reports false for this loader.
		 */
		public String loadLibraryUniquely(String libName) {
			throw new UnsupportedOperationException();
		}

		@Override
		public String loadResource(String path) {
			return null;
		}
	}

}
