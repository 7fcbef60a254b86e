/*
 * Holds named int values as public static final fields, one value per name, with no methods. Most
 * fields get their value in the declaration. Seven are blank finals that the static block at the
 * end assigns, once each, during class initialization. The values rise in declaration order, and
 * the seven set in the static block fall into the gaps around their neighbours.
 */
package unnamed;

public final class ColorResources {

  /**
   * A field given its value in the declaration like this is a constant variable, so classes that
   * refer to it must be recompiled to see a changed value.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099648;

  public static final int abc_background_cache_hint_selector_material_light = 2131099649;

  public static final int abc_btn_colored_borderless_text_material = 2131099650;

  public static final int abc_btn_colored_text_material = 2131099651;

  public static final int abc_color_highlight_material = 2131099652;

  public static final int abc_hint_foreground_material_dark = 2131099653;

  public static final int abc_hint_foreground_material_light = 2131099654;

  /**
   * A blank final has no initializer here and is not a constant variable. Other classes read its
   * value at run time, and it cannot serve as a switch case label or an annotation value.
   */
  public static final int abc_input_method_navigation_guard;

  /**
   * This value sits right above the static block's value for the field before it, and the two
   * neighbours bracket that gap.
   */
  public static final int abc_primary_text_disable_only_material_dark = 2131099656;

  public static final int abc_primary_text_disable_only_material_light = 2131099657;

  public static final int abc_primary_text_material_dark = 2131099658;

  public static final int abc_primary_text_material_light = 2131099659;

  public static final int abc_search_url_text = 2131099660;

  public static final int abc_search_url_text_normal = 2131099661;

  public static final int abc_search_url_text_pressed = 2131099662;

  public static final int abc_search_url_text_selected = 2131099663;

  public static final int abc_secondary_text_material_dark = 2131099664;

  public static final int abc_secondary_text_material_light = 2131099665;

  /**
   * This and the next five abc_tint fields are blank finals as well. Their static-block values
   * follow secondary_text_material_light in sequence.
   */
  public static final int abc_tint_btn_checkable;

  public static final int abc_tint_default;

  public static final int abc_tint_edittext;

  public static final int abc_tint_seek_thumb;

  public static final int abc_tint_spinner;

  public static final int abc_tint_switch_track;

  /**
   * The numbers are not consecutive: the last abc_tint value and accent_material_dark differ by
   * two. Do not derive one field's value from another's.
   */
  public static final int accent_material_dark = 2131099673;

  public static final int accent_material_light = 2131099674;

  public static final int background_floating_material_dark = 2131099678;

  public static final int background_floating_material_light = 2131099679;

  public static final int background_material_dark = 2131099681;

  public static final int background_material_light = 2131099682;

  public static final int bright_foreground_disabled_material_dark = 2131099693;

  public static final int bright_foreground_disabled_material_light = 2131099694;

  public static final int bright_foreground_inverse_material_dark = 2131099695;

  public static final int bright_foreground_inverse_material_light = 2131099696;

  public static final int bright_foreground_material_dark = 2131099697;

  public static final int bright_foreground_material_light = 2131099698;

  public static final int button_material_dark = 2131099704;

  public static final int button_material_light = 2131099705;

  /**
   * Large jumps between neighbouring values occur throughout, for example from
   * button_material_light to dim_foreground_disabled_material_dark.
   */
  public static final int dim_foreground_disabled_material_dark = 2131099788;

  public static final int dim_foreground_disabled_material_light = 2131099789;

  public static final int dim_foreground_material_dark = 2131099790;

  public static final int dim_foreground_material_light = 2131099791;

  public static final int error_color_material_dark = 2131099793;

  public static final int error_color_material_light = 2131099794;

  public static final int foreground_material_dark = 2131099807;

  public static final int foreground_material_light = 2131099808;

  public static final int highlighted_text_material_dark = 2131099844;

  public static final int highlighted_text_material_light = 2131099845;

  public static final int material_blue_grey_800 = 2131099855;

  public static final int material_blue_grey_900 = 2131099857;

  public static final int material_blue_grey_950 = 2131099859;

  public static final int material_deep_teal_200 = 2131099861;

  public static final int material_deep_teal_500 = 2131099863;

  public static final int material_grey_100 = 2131099864;

  public static final int material_grey_300 = 2131099865;

  public static final int material_grey_50 = 2131099866;

  public static final int material_grey_600 = 2131099867;

  public static final int material_grey_800 = 2131099868;

  public static final int material_grey_850 = 2131099869;

  public static final int material_grey_900 = 2131099870;

  public static final int notification_action_color_filter = 2131099936;

  public static final int notification_icon_bg_color = 2131099937;

  public static final int primary_dark_material_dark = 2131099952;

  public static final int primary_dark_material_light = 2131099953;

  public static final int primary_material_dark = 2131099955;

  public static final int primary_material_light = 2131099956;

  public static final int primary_text_default_material_dark = 2131099958;

  public static final int primary_text_default_material_light = 2131099959;

  public static final int primary_text_disabled_material_dark = 2131099960;

  public static final int primary_text_disabled_material_light = 2131099961;

  public static final int ripple_material_dark = 2131099972;

  public static final int ripple_material_light = 2131099973;

  public static final int secondary_text_default_material_dark = 2131099976;

  public static final int secondary_text_default_material_light = 2131099977;

  public static final int secondary_text_disabled_material_dark = 2131099978;

  public static final int secondary_text_disabled_material_light = 2131099979;

  public static final int switch_thumb_disabled_material_dark = 2131099987;

  public static final int switch_thumb_disabled_material_light = 2131099988;

  public static final int switch_thumb_material_dark = 2131099989;

  public static final int switch_thumb_material_light = 2131099990;

  public static final int switch_thumb_normal_material_dark = 2131099991;

  public static final int switch_thumb_normal_material_light = 2131099992;

  public static final int tooltip_background_dark = 2131100008;

  /**
   * This last field has the largest value in the class.
   */
  public static final int tooltip_background_light = 2131100009;

  static {
    // Each blank final must be assigned exactly once in this block. Leaving one out or assigning
    // it twice does not compile.
    abc_input_method_navigation_guard = 2131099655;
    abc_tint_btn_checkable = 2131099666;
    abc_tint_default = 2131099667;
    abc_tint_edittext = 2131099668;
    abc_tint_seek_thumb = 2131099669;
    abc_tint_spinner = 2131099670;
    // These assignments run while the class is being initialized, before any other class can read
    // the fields.
    abc_tint_switch_track = 2131099671;
  }
}
