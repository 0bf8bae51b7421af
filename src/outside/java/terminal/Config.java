/*
 * Holds three settings, a list of cipher suite names and two flags, as an immutable value with
 * value-based equals, hashCode and toString. The no-argument constructor gives the defaults.
 * ConfigSerializer calls the four-argument constructor after decoding, passing a bit mask of the
 * elements it read. The static $childSerializers array is shared with ConfigSerializer, which
 * reads slot 0 for the list.
 */
package terminal;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;
import app.shared.Helpers;

public final class Config {
    /**
     * Indexed by element position. Only slot 0, the string list serializer, is set; the two
     * boolean slots are null, and ConfigSerializer.childSerializers fills those positions with
     * BooleanSerializer.
     */
    public static final KSerializer[] $childSerializers;
    public static final ConfigCompanion Companion;
    public final List ciphersuites;
    public final boolean enableInt;
    public final boolean disableIntCRLs;

    static {
        Companion = new ConfigCompanion();
        $childSerializers = new KSerializer[]{new ArrayListSerializer(StringSerializer.INSTANCE), null, null};
    }

    /**
     * Defaults are an empty list and both flags true.
     */
    public Config() {
        this.ciphersuites = EmptyList.INSTANCE;
        this.enableInt = true;
        this.disableIntCRLs = true;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Config)) {
            return false;
        }
        Config config = (Config) other;
        if (!Intrinsics.areEqual(this.ciphersuites, config.ciphersuites)) {
            return false;
        }
        if (this.enableInt != config.enableInt) {
            return false;
        }
        if (this.disableIntCRLs != config.disableIntCRLs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int temp = this.ciphersuites.hashCode();
        // Each boolean adds 1 or 0. For the defaults, the empty list hashes to 1 under the List
        // contract, giving (1*31+1)*31+1 = 993.
        int enableIntInt = this.enableInt ? 1 : 0;

        temp = ((temp) * 31 + enableIntInt) * 31;
        int disableInt = this.disableIntCRLs ? 1 : 0;

        return temp + disableInt;
    }

    @Override
    public final String toString() {
        return "Config(ciphersuites=" + this.ciphersuites + ", enableInt=" + this.enableInt + ", disableIntCRLs=" + this.disableIntCRLs + ")";
    }

    public Config(int seen, List ciphersuites, boolean enableInt, boolean disableIntCRLs) {
        super();
        // Bits 0, 1 and 2 mark ciphersuites, enable_int and disable_int_crls, and all three are
        // required. A decode that saw only the first two (seen = 3) fails here with the mask 7 and
        // the descriptor.
        if ((seen & 7) != 7) {
            Helpers.throwMissingFields(seen, 7, ConfigSerializer.descriptor);
            // not reached: throwMissingFields always throws
            throw null;
        }
        this.ciphersuites = ciphersuites;
        this.enableInt = enableInt;
        this.disableIntCRLs = disableIntCRLs;
    }

}
