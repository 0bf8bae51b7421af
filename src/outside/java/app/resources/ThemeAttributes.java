/*
 * Holds one shared array of twelve int constants in a fixed order; the abstract class adds nothing
 * else.
 */
package app.resources;

public abstract class ThemeAttributes {
    public static final int[] attributes = new int[]{16842948, 16842987, 16842993, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969227, 2130969554, 2130969620, 2130969635};
}
