/*
 * A Java handle for a native-side configuration object, referenced by refnum through go.Seq. The
 * log level lives on the native side, and every get or set crosses into native code.
 */
package solvotix;

import go.Seq;

import java.util.Arrays;

public final class Config implements Seq.Proxy {
	static { Solvotix.touch(); }

	private final int refnum;

	/**
	 * Increments the reference count that Seq keeps for this object and returns the same refnum
	 * for passing across.
	 */
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public Config(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public Config() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	public final native String getLogLevel();
	public final native void setLogLevel(String v);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof Config)) {
			return false;
		}
		Config that = (Config)o;
		// equals and hashCode query the native side each time, so their results follow later
		// setLogLevel calls. A null level matches only another null.
		String thisLogLevel = getLogLevel();
		String thatLogLevel = that.getLogLevel();
		if (thisLogLevel == null) {
			if (thatLogLevel != null) {
				return false;
			}
		} else if (!thisLogLevel.equals(thatLogLevel)) {
			return false;
		}
		return true;
	}

	@Override public int hashCode() {
		// For a null level this gives 31 * 1 + 0 = 31.
		return Arrays.hashCode(new Object[] {getLogLevel()});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Config").append("{");
		// The output has the form Config{LogLevel:debug,}, including the trailing comma.
		b.append("LogLevel:").append(getLogLevel()).append(",");
		return b.append("}").toString();
	}
}
