/*
 * BaseNode subclass built from an owner, with one shared static KEY.
 */
package app.lookup;

public final class KeyHolder extends BaseNode {
    public static final q0.e_2 KEY = new q0.e_2(27);

    public KeyHolder(NodeOwner owner) {
        super(owner);
    }
}
