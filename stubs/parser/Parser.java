// Stand-in for the gomobile binding of the vendor's Go card data parser, package parser (class parser.Parser), which
// the tree's callers (id_card/IdCardEngine) use and the tree does not hold. Written as gomobile writes a package class,
// with the native method a one-line Java body that asks its Go-side stand-in (standin.idcard.GoParser).
package parser;

import go.Seq;

public abstract class Parser {
    static { Seq.touch(); }

    private Parser() {} // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    /** Raw card data JSON (kta, mrtd) to card info JSON. */
    public static byte[] parseRawIDCardData(byte[] raw) throws Exception { return standin.idcard.GoParser.parseRawIDCardData(raw); }
}
