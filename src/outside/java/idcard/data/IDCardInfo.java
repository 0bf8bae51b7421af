/*
 * Holds a serial string and a nullable cert01 string, built by IDCardInfoSerializer with a bitmask
 * of decoded elements. Both elements must be present, and equality, hashing and text cover the two
 * fields.
 */
package idcard.data;

import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.dispatch.StringHelper;

public final class IDCardInfo {
    
    public final String serial;
    public final String cert01;
    
    public static final IDCardInfoCompanion Companion = new IDCardInfoCompanion();

    public IDCardInfo(int seen, String serial, String cert01) {
        // both fields must be present, cert01 may be null
        if (3 != (seen & 3)) {
            // Example: seen 1 masks to 1, so bit 1 is unset. The call throws naming cert01, and
            // the throw on the next line is not reached.
            PluginExceptionsKt.throwMissingFieldException(seen, 3, IDCardInfoSerializer.descriptor);
            throw null;
        }
        this.serial = serial;
        this.cert01 = cert01;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IDCardInfo)) {
            return false;
        }
        IDCardInfo other = (IDCardInfo) o;
        if (!Intrinsics.areEqual(serial, other.serial)) {
            return false;
        }
        if (!Intrinsics.areEqual(cert01, other.cert01)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // serial is dereferenced directly and must be non-null. A null cert01 adds 0, leaving
        // serial.hashCode() * 31.
        int result = serial.hashCode() * 31;
        String cert01 = this.cert01;
        return result + (cert01 == null ? 0 : cert01.hashCode());
    }

    @Override
    public final String toString() {
        // StringHelper.build receives the builder ending in "cert01=", the cert01 value and the
        // closing parenthesis.
        return StringHelper.build(new StringBuilder("IDCardInfo(serial=").append(serial).append(", cert01="), cert01,
                ")");
    }

}
