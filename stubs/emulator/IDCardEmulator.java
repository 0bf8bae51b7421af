// Stand-in for the gomobile binding emulator.IDCardEmulator of the vendor's Go library (see Emulator): a proxy of the
// Go-side emulator, which the stand-in standin.emulator.GoIDCardEmulator is.
package emulator;

import go.Seq;

public final class IDCardEmulator implements Seq.Proxy {
    private final int refnum;

    static { Emulator.touch(); }

    public IDCardEmulator(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /** The response APDU to a reader's command APDU. */
    public byte[] process(byte[] apdu) throws Exception {
        return ((standin.emulator.GoIDCardEmulator) Seq.goObject(refnum)).process(apdu);
    }
}
