/*
 * A Java handle for a native-side object that holds an address string and a long port, tracked by
 * refnum through go.Seq. All field access goes through native accessors.
 */
package solvotix;

import go.Seq;

import java.util.Arrays;

public final class ConfigHTTPProxy implements Seq.Proxy {
	static { Solvotix.touch(); }

	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	/**
	 * Wraps an existing native reference; the no-argument constructor below creates a new native
	 * object first. In either case Seq tracks this object against the refnum.
	 */
	public ConfigHTTPProxy(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public ConfigHTTPProxy() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	public final native String getAddress();
	public final native void setAddress(String v);

	public final native long getPort();
	public final native void setPort(long v);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof ConfigHTTPProxy)) {
			return false;
		}
		ConfigHTTPProxy that = (ConfigHTTPProxy)o;
		// The address is compared null-safely and the port by value, with both fetched fresh from
		// the native side.
		String thisAddress = getAddress();
		String thatAddress = that.getAddress();
		if (thisAddress == null) {
			if (thatAddress != null) {
				return false;
			}
		} else if (!thisAddress.equals(thatAddress)) {
			return false;
		}
		if (getPort() != that.getPort()) {
			return false;
		}
		return true;
	}

	@Override public int hashCode() {
		// The port is boxed to Long and hashes as (int)(port ^ (port >>> 32)), so an equal address
		// and port give equal hashes.
		return Arrays.hashCode(new Object[] {getAddress(), getPort()});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("ConfigHTTPProxy").append("{");
		b.append("Address:").append(getAddress()).append(",");
		b.append("Port:").append(getPort()).append(",");
		return b.append("}").toString();
	}
}
