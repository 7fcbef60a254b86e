/*
 * Holds fixed integer identifiers, one per layout keyword name such as top, start, gone, packed or
 * wrap, so other code can pass or compare these keywords as plain ints.
 */
package unnamed;

/**
 * Final and made only of static constants, so it carries no state and every value is fixed when
 * compiled.
 */
public final class ConstraintIds {
  public static final int bottom = 0x7f09008c;

  public static final int end = 0x7f0900e0;

  public static final int gone = 0x7f0901ac;

  public static final int invisible = 0x7f0901c0;

  public static final int left = 0x7f090227;

  public static final int packed = 0x7f090367;

  public static final int parent = 0x7f09036c;

  public static final int percent = 0x7f090379;

  public static final int right = 0x7f0903d8;

  public static final int spread = 0x7f09047e;

  public static final int spread_inside = 0x7f09047f;

  public static final int start = 0x7f090484;

  public static final int top = 0x7f09054f;

  public static final int wrap = 0x7f0906a9;

}
