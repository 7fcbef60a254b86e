/*
 * Keeps one lazily created DrawableManager that wraps a ResourceManager and installs hooks on it,
 * which decide how particular drawable ids are built and tinted. The hooks sort ids into fixed
 * groups and map each group to a theme attribute, a color resource, a generated color state list
 * or per-layer color filters. Instance methods are synchronized and only forward to the resource
 * manager, so calls through one instance run one at a time. resourceManager is set only by
 * initialize, so get the object through getInstance before calling instance methods.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class DrawableManager {

    // Default tint mode
    public static final PorterDuff.Mode defaultTintMode = PorterDuff.Mode.SRC_IN;

    /**
     * Stays null until initialize runs; getInstance and initialize both test it to decide whether
     * to build the object.
     */
    public static DrawableManager instance;

    /**
     * Assigned only inside initialize, right after construction; every instance method delegates
     * to it.
     */
    public ResourceManager resourceManager;

    public static PorterDuff.Mode getDefaultTintMode() {
        return defaultTintMode;
    }

    /**
     * Synchronized on the class, so two threads making the first call still build a single
     * instance; later calls just return it.
     */
    public static synchronized DrawableManager getInstance() {
        if (instance == null) {
            initialize();
        }
        return instance;
    }

    /**
     * The null check makes repeat calls do nothing, so the hooks are installed once per process.
     * It shares the class lock with getInstance, and the nested call from getInstance is allowed
     * because Java locks are reentrant.
     */
    public static synchronized void initialize() {
        if (instance == null) {
            instance = new DrawableManager();
            instance.resourceManager = ResourceManager.get();
            // The anonymous hooks object holds the id groups as its own fields; the resource
            // manager passes itself and each requested id back into these methods.
            instance.resourceManager.setHooks(new ResourceManager.Hooks() {
                // Text field ids that tintDrawableUsingColorFilter filters with colorControlNormal
                // in SRC_IN mode.
                public final int[] textFieldIds = new int[]{
                        DrawableIds.abc_textfield_search_default_mtrl_alpha,
                        DrawableIds.abc_textfield_default_mtrl_alpha,
                        DrawableIds.abc_ab_share_pack_mtrl_alpha
                };
                // Icon ids that getTintListForDrawableRes tints with the theme's
                // colorControlNormal state list.
                public final int[] tickIds = new int[]{
                        DrawableIds.abc_ic_commit_search_api_mtrl_alpha,
                        DrawableIds.abc_seekbar_tick_mark_material,
                        DrawableIds.abc_ic_menu_share_mtrl_alpha,
                        DrawableIds.abc_ic_menu_copy_mtrl_am_alpha,
                        DrawableIds.abc_ic_menu_cut_mtrl_alpha,
                        DrawableIds.abc_ic_menu_selectall_mtrl_alpha,
                        DrawableIds.abc_ic_menu_paste_mtrl_am_alpha
                };
                // Ids for activated text fields, the contextual bar top, the cursor and selection
                // handles, filtered with colorControlActivated.
                public final int[] activatedIds = new int[]{
                        DrawableIds.abc_textfield_activated_mtrl_alpha,
                        DrawableIds.abc_textfield_search_activated_mtrl_alpha,
                        DrawableIds.abc_cab_background_top_mtrl_alpha,
                        DrawableIds.abc_text_cursor_material,
                        DrawableIds.abc_text_select_handle_left_mtrl_dark,
                        DrawableIds.abc_text_select_handle_middle_mtrl_dark,
                        DrawableIds.abc_text_select_handle_right_mtrl_dark,
                        DrawableIds.abc_text_select_handle_left_mtrl_light,
                        DrawableIds.abc_text_select_handle_middle_mtrl_light,
                        DrawableIds.abc_text_select_handle_right_mtrl_light
                };
                // Popup and panel backgrounds, filtered with colorBackground in MULTIPLY mode, so
                // the drawable's own shading is kept and darkened by the color.
                public final int[] popupIds = new int[]{
                        DrawableIds.abc_popup_background_mtrl_mult,
                        DrawableIds.abc_cab_background_internal_bg,
                        DrawableIds.abc_menu_hardkey_panel_mtrl_mult
                };
                // Tab indicator and search field ids, given the abc_tint_default list.
                public final int[] tabIds = new int[]{
                        DrawableIds.abc_tab_indicator_material,
                        DrawableIds.abc_textfield_search_material
                };
                // Check box and radio ids, plain and animated, given the abc_tint_btn_checkable
                // list.
                public final int[] checkableIds = new int[]{
                        DrawableIds.abc_btn_check_material,
                        DrawableIds.abc_btn_radio_material,
                        DrawableIds.abc_btn_check_material_anim,
                        DrawableIds.abc_btn_radio_material_anim
                };

                // Builds only the top contextual bar background, as two stacked layers. A
                // LayerDrawable draws its first element first, so the internal background sits
                // under the top alpha layer. Every other id gets null.
                @Override
                public Drawable createDrawableFor(ResourceManager manager, Context context,
                                                      int resId) {
                    if (resId ==
                            DrawableIds.abc_cab_background_top_material) {
                        return new LayerDrawable(new Drawable[]{
                                manager.getDrawable(context, DrawableIds.abc_cab_background_internal_bg),
                                manager.getDrawable(context, DrawableIds.abc_cab_background_top_mtrl_alpha)
                        });
                    }
                    return null;
                }

                // Specific ids are tested first, then the groups. Any id that matches nothing, and
                // is not the seekbar thumb, yields null.
                @Override
                public ColorStateList getTintListForDrawableRes(Context context, int resId) {
                    if (resId == DrawableIds.abc_edit_text_material) {
                        return ResourceColors.getColorStateList(context,
                                ColorIds.abc_tint_edittext);
                    } else if (resId
                            == DrawableIds.abc_switch_track_mtrl_alpha) {
                        return ResourceColors.getColorStateList(context,
                                ColorIds.abc_tint_switch_track);
                    } else if (resId
                            == DrawableIds.abc_switch_thumb_material) {
                        return getSwitchThumbTint(context);
                    } else if (resId
                            == DrawableIds.abc_btn_default_mtrl_shape) {
                        return getDefaultButtonTint(context);
                    } else if (resId
                            == DrawableIds.abc_btn_borderless_material) {
                        return getBorderlessButtonTint(context);
                    } else if (resId
                            == DrawableIds.abc_btn_colored_material) {
                        return getColoredButtonTint(context);
                    } else if (resId != DrawableIds.abc_spinner_mtrl_am_alpha
                            && resId
                            != DrawableIds.abc_spinner_textfield_background_material) {
                        if (this.containsId(tickIds,
                                resId)) {
                            return ThemeColors.resolveColorStateList(context,
                                    AttrIds.colorControlNormal);
                        } else if (this.containsId(tabIds,
                                resId)) {
                            return ResourceColors.getColorStateList(context,
                                    ColorIds.abc_tint_default);
                        } else if (this.containsId(checkableIds,
                                resId)) {
                            return ResourceColors.getColorStateList(context,
                                    ColorIds.abc_tint_btn_checkable);
                        } else {
                            // Only the seekbar thumb gets a list here; every other unmatched id
                            // returns null.
                            return resId ==
                                    DrawableIds.abc_seekbar_thumb_material ?
                                    ResourceColors.getColorStateList(context,
                                            ColorIds.abc_tint_seek_thumb) : null;
                        }
                    } else {
                        return ResourceColors.getColorStateList(context,
                                ColorIds.abc_tint_spinner);
                    }
                }

                // ColorStateList picks the first entry whose state set matches. EMPTY_STATE_SET
                // matches every state, so it must come last. With disabled first, a disabled but
                // checked thumb shows the disabled color.
                public final ColorStateList getSwitchThumbTint(Context context) {
                    int[][] states = new int[3][];
                    int[] colors = new int[3];
                    ColorStateList thumbColor = ThemeColors.resolveColorStateList(
                            context, AttrIds.colorSwitchThumbNormal);
                    // A stateful theme thumb color supplies its own disabled and default colors. A
                    // plain color is expanded instead, with getDisabledColor deriving the disabled
                    // entry from the same attribute.
                    if (thumbColor != null && thumbColor.isStateful()) {
                        states[0] = ThemeColors.DISABLED_STATE_SET;
                        colors[0] = thumbColor.getColorForState(states[0], 0);
                        states[1] = ThemeColors.CHECKED_STATE_SET;
                        colors[1] = ThemeColors.resolveColorAttr(context, AttrIds.colorControlActivated);
                        states[2] = ThemeColors.EMPTY_STATE_SET;
                        colors[2] = thumbColor.getDefaultColor();
                    } else {
                        states[0] = ThemeColors.DISABLED_STATE_SET;
                        colors[0] = ThemeColors.getDisabledColor(context,
                                AttrIds.colorSwitchThumbNormal);
                        states[1] = ThemeColors.CHECKED_STATE_SET;
                        colors[1] = ThemeColors.resolveColorAttr(context,
                                AttrIds.colorControlActivated);
                        states[2] = ThemeColors.EMPTY_STATE_SET;
                        colors[2] = ThemeColors.resolveColorAttr(context,
                                AttrIds.colorSwitchThumbNormal);
                    }
                    return new ColorStateList(states, colors);
                }

                // The resting color is the theme's colorButtonNormal.
                public final ColorStateList getDefaultButtonTint(Context context) {
                    return createButtonTint(context, ThemeColors.resolveColorAttr(context,
                            AttrIds.colorButtonNormal));
                }

                // A base of 0 is fully transparent, so the button has no fill at rest and shows
                // only the composited highlight when pressed or focused.
                public final ColorStateList getBorderlessButtonTint(Context context) {
                    return createButtonTint(context, 0);
                }

                public final ColorStateList getColoredButtonTint(Context context) {
                    return createButtonTint(context, ThemeColors.resolveColorAttr(context, AttrIds.colorAccent));
                }

                // Four entries checked in order: disabled, pressed, focused, then the catch-all
                // default. The disabled color always comes from colorButtonNormal, whatever base
                // is passed. Pressed and focused both draw colorControlHighlight over the base;
                // for example, base 0 gives the highlight over transparent, while colors[3] stays
                // 0.
                public final ColorStateList createButtonTint(Context context,
                                                        int baseColor) {
                    int[][] states = new int[4][];
                    int[] colors = new int[4];
                    int colorControlHighlight = ThemeColors.resolveColorAttr(
                            context, AttrIds.colorControlHighlight);
                    int colorButtonNormal = ThemeColors.getDisabledColor(context,
                            AttrIds.colorButtonNormal);
                    states[0] = ThemeColors.DISABLED_STATE_SET;
                    colors[0] = colorButtonNormal;
                    states[1] = ThemeColors.PRESSED_STATE_SET;
                    colors[1] = ColorUtils2.compositeColors(colorControlHighlight, baseColor);
                    states[2] = ThemeColors.FOCUSED_STATE_SET;
                    colors[2] = ColorUtils2.compositeColors(colorControlHighlight, baseColor);
                    states[3] = ThemeColors.EMPTY_STATE_SET;
                    colors[3] = baseColor;
                    return new ColorStateList(states, colors);
                }

                // Returns true only for the seekbar track and the three rating bar ids, after
                // filtering their layers; any other id returns false with the drawable untouched.
                // The cast throws ClassCastException if a matched drawable is not a LayerDrawable.
                @Override
                public boolean tintLayerDrawable(Context context, int resId,
                                                         Drawable drawable) {
                    if (resId ==
                            DrawableIds.abc_seekbar_track_material) {
                        LayerDrawable tag = (LayerDrawable) drawable;
                        // The track's background and secondary progress layers get the normal
                        // control color; only the progress layer gets the activated color.
                        this.applyColorFilter(tag.findDrawableByLayerId(android.R.id.background),
                                ThemeColors.resolveColorAttr(context, AttrIds.colorControlNormal),
                                DrawableManager.getDefaultTintMode());
                        this.applyColorFilter(tag.findDrawableByLayerId(android.R.id.secondaryProgress),
                                ThemeColors.resolveColorAttr(context, AttrIds.colorControlNormal),
                                DrawableManager.getDefaultTintMode());
                        this.applyColorFilter(tag.findDrawableByLayerId(android.R.id.progress),
                                ThemeColors.resolveColorAttr(context, AttrIds.colorControlActivated),
                                DrawableManager.getDefaultTintMode());
                        return true;
                    } else if (resId == DrawableIds.abc_ratingbar_material
                            || resId == DrawableIds.abc_ratingbar_indicator_material
                            || resId == DrawableIds.abc_ratingbar_small_material) {
                        LayerDrawable tag = LayerDrawable.class.cast(
                                drawable);
                        // For rating bars the background layer uses the disabled variant of
                        // colorControlNormal, and both progress layers use colorControlActivated.
                        this.applyColorFilter(tag.findDrawableByLayerId(
                                android.R.id.background),
                                ThemeColors.getDisabledColor(context,
                                        AttrIds.colorControlNormal),
                                DrawableManager.getDefaultTintMode());
                        this.applyColorFilter(tag.findDrawableByLayerId(
                                android.R.id.secondaryProgress),
                                ThemeColors.
                                        resolveColorAttr(context,
                                                AttrIds.
                                                        colorControlActivated),
                                DrawableManager.
                                        getDefaultTintMode());
                        this.applyColorFilter(tag.findDrawableByLayerId(
                                android.R.id.progress),
                                ThemeColors.
                                        resolveColorAttr(context,
                                                AttrIds.
                                                        colorControlActivated),
                                DrawableManager.
                                        getDefaultTintMode());
                        return true;
                    } else {
                        return false;
                    }
                }

                // Mutating first gives this drawable its own state, so the color filter does not
                // reach other drawables loaded from the same resource. A null mode falls back to
                // SRC_IN.
                public final void applyColorFilter(Drawable drawable,
                                              int color, PorterDuff.Mode mode) {
                    if (DrawableUtils.canSafelyMutateDrawable(drawable)) {
                        drawable = drawable.mutate();
                    }
                    drawable.setColorFilter(getColorFilter(color, mode == null ?
                            DrawableManager.getDefaultTintMode() : mode));
                }

                // Linear scan over the small fixed arrays; an empty array returns false.
                public final boolean containsId(int[] ids,
                                                                    int resId) {
                    for (int id : ids) {
                        if (id == resId) {
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public boolean tintDrawableUsingColorFilter(Context context, int resId,
                                                          Drawable drawable) {
                    // Defaults apply unless a branch overrides them: SRC_IN mode, and an alpha of
                    // -1, which means leave the alpha alone.
                    PorterDuff.Mode tintMode =
                            DrawableManager.getDefaultTintMode();
                    // A separate flag records whether a branch matched, rather than reading
                    // colorAttr 0 as no match.
                    boolean colorAttrSet = false;
                    int alpha = -1;
                    int colorAttr = 0;
                    // The branches are tested in order and at most one applies, so an id found in
                    // an earlier group never reaches a later one.
                    if (this.containsId(textFieldIds, resId)) {
                        colorAttr = AttrIds.colorControlNormal;
                        colorAttrSet = true;
                    } else if (this.containsId(activatedIds, resId)) {
                        colorAttr = AttrIds.colorControlActivated;
                        colorAttrSet = true;
                    } else if (this.containsId(popupIds, resId)) {
                        colorAttr = android.R.attr.colorBackground;
                        tintMode = PorterDuff.Mode.MULTIPLY;
                        colorAttrSet = true;
                    } else if (resId == DrawableIds.abc_list_divider_mtrl_alpha) {
                        colorAttr = android.R.attr.colorForeground;
                        // Math.round(40.8F) is 41 on the 0–255 scale, about 16% opacity for the
                        // divider.
                        alpha = Math.round(40.8F);
                        colorAttrSet = true;
                    } else if (resId ==
                            DrawableIds.abc_dialog_material_background) {
                        colorAttr = android.R.attr.colorBackground;
                        colorAttrSet = true;
                    }
                    // Only a matched id is mutated and filtered, and only then does the method
                    // return true.
                    if (colorAttrSet) {
                        if (DrawableUtils.canSafelyMutateDrawable(drawable)) {
                            drawable = drawable.mutate();
                        }
                        drawable.setColorFilter(getColorFilter(ThemeColors.
                                resolveColorAttr(context, colorAttr), tintMode));
                        if (alpha != -1) {
                            drawable.setAlpha(alpha);
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public PorterDuff.Mode getTintModeForDrawableRes(int resId) {
                    // Only the switch thumb asks for MULTIPLY here; every other id gets null from
                    // this hook.
                    return resId == DrawableIds.abc_switch_thumb_material ? PorterDuff.Mode.MULTIPLY : null;
                }
            });
        }
    }

    /**
     * Runs under this instance's lock, like the other instance methods.
     */
    public synchronized Drawable getDrawable(Context context, int resId) {
        return resourceManager.getDrawable(context, resId);
    }

    public synchronized Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
        return resourceManager.getDrawable(context, resId, failIfNotKnown);
    }

    /**
     * Passes the new context to the resource manager under the same instance lock.
     */
    public synchronized void onConfigurationChanged(Context context) {
        resourceManager.onConfigurationChanged(context);
    }

    public synchronized ColorStateList getTintList(Context context, int resId) {
        return resourceManager.getTintList(context, resId);
    }

    /**
     * Static and not synchronized, unlike the instance methods.
     */
    public static void applyTint(Drawable drawable, TintInfo tint, int[] state) {
        ResourceManager.tintDrawable(drawable, tint, state);
    }

    /**
     * Synchronized on the class, so it shares its lock with getInstance and initialize.
     */
    public static synchronized PorterDuffColorFilter getColorFilter(int color, PorterDuff.Mode mode) {
        return ResourceManager.getPorterDuffColorFilter(color, mode);
    }
}
