/*
 * Resource identifiers for dimension values, held as int constants grouped by name prefix for
 * compat button metrics and notification layout sizes. Callers pass them where a dimension
 * resource ID is expected.
 */
package unnamed;

public final class DimenRes   {

  /**
   * Each field is a compile-time constant, so Java inlines the value into every class that reads
   * it; changing a value here only takes effect in classes that are recompiled.
   */
  public static final int compat_button_inset_horizontal_material = 2131165282;

  public static final int compat_button_inset_vertical_material = 2131165283;

  public static final int compat_button_padding_horizontal_material = 2131165284;

  public static final int compat_button_padding_vertical_material = 2131165285;

  public static final int compat_control_corner_material = 2131165286;

  public static final int notification_action_icon_size = 2131165614;

  public static final int notification_action_text_size = 2131165615;

  public static final int notification_big_circle_margin = 2131165616;

  public static final int notification_content_margin_start = 2131165618;

  public static final int notification_large_icon_height = 2131165619;

  public static final int notification_large_icon_width = 2131165620;

  public static final int notification_main_column_padding_top = 2131165621;

  public static final int notification_media_narrow_margin = 2131165622;

  public static final int notification_right_icon_size = 2131165623;

  public static final int notification_right_side_padding_top = 2131165624;

  public static final int notification_small_icon_background_padding = 2131165625;

  public static final int notification_small_icon_size_as_large = 2131165626;

  public static final int notification_subtext_size = 2131165627;

  public static final int notification_top_pad = 2131165630;

  public static final int notification_top_pad_large_text = 2131165631;

  /**
   * The two max-size constants are declared width first, but the height field has the smaller
   * value, so the declaration order does not follow the numeric order.
   */
  public static final int compat_notification_large_icon_max_width = 2131165288;

  public static final int compat_notification_large_icon_max_height = 2131165287;
}
