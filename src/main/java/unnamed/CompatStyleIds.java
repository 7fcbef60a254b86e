/*
 * Holds fixed int constants, one for each notification text appearance, notification action widget
 * and coordinator layout style named here; the class is final and offers only static fields.
 */
package unnamed;

public final class CompatStyleIds {
    public static final int TextAppearance_Compat_Notification = 2131886453;
    public static final int TextAppearance_Compat_Notification_Info = 2131886454;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886456;
    public static final int TextAppearance_Compat_Notification_Time = 2131886459;
    public static final int TextAppearance_Compat_Notification_Title = 2131886461;
    public static final int Widget_Compat_NotificationActionContainer = 2131886687;
    public static final int Widget_Compat_NotificationActionText = 2131886688;
    public static final int Widget_Support_CoordinatorLayout = 2131886795;
}
