/*
 * Fixed tables of attribute resource IDs, grouped as theme, spacing, padding, text and label sets.
 */
package app.attributes;

public abstract class Attributes2 {
  /**
   * In every array the IDs rise in value, and attrsTheme and attrsLabel begin with the same ID.
   */
  public static final int[] attrsTheme = {
    0x010101a5, 0x0101031f, 0x01010647, 0x7f040034, 0x7f040281
  };
  public static final int[] attrsSpacing = {
    0x7f04020a, 0x7f04020b, 0x7f04020c, 0x7f04020d, 0x7f04020e,
    0x7f04020f, 0x7f040210
  };
  public static final int[] attrsPadding = {
    0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570,
    0x7f040208, 0x7f040211, 0x7f040212, 0x7f040213, 0x7f040500
  };
  public static final int[] attrsText = {
    0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3,
    0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511,
    0x01010512, 0x01010513
  };
  public static final int[] attrsLabel = {
    0x010101a5, 0x01010514
  };
}
