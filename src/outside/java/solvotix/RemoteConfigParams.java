/*
 * A Java handle for a native-side object with a byte-array blob and a string url, tracked by
 * refnum through go.Seq.
 */
package solvotix;

import go.Seq;

import java.util.Arrays;

public final class RemoteConfigParams implements Seq.Proxy {
	static { Solvotix.touch(); }

	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	/**
	 * Wraps an existing native reference; the no-argument constructor creates a new native object,
	 * and both register with Seq.
	 */
	public RemoteConfigParams(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public RemoteConfigParams() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	public final native byte[] getBlob();
	public final native void setBlob(byte[] v);

	public final native String getUrl();
	public final native void setUrl(String v);

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof RemoteConfigParams)) {
			return false;
		}
		RemoteConfigParams that = (RemoteConfigParams)o;
		// The blob is compared by content with Arrays.equals, so two separately fetched arrays
		// with the same bytes count as equal.
		byte[] thisBlob = getBlob();
		byte[] thatBlob = that.getBlob();
		if (thisBlob == null) {
			if (thatBlob != null) {
				return false;
			}
		} else if (!Arrays.equals(thisBlob, thatBlob)) {
			return false;
		}
		String thisUrl = getUrl();
		String thatUrl = that.getUrl();
		if (thisUrl == null) {
			if (thatUrl != null) {
				return false;
			}
		} else if (!thisUrl.equals(thatUrl)) {
			return false;
		}
		return true;
	}

	@Override public int hashCode() {
		// deepHashCode hashes the blob by its bytes rather than its identity, which keeps hashCode
		// consistent with the content-based equals.
		return Arrays.deepHashCode(new Object[] {getBlob(), getUrl()});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("RemoteConfigParams").append("{");
		b.append("Blob:").append(getBlob()).append(",");
		b.append("Url:").append(getUrl()).append(",");
		return b.append("}").toString();
	}
}
