package app.fragments;

/**
 * Maps a null String to "" and returns other strings unchanged. A non-String input throws
 * ClassCastException.
 */
public final class NullToEmptyMapper extends j8.i_2 implements i8.c_2 {
    public static final NullToEmptyMapper INSTANCE = new NullToEmptyMapper(1);

    @Override
    public Object m(Object value) {
        String it = (String) value;
        return it != null ? it : "";
    }

    public NullToEmptyMapper(int arity) {
        super(arity);
    }
}
