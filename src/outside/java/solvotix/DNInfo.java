/*
 * A Java handle for a native-side object with a name and a port, both strings, tracked by refnum
 * through go.Seq.
 */
package solvotix;

import go.Seq;

import java.util.Arrays;

public final class DNInfo implements Seq.Proxy {
	static { Solvotix.touch(); }

	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	/**
	 * Wraps an existing native reference; the no-argument constructor creates a fresh native
	 * object and tracks it the same way.
	 */
	public DNInfo(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public DNInfo() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	public final native String getName();
	public final native void setName(String v);

	/**
	 * The port is a String here, unlike the long port in ConfigHTTPProxy.
	 */
	public final native String getPort();
	public final native void setPort(String v);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof DNInfo)) {
			return false;
		}
		DNInfo that = (DNInfo)o;
		// Each field is compared null-safely: two nulls match, but a null and a non-null do not.
		String thisName = getName();
		String thatName = that.getName();
		if (thisName == null) {
			if (thatName != null) {
				return false;
			}
		} else if (!thisName.equals(thatName)) {
			return false;
		}
		String thisPort = getPort();
		String thatPort = that.getPort();
		if (thisPort == null) {
			if (thatPort != null) {
				return false;
			}
		} else if (!thisPort.equals(thatPort)) {
			return false;
		}
		return true;
	}

	@Override public int hashCode() {
		// The hash works out to 31 * (31 + hash(name)) + hash(port), with null counted as 0.
		return Arrays.hashCode(new Object[] {getName(), getPort()});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("DNInfo").append("{");
		b.append("Name:").append(getName()).append(",");
		b.append("Port:").append(getPort()).append(",");
		return b.append("}").toString();
	}
}
