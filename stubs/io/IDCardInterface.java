// Stand-in for the gomobile binding of the vendor's Go card library, package io: the card session interface
// (io.IDCardInterface), which the tree's callers (id_card/IdCardEngine) use and the tree does not hold. Its Go side
// is standin.idcard.GoCardSession, reached through the proxy in Io.java.
package io;

public interface IDCardInterface {
    /** Starts one operation (e.g. "AUTH", "READ") with its JSON parameters and credentials. */
    void initialize(String operation, byte[] params, byte[] creds) throws Exception;

    /** The next command APDU; null or empty when the operation is done. */
    byte[] getAPDUC() throws Exception;

    /** The card's response to the last command APDU. */
    void processAPDUR(byte[] apdur) throws Exception;

    /** The operation's result. */
    byte[] result();
}
