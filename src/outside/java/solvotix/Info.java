/*
 * A Java handle for a native-side object that carries a single string, accessed through native
 * methods and tracked by refnum through go.Seq.
 */
package solvotix;

import go.Seq;

import java.util.Arrays;

public final class Info implements Seq.Proxy {
	static { Solvotix.touch(); }

	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	/**
	 * Wraps an existing native reference; the no-argument constructor asks the native side for a
	 * new object first.
	 */
	public Info(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public Info() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	public final native String getPacUrl();
	public final native void setPacUrl(String v);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof Info)) {
			return false;
		}
		Info that = (Info)o;
		// The strings are compared null-safely, so the objects are equal when both are null or
		// both hold the same text.
		String thisPacUrl = getPacUrl();
		String thatPacUrl = that.getPacUrl();
		if (thisPacUrl == null) {
			if (thatPacUrl != null) {
				return false;
			}
		} else if (!thisPacUrl.equals(thatPacUrl)) {
			return false;
		}
		return true;
	}

	@Override public int hashCode() {
		// For a null value this is 31 * 1 + 0 = 31.
		return Arrays.hashCode(new Object[] {getPacUrl()});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Info").append("{");
		b.append("PacUrl:").append(getPacUrl()).append(",");
		return b.append("}").toString();
	}
}
