// Stand-in for the gomobile binding of the package `emulator` of the vendor's Go library (the HCE card emulator), which
// the tree names but does not hold. It has the shape of the tree's other bindings, with the members that the HCE
// service calls; its "Go side" is standin.emulator.GoIDCardEmulator.
package emulator;

import go.Seq;

public abstract class Emulator {
    static { Seq.touch(); }

    private Emulator() {} // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    /** An emulator of the card described by ktaJson ({"kta": ..., "mrtd": ...}; null without a card), with its credentials. */
    public static IDCardEmulator newIDCardEmulatorWithParams(byte[] ktaJson, byte[] credJson) {
        return new IDCardEmulator(Seq.newRef(new standin.emulator.GoIDCardEmulator(ktaJson, credJson)));
    }
}
