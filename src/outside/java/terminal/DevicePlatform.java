/*
 * Describes the running platform (OS name, version, APDU length settings, biometry flag, video
 * resolutions and language) as a serializable value. The three-argument constructor fills in the
 * fixed values itself, while the bitmask constructor takes every field from decoded input.
 * DevicePlatformSerializer reads its list serializer from the static serializers table, so that
 * table and the descriptor's element order must stay aligned.
 */
package terminal;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;

public final class DevicePlatform {
    public static final DevicePlatformCompanion Companion = new DevicePlatformCompanion();
    /**
     * Holds one slot per element index 0–6. Null slots belong to elements written with primitive
     * string, boolean or int calls, and slot 5 holds the list-of-strings serializer for
     * videoResolution.
     */
    public static final KSerializer[] serializers = {null, null, null, null, null, new ArrayListSerializer(StringSerializer.INSTANCE), null};
    public final boolean apduExtLength;
    public final int apduMaxLength;
    public final boolean biometry;
    public final String lang;
    public final String os;
    public final String version;
    public final List<String> videoResolution;

    public DevicePlatform(String version, List<String> videoResolution, String lang) {
        // This constructor fixes os, apduExtLength, apduMaxLength and biometry, so only the
        // decoding constructor can give them other values. For example, new DevicePlatform(v,
        // list, "en") reports os "Android", apduMaxLength 261 and biometry true whatever v is.
        this.os = "Android";
        this.version = version;
        this.apduExtLength = false;
        this.apduMaxLength = 261;
        this.biometry = true;
        this.videoResolution = videoResolution;
        this.lang = lang;
    }

    @Override
    public final String toString() {
        return "DevicePlatform(os=" + this.os + ", version=" + this.version + ", apduExtLength=" + this.apduExtLength + ", apduMaxLength=" + this.apduMaxLength + ", biometry=" + this.biometry + ", videoResolution=" + this.videoResolution + ", lang=" + this.lang + ')';
    }

    @Override
    public final int hashCode() {
        // Booleans contribute 1 or 0 and the int goes through Integer.hashCode. Each step
        // multiplies by 31, in the same field order equals uses.
        int result = (((this.os.hashCode() * 31) + this.version.hashCode()) * 31) + (this.apduExtLength ? 1 : 0);
        return (((((((result * 31) + Integer.hashCode(this.apduMaxLength)) * 31) + (this.biometry ? 1 : 0)) * 31) + this.videoResolution.hashCode()) * 31) + this.lang.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DevicePlatform)) {
            return false;
        }
        DevicePlatform devicePlatform = (DevicePlatform) other;
        if (!Intrinsics.areEqual(this.os, devicePlatform.os)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.version, devicePlatform.version)) {
            return false;
        }
        if (this.apduExtLength != devicePlatform.apduExtLength) {
            return false;
        }
        if (this.apduMaxLength != devicePlatform.apduMaxLength) {
            return false;
        }
        if (this.biometry != devicePlatform.biometry) {
            return false;
        }
        // Uses the List's own equals, so both the order and the contents of the resolutions
        // matter.
        if (!Intrinsics.areEqual(this.videoResolution, devicePlatform.videoResolution)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lang, devicePlatform.lang)) {
            return false;
        }
        return true;
    }

    public DevicePlatform(int seen0, String os, String version, boolean apduExtLength, int apduMaxLength, boolean biometry, List videoResolution, String lang) {
        // every field is required
        if (127 != (seen0 & 127)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 127, DevicePlatformSerializer.descriptor);
        }
        this.os = os;
        this.version = version;
        this.apduExtLength = apduExtLength;
        this.apduMaxLength = apduMaxLength;
        this.biometry = biometry;
        this.videoResolution = videoResolution;
        this.lang = lang;
    }
}
