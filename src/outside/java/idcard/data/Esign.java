/*
 * Holds four nullable strings, cert01, ext, name and skid01, built by EsignSerializer with a
 * bitmask of decoded elements. None of the elements is optional, yet each value may be null, and
 * equals and hashCode handle nulls.
 */
package idcard.data;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.internal.PluginExceptionsKt;

import app.dispatch.StringHelper;

public final class Esign {
    
    public final String cert01;
    public final String ext;
    public final String name;
    public final String skid01;
    
    public static final EsignCompanion Companion = new EsignCompanion();

    public Esign(int seen, String cert01, String ext, String name, String skid01) {
        // all four fields must be present, even when null
        if (15 != (seen & 0xf)) {
            // Example: seen 7 masks to 7, so bit 3 is unset. The call throws MissingFieldException
            // naming skid01, and the throw on the next line is not reached.
            PluginExceptionsKt.throwMissingFieldException(seen, 15, EsignSerializer.descriptor);
            throw null;
        }
        this.cert01 = cert01;
        this.ext = ext;
        this.name = name;
        this.skid01 = skid01;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Esign)) {
            return false;
        }
        Esign other = (Esign) o;
        if (!Intrinsics.areEqual(cert01, other.cert01)) {
            return false;
        }
        if (!Intrinsics.areEqual(ext, other.ext)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(skid01, other.skid01)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String cert01 = this.cert01;
        // Each field is read into a local and null-checked, with a null contributing 0, so the
        // hash is defined for any mix of nulls.
        int result = (cert01 == null ? 0 : cert01.hashCode()) * 31;
        String ext = this.ext;
        result = (result + (ext == null ? 0 : ext.hashCode())) * 31;
        String name = this.name;
        result = (result + (name == null ? 0 : name.hashCode())) * 31;
        String skid01 = this.skid01;
        return result + (skid01 != null ? skid01.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // StringBuilder.append prints a null cert01, ext or name as the text null. skid01 and ")"
        // go to StringHelper.build with the builder.
        return StringHelper.build(new StringBuilder("Esign(cert01=").append(cert01).append(", ext=").append(ext)
                .append(", name=").append(name).append(", skid01="), skid01, ")");
    }

}
