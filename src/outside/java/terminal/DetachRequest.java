/*
 * Holds a device info and a launch mode as an immutable pair, with one shared companion instance
 * and a constructor that checks a bitmask of seen fields. Equality, hashing and the text form all
 * use both fields.
 */
package terminal;

public final class DetachRequest {
    /**
     * Built once in the static initializer and shared by every instance.
     */
    public static final DetachRequestCompanion Companion;
    /**
     * May be null; hashCode counts a null value as 0.
     */
    public final DeviceInfo deviceInfo;
    /**
     * hashCode calls this field's hashCode directly, so it is expected to be non-null.
     */
    public final String launchMode;

    static {
        Companion = new DetachRequestCompanion();
    }

    /**
     * Deserialization path: mask 3 requires both bits, otherwise construction never completes.
     */
    public DetachRequest(int seenMask, DeviceInfo deviceInfo, String launchMode) {
        // Only the two low bits matter: a seenMask of 7 gives 7 & 3 = 3 and passes, while 2 gives
        // 2 and falls through.
        if(3 == (seenMask & 3)) {
            this.deviceInfo = deviceInfo;
            this.launchMode = launchMode;
            return;
        }
        g6.b_2.r0(seenMask, 3, DetachRequestSerializer.descriptor);
        throw null;
    }

    public DetachRequest(DeviceInfo deviceInfo, String launchMode) {
        X5.k_2.t(launchMode, "launchMode");
        this.deviceInfo = deviceInfo;
        this.launchMode = launchMode;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof DetachRequest)) {
            return false;
        }
        if(!X5.k_2.d(this.deviceInfo, ((DetachRequest)other).deviceInfo)) {
            return false;
        }
        return X5.k_2.d(this.launchMode, ((DetachRequest)other).launchMode);
    }

    @Override
    public final int hashCode() {
        // Example: a deviceInfo hash of 2 and a launchMode hash of 5 give 2*31+5 = 67.
        return this.launchMode.hashCode() + (this.deviceInfo == null ? 0 : this.deviceInfo.hashCode()) * 0x1F;
    }

    @Override
    public final String toString() {
        // String concatenation prints a null field as "null".
        return "DetachRequest(deviceInfo=" + this.deviceInfo + ", launchMode=" + this.launchMode + ")";
    }
}
