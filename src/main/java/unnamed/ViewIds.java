/*
 * Holds a flat table of public static final int constants with no methods. Most fields get their
 * value in the declaration; the rest are blank finals assigned once each in the static block.
 * Across the whole class the values rise strictly in declaration order, and declaration order
 * follows the names sorted by character code, so no two fields share a value. The values are not
 * consecutive: some numbers between neighbours are not used here.
 */
package unnamed;

public final class ViewIds {
    /**
     * Sorted by character code, accessibility_action_clickable_span comes before
     * accessibility_custom_action_0 and takes the smaller value.
     */
    public static final int accessibility_action_clickable_span = 2131296288;
    public static final int accessibility_custom_action_0 = 2131296289;
    public static final int accessibility_custom_action_1 = 2131296290;
    /**
     * Names sort as text, not as numbers: accessibility_custom_action_10 (2131296291) comes right
     * after _1 (2131296290), and _2 (2131296301) comes after _19 (2131296300).
     */
    public static final int accessibility_custom_action_10 = 2131296291;
    public static final int accessibility_custom_action_11 = 2131296292;
    public static final int accessibility_custom_action_12 = 2131296293;
    public static final int accessibility_custom_action_13 = 2131296294;
    public static final int accessibility_custom_action_14 = 2131296295;
    public static final int accessibility_custom_action_15 = 2131296296;
    public static final int accessibility_custom_action_16 = 2131296297;
    public static final int accessibility_custom_action_17 = 2131296298;
    public static final int accessibility_custom_action_18 = 2131296299;
    public static final int accessibility_custom_action_19 = 2131296300;
    public static final int accessibility_custom_action_2 = 2131296301;
    public static final int accessibility_custom_action_20 = 2131296302;
    public static final int accessibility_custom_action_21 = 2131296303;
    public static final int accessibility_custom_action_22 = 2131296304;
    public static final int accessibility_custom_action_23 = 2131296305;
    public static final int accessibility_custom_action_24 = 2131296306;
    public static final int accessibility_custom_action_25 = 2131296307;
    public static final int accessibility_custom_action_26 = 2131296308;
    public static final int accessibility_custom_action_27 = 2131296309;
    public static final int accessibility_custom_action_28 = 2131296310;
    public static final int accessibility_custom_action_29 = 2131296311;
    public static final int accessibility_custom_action_3 = 2131296312;
    public static final int accessibility_custom_action_30 = 2131296313;
    public static final int accessibility_custom_action_31 = 2131296314;
    public static final int accessibility_custom_action_4 = 2131296315;
    public static final int accessibility_custom_action_5 = 2131296316;
    public static final int accessibility_custom_action_6 = 2131296317;
    public static final int accessibility_custom_action_7 = 2131296318;
    public static final int accessibility_custom_action_8 = 2131296319;
    public static final int accessibility_custom_action_9 = 2131296320;
    /**
     * A blank final like this one has no value in its declaration; the static block must assign it
     * exactly once or the class does not compile.
     */
    public static final int action_bar;
    public static final int action_bar_activity_content;
    public static final int action_bar_container;
    /**
     * Fields with a constant initializer, like this one, are compile-time constants: the compiler
     * copies the value into code that reads them, so such reads do not run this class's static
     * initializer, and they can serve as switch case labels.
     */
    public static final int action_bar_root = 2131296325;
    public static final int action_bar_spinner = 2131296326;
    public static final int action_bar_subtitle;
    public static final int action_bar_title;
    public static final int action_container = 2131296329;
    public static final int action_context_bar;
    public static final int action_divider = 2131296331;
    public static final int action_image = 2131296332;
    public static final int action_menu_divider = 2131296333;
    public static final int action_menu_presenter;
    public static final int action_mode_bar = 2131296335;
    public static final int action_mode_bar_stub;
    public static final int action_mode_close_button;
    public static final int action_text = 2131296339;
    public static final int actions = 2131296340;
    public static final int activity_chooser_view_content;
    public static final int add = 2131296343;
    public static final int alertTitle;
    public static final int async = 2131296354;
    public static final int blocking = 2131296395;
    public static final int buttonPanel;
    public static final int checkbox = 2131296420;
    public static final int checked = 2131296421;
    public static final int chronometer = 2131296425;
    /**
     * Blank finals such as content are not compile-time constants, so a read goes through the
     * class, runs its static block first, and cannot be used as a switch case label.
     */
    public static final int content;
    public static final int contentPanel;
    public static final int custom;
    public static final int customPanel;
    public static final int decor_content_parent;
    public static final int default_activity_button;
    public static final int dialog_button = 2131296470;
    public static final int edit_query;
    public static final int expand_activities_button;
    /**
     * Inline and static-block fields share one ascending sequence: expand_activities_button, set
     * in the static block to 2131296651, is followed by expanded_menu at 2131296652.
     */
    public static final int expanded_menu = 2131296652;
    public static final int forever = 2131296679;
    public static final int group_divider;
    public static final int home = 2131296693;
    public static final int icon;
    public static final int icon_group = 2131296698;
    public static final int image;
    public static final int info = 2131296703;
    public static final int italic = 2131296705;
    public static final int line1 = 2131296809;
    public static final int line3 = 2131296810;
    /**
     * listMode sorts before list_item because uppercase M has a lower character code than
     * underscore, so it takes the lower value.
     */
    public static final int listMode = 2131296814;
    public static final int list_item;
    public static final int message;
    public static final int multiply = 2131297103;
    public static final int none = 2131297111;
    public static final int normal = 2131297112;
    public static final int notification_background = 2131297113;
    public static final int notification_main_column = 2131297114;
    public static final int notification_main_column_container = 2131297115;
    public static final int off = 2131297116;
    public static final int on = 2131297117;
    public static final int parentPanel;
    public static final int progress_circular = 2131297149;
    public static final int progress_horizontal = 2131297151;
    public static final int radio = 2131297152;
    public static final int right_icon = 2131297241;
    public static final int right_side = 2131297242;
    public static final int screen = 2131297369;
    public static final int scrollIndicatorDown;
    public static final int scrollIndicatorUp;
    public static final int scrollView;
    /**
     * The search_ fields run from 2131297377 to 2131297387, with search_badge and search_bar
     * inline and the rest set in the static block; 2131297386 is not used here.
     */
    public static final int search_badge = 2131297377;
    public static final int search_bar = 2131297378;
    public static final int search_button;
    public static final int search_close_btn;
    public static final int search_edit_frame;
    public static final int search_go_btn;
    public static final int search_mag_icon;
    public static final int search_plate;
    public static final int search_src_text;
    public static final int search_voice_btn;
    public static final int select_dialog_listview = 2131297389;
    public static final int shortcut;
    public static final int spacer;
    public static final int split_action_bar;
    public static final int src_atop = 2131297408;
    public static final int src_in = 2131297409;
    public static final int src_over = 2131297410;
    public static final int submenuarrow;
    public static final int submit_area;
    public static final int tabMode = 2131297421;
    public static final int tag_accessibility_actions = 2131297425;
    public static final int tag_accessibility_clickable_spans = 2131297426;
    public static final int tag_accessibility_heading = 2131297427;
    public static final int tag_accessibility_pane_title = 2131297428;
    public static final int tag_screen_reader_focusable = 2131297429;
    public static final int tag_transition_group = 2131297430;
    public static final int tag_unhandled_key_event_manager = 2131297431;
    public static final int tag_unhandled_key_listeners = 2131297432;
    public static final int text = 2131297436;
    public static final int text2 = 2131297437;
    public static final int textSpacerNoButtons;
    public static final int textSpacerNoTitle;
    public static final int time = 2131297608;
    public static final int title;
    public static final int titleDividerNoCustom;
    public static final int title_template;
    public static final int topPanel;
    public static final int unchecked = 2131297934;
    public static final int uniform = 2131297935;
    public static final int up = 2131297937;
    public static final int wrap_content = 2131297962;

