/*
 * A Java handle for a native-side object, tracked through go.Seq by refnum. With no fields
 * exposed, all instances compare equal.
 */
package solvotix;

import go.Seq;

import java.util.Arrays;

public final class Statistics implements Seq.Proxy {
	static { Solvotix.touch(); }

	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	/**
	 * Wraps an existing native reference, while the no-argument constructor requests a new one;
	 * Seq tracks this object against the refnum either way.
	 */
	public Statistics(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public Statistics() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof Statistics)) {
			return false;
		}
		Statistics that = (Statistics)o;
		return true;
	}

	@Override public int hashCode() {
		// Hashing an empty array gives 1 for every instance, which matches equals.
		return Arrays.hashCode(new Object[] {});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Statistics").append("{");
		return b.append("}").toString();
	}
}
