/*
 * A Java handle for a native-side object with a packet-logging flag and a long MTU, tracked by
 * refnum through go.Seq.
 */
package solvotix;

import go.Seq;

import java.util.Arrays;

public final class ConfigTUN implements Seq.Proxy {
	static { Solvotix.touch(); }

	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	/**
	 * Wraps an existing native reference, while the no-argument constructor requests a new one.
	 * Both constructors register the object with Seq.
	 */
	public ConfigTUN(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public ConfigTUN() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	public final native boolean getLogPackets();
	public final native void setLogPackets(boolean v);

	public final native long getMTU();
	public final native void setMTU(long v);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof ConfigTUN)) {
			return false;
		}
		ConfigTUN that = (ConfigTUN)o;
		// Both values are read anew from the native side on each comparison.
		if (getLogPackets() != that.getLogPackets()) {
			return false;
		}
		if (getMTU() != that.getMTU()) {
			return false;
		}
		return true;
	}

	@Override public int hashCode() {
		// A Boolean hashes to 1231 for true and 1237 for false, and the MTU is boxed to Long and
		// hashed from its bits.
		return Arrays.hashCode(new Object[] {Boolean.valueOf(getLogPackets()), getMTU()});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("ConfigTUN").append("{");
		b.append("LogPackets:").append(getLogPackets()).append(",");
		b.append("MTU:").append(getMTU()).append(",");
		return b.append("}").toString();
	}
}
