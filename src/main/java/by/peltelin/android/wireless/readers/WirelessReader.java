/*
 * Abstract base for card readers that stores a long context value, a ReaderType and the last error
 * code, leaving every CardConnection method to subclasses. Subclasses record failures through
 * setLastErrorCode and callers read them with getLastErrorCode; the code starts at 0, equal to
 * SCARD_S_SUCCESS.
 */
package by.peltelin.android.wireless.readers;

import by.peltelin.android.wireless.ReaderType;
import by.peltelin.android.wireless.interfaces.CardConnection;

public abstract class WirelessReader implements CardConnection {
	
	protected long context;
	protected  ReaderType readerType;	
	
	private long lastErrorCode;
	
	public WirelessReader(long context, ReaderType readerType) {
		this.context = context;
		this.readerType = readerType;
	}
	
	
	public long getContext() {
		return this.context;
	}
	public void setContext(long context) {
		this.context = context;
	}
	
	public ReaderType getReaderType() {
		return readerType;
	}


	public void setReaderType(ReaderType readerType) {
		this.readerType = readerType;
	}

	public long getLastErrorCode() {
		return lastErrorCode;
	}
	public void setLastErrorCode(long lastErrorCode) {
		this.lastErrorCode = lastErrorCode;
	} 
	
	
	
}
