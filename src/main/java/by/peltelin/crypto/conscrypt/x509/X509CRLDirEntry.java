/*
 * Keeps the CRLs found in one directory, one X509CRLEntry per file, and refreshes them from a
 * background daemon thread. Construction loads the directory once, then starts a thread that every
 * refreshTime milliseconds reloads the whole list when isModified reports a change. Readers take
 * the current list reference under lock and iterate it without locking. Every writer builds a new
 * list and swaps the reference, so an iteration already running keeps the old list. loadLock
 * serializes the rebuilds in load and updateCRL so that one cannot overwrite the other's result.
 */
package by.peltelin.crypto.conscrypt.x509;

import java.io.File;
import java.io.IOException;
import java.security.cert.CRLException;
import java.security.cert.CRLSelector;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class X509CRLDirEntry extends FileEntry {

	public class LoadRunner implements Runnable {

		long msPause;

		public LoadRunner(long pause) {
			msPause = pause;
		}

		@Override
		public void run() {
			// Loops until the thread is interrupted; load errors are printed and retried on a
			// later cycle.
			while (!Thread.currentThread().isInterrupted()) {
				if (isModified()) {
					try {
						load(false);
					} catch (CertificateException e) {
						e.printStackTrace();
					} catch (CRLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try {
					Thread.sleep(msPause);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Thread.sleep clears the interrupt flag when it throws, so the flag is set
					// again here to end the loop.
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	private List<X509CRLEntry> entries = Collections.emptyList();
	private Thread reloadThread = null;
	LoadRunner runner;
	private Lock lock;
	private Lock loadLock;

	long refreshTime;

	public X509CRLDirEntry(String name, long refreshTime) {
		super(name, true);
		this.refreshTime = refreshTime;
		initLoadThread();
	}
	
	public X509CRLDirEntry(File file, long refreshTime) {
		super(file, true);
		this.refreshTime = refreshTime;
		initLoadThread();
	}

	public X509CRLDirEntry(File file, boolean shouldExist, long refreshTime) {
		super(file, shouldExist);
		this.refreshTime = refreshTime;
		initLoadThread();
	}

	/**
	 * Returns the shared list reference. Callers only read it, because writers replace the list
	 * rather than change it.
	 */
	private synchronized List<X509CRLEntry> getEntries() {
		try {
			lock.lock();
			return entries;
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * The locks must exist before the first load. A failed first load only prints its error and
	 * leaves entries empty; the reload thread starts anyway.
	 */
	private void initLoadThread() {
		lock = new ReentrantLock();
		loadLock = new ReentrantLock();
		try {
			load(true);
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (CRLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		runner = new LoadRunner(refreshTime);
		this.reloadThread = new Thread(runner);
		reloadThread.setDaemon(true);
		reloadThread.setName("CRLLoaderRunnerThread");
		reloadThread.start();
	}


	/**
	 * The flag becomes each entry's reloadModifiedCRL. Entries from the initial load reread their
	 * own file when it changes; entries created by later reloads from the thread do not.
	 */
	private void load(boolean modifyBeforeLoaded) throws IOException, CRLException, CertificateException {
		if (!isDirectoryExists()) {
			if (isShouldExist())
				throw new IOException("File " + file + " does not exist or is not a directory.");
			try {
				lock.lock();
				entries = Collections.emptyList();
			} finally {
				lock.unlock();
			}
			return;
		}
		
		File[] files = file.listFiles();
		List<X509CRLEntry> result = new LinkedList<>();
		
		try {
			loadLock.lock();
			for (File file : files) {
				result.add(new X509CRLEntry(file, modifyBeforeLoaded));
			}
			try {
				lock.lock();
				entries = result;
			} finally {
				lock.unlock();
			}
		} finally {
			loadLock.unlock();
		}
	}

	/**
	 * Matches on the string form of the issuer DN. The first entry with the same issuer wins, and
	 * null means no match.
	 */
	public X509CRLEntry findEntry(X509CRL crl) throws IOException, CRLException, CertificateException {
		for (X509CRLEntry entry : getEntries()) {
			if (entry.getCRL().getIssuerDN().toString().equals(crl.getIssuerDN().toString())) {
				return entry;
			}
		}
		return null;
	}

	public List<X509CRL> getCRLs() throws IOException, CRLException, CertificateException {
		List<X509CRL> result = new LinkedList<>();
		for (X509CRLEntry entry : getEntries()) {
			X509CRL crl = entry.getCRL();
			if (crl != null) {
				result.add(crl);
			}
		}
		return result;
	}

	public void stopThread() {
		if (reloadThread != null && runner != null) {
			reloadThread.interrupt();
		}
	}

	/**
	 * Writes the CRL's DER encoding to fileName inside the directory, replacing any file with that
	 * name. A new entry is added only when no existing entry points at that file. An existing
	 * entry keeps its object and sees the new content only if it rereads on change.
	 */
	public void updateCRL(X509CRL selectedCRL, String fileName) throws IOException, CRLException, CertificateException {
		File file = new File(this.file, fileName);
		try {
			loadLock.lock();
			List<X509CRLEntry> copyEntries = new LinkedList<>(getEntries());
			X509CRLEntry entry = null;

			for (X509CRLEntry crlEntry : copyEntries) {
				if (crlEntry.getFile().equals(file)) {
					entry = crlEntry;
					break;
				}
			}
			X509CRLEntry.saveCRL(file, selectedCRL);
			if (entry == null) {
				copyEntries.add(new X509CRLEntry(file, false, selectedCRL));
			}
			try {
				lock.lock();
				entries = copyEntries;
			} finally {
				lock.unlock();
			}
		} finally {
			loadLock.unlock();
		}
	}

	public List<X509CRL> getCRLs(CRLSelector crlSelector) throws IOException, CRLException, CertificateException {
		if (crlSelector == null) {
			return getCRLs();
		}
		List<X509CRL> result = new LinkedList<>();
		for (X509CRLEntry entry : getEntries()) {
			X509CRL crl = entry.getCRL();
			if (crl != null && crlSelector.match(crl)) {
				result.add(crl);
			}
		}
		return result;
	}


}
