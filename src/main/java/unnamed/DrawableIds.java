/*
 * Holds integer drawable resource identifiers as public constants, with each value's hexadecimal
 * form noted beside it.
 */
package unnamed;

public final class DrawableIds {
    /**
     * Declared blank and assigned in the static block, so unlike the other fields it is not a
     * constant expression and cannot be used as a switch case label.
     */
    public static final int abc_vector_test;  // 0x7f08005b
    public static final int notification_action_background = 2131231202;  // 0x7f0801e2
    public static final int notification_bg = 2131231203;  // 0x7f0801e3
    public static final int notification_bg_low = 2131231204;  // 0x7f0801e4
    public static final int notification_bg_low_normal = 2131231205;  // 0x7f0801e5
    public static final int notification_bg_low_pressed = 2131231206;  // 0x7f0801e6
    public static final int notification_bg_normal = 2131231207;  // 0x7f0801e7
    public static final int notification_bg_normal_pressed = 2131231208;  // 0x7f0801e8
    public static final int notification_icon_background = 2131231209;  // 0x7f0801e9
    public static final int notification_template_icon_bg = 2131231210;  // 0x7f0801ea
    public static final int notification_template_icon_low_bg = 2131231211;  // 0x7f0801eb
    public static final int notification_tile_bg = 2131231212;  // 0x7f0801ec
    public static final int notify_panel_notification_icon_bg = 2131231213;  // 0x7f0801ed

    static {
        abc_vector_test = 2131230811;
    }
}
