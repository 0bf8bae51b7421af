/*
 * Java-side handle that pairs a user-parameters object with a config object, both held behind
 * native accessors keyed by refnum. equals fetches each side's values through the getters and
 * compares them null-safely with the nested types' own equals. The comparison is therefore by
 * content, down to the key, cert and flag values, and not by refnum.
 */
package tls;

import go.Seq;

public final class TLSClientParams implements Seq.Proxy {
    private final int refnum;

    static { Tls.touch(); }

    public TLSClientParams(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public TLSClientParams() { this.refnum = __New(); Seq.trackGoRef(this.refnum, this); }
    private static native int __New();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof TLSClientParams)) {
            return false;
        }
        TLSClientParams that = (TLSClientParams)o;
        TLSClientUserParams thisUser = this.getUser();
        TLSClientUserParams thatUser = that.getUser();
        // Two null users count as equal, and a null on only one side makes the objects unequal;
        // the config check below follows the same rule.
        if (thisUser == null) {
            if (thatUser != null) {
                return false;
            }
        } else if (!thisUser.equals(thatUser)) {
            return false;
        }
        TLSClientConfig thisConfig = this.getConfig();
        TLSClientConfig thatConfig = that.getConfig();
        if (thisConfig == null) {
            if (thatConfig != null) {
                return false;
            }
        } else if (!thisConfig.equals(thatConfig)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Arrays.hashCode calls each nested hashCode and uses 0 for a null entry, which matches
        // the null handling in equals.
        return java.util.Arrays.hashCode(new Object[] {this.getUser(), this.getConfig()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TLSClientParams").append("{");
        b.append("User:").append(this.getUser()).append(",");
        b.append("Config:").append(this.getConfig()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native TLSClientUserParams getUser();
    public final native void setUser(TLSClientUserParams v);
    public final native TLSClientConfig getConfig();
    public final native void setConfig(TLSClientConfig v);
}
