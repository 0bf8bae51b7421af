/*
 * A Java handle for a native-side object, tracked through go.Seq by an integer reference number.
 * It exposes no fields, so any two instances compare equal.
 */
package solvotix;

import go.Seq;

import java.util.Arrays;

public final class CertChain implements Seq.Proxy {
	static { Solvotix.touch(); }

	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public CertChain(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public CertChain() {
		// Asks the native side for a new object, then registers this handle against the returned
		// reference.
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof CertChain)) {
			return false;
		}
		CertChain that = (CertChain)o;
		return true;
	}

	@Override public int hashCode() {
		// Hashing an empty array gives 1 for each instance, which is consistent with equals.
		return Arrays.hashCode(new Object[] {});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("CertChain").append("{");
		return b.append("}").toString();
	}
}