    static {
        // Assignments keep the same ascending order as the declarations, and each blank final
        // above is assigned exactly once; reading any of them from another class first runs this
        // block.
        action_bar = 2131296322;
        action_bar_activity_content = 2131296323;
        action_bar_container = 2131296324;
        action_bar_subtitle = 2131296327;
        action_bar_title = 2131296328;
        action_context_bar = 2131296330;
        action_menu_presenter = 2131296334;
        action_mode_bar_stub = 2131296336;
        action_mode_close_button = 2131296337;
        activity_chooser_view_content = 2131296341;
        alertTitle = 2131296347;
        buttonPanel = 2131296406;
        content = 2131296437;
        contentPanel = 2131296438;
        custom = 2131296446;
        customPanel = 2131296447;
        decor_content_parent = 2131296460;
        default_activity_button = 2131296461;
        edit_query = 2131296478;
        expand_activities_button = 2131296651;
        group_divider = 2131296685;
        icon = 2131296697;
        image = 2131296701;
        list_item = 2131296815;
        message = 2131297071;
        parentPanel = 2131297133;
        scrollIndicatorDown = 2131297372;
        scrollIndicatorUp = 2131297373;
        scrollView = 2131297374;
        search_button = 2131297379;
        search_close_btn = 2131297380;
        search_edit_frame = 2131297381;
        search_go_btn = 2131297382;
        search_mag_icon = 2131297383;
        search_plate = 2131297384;
        search_src_text = 2131297385;
        search_voice_btn = 2131297387;
        shortcut = 2131297391;
        spacer = 2131297404;
        split_action_bar = 2131297405;
        submenuarrow = 2131297416;
        submit_area = 2131297417;
        textSpacerNoButtons = 2131297439;
        textSpacerNoTitle = 2131297440;
        title = 2131297610;
        titleDividerNoCustom = 2131297611;
        title_template = 2131297612;
        topPanel = 2131297617;
    }
}
