/*
 * Fixed style resource ids for card views: a base style plus default, dark and light variants.
 */
package unnamed;

public final class CardViewStyles {

    public static final int Base_CardView = 0x7f120011;
    public static final int CardView = 0x7f1200e1;
    public static final int CardView_Dark = 0x7f1200e2;
    public static final int CardView_Light = 0x7f1200e3;
}
