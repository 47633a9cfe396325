/*
 * Holds integer ids, one per name, as plain int constants with no methods or state. The names are
 * sorted, and the values rise strictly in the same order, so every value is distinct. Because
 * neighbouring values leave gaps, the values act only as keys to compare by equality, not as
 * indices or offsets.
 */
package fm.jiecao.jcvideoplayer_lib;

/**
 * Because the class is final and has only static fields, no instance or subclass is needed. Each
 * field is a compile-time constant that javac copies into every class reading it, so a changed
 * value reaches a caller only after that caller is recompiled.
 */
public final class IdRes {
    /**
     * Since no two values repeat, a switch can use any number of these constants as case labels
     * without a duplicate-label compile error.
     */
    public static final int action_bar = 2131296289;
    public static final int action_bar_activity_content = 2131296290;
    public static final int action_bar_container = 2131296291;
    public static final int action_bar_root = 2131296292;
    public static final int action_bar_spinner = 2131296293;
    public static final int action_bar_subtitle = 2131296294;
    public static final int action_bar_title = 2131296295;
    /**
     * action_bar_title is 2131296295 and this one is 2131296298, two values are skipped, so the
     * difference between two ids says nothing about how many constants lie between them.
     */
    public static final int action_container = 2131296298;
    public static final int action_context_bar = 2131296299;
    public static final int action_divider = 2131296300;
    public static final int action_image = 2131296302;
    public static final int action_menu_divider = 2131296303;
    public static final int action_menu_presenter = 2131296304;
    public static final int action_mode_bar = 2131296305;
    public static final int action_mode_bar_stub = 2131296306;
    public static final int action_mode_close_button = 2131296307;
    public static final int action_text = 2131296309;
    public static final int actions = 2131296312;
    public static final int activity_chooser_view_content = 2131296315;
    public static final int add = 2131296318;
    public static final int alertTitle = 2131296325;
    public static final int async = 2131296372;
    public static final int auto_replay_iv = 2131296375;
    public static final int blocking = 2131296390;
    public static final int bottom = 2131296400;
    public static final int bottom_seek_progress = 2131296401;
    public static final int brightness_progressbar = 2131296402;
    public static final int buttonPanel = 2131296413;
    public static final int checkbox = 2131296454;
    public static final int chronometer = 2131296455;
    public static final int content = 2131296483;
    public static final int contentPanel = 2131296484;
    public static final int current = 2131296498;
    public static final int custom = 2131296519;
    public static final int customPanel = 2131296520;
    public static final int decor_content_parent = 2131296529;
    public static final int default_activity_button = 2131296530;
    public static final int duration_image_tip = 2131296558;
    public static final int duration_progressbar = 2131296559;
    public static final int edit_query = 2131296565;
    public static final int end = 2131296587;
    public static final int expand_activities_button = 2131296620;
    public static final int expanded_menu = 2131296621;
    public static final int forever = 2131296682;
    public static final int fullscreen = 2131296689;
    public static final int group_divider = 2131296703;
    public static final int home = 2131296730;
    public static final int icon = 2131296734;
    public static final int icon_group = 2131296735;
    public static final int image = 2131296740;
    public static final int index_tv = 2131296747;
    public static final int info = 2131296748;
    public static final int italic = 2131296761;
    public static final int layout_bottom = 2131296770;
    public static final int layout_top = 2131296771;
    public static final int left = 2131296772;
    /**
     * line1 and line3 hold the consecutive values 2131296779 and 2131296780: adjacency follows the
     * sorted names, not any number inside a name.
     */
    public static final int line1 = 2131296779;
    public static final int line3 = 2131296780;
    /**
     * Names are ordered character by character with capitals before the underscore, which is why
     * listMode comes before list_item.
     */
    public static final int listMode = 2131296785;
    public static final int list_item = 2131296787;
    public static final int loading = 2131296793;
    public static final int lock_unlock_iv = 2131296799;
    /**
     * lock_unlock_iv is 2131296799 and message is 2131296899, a step of 100, the widest between
     * any two neighbours in the table.
     */
    public static final int message = 2131296899;
    public static final int multiply = 2131296914;
    public static final int next_btn = 2131296938;
    public static final int none = 2131296940;
    public static final int normal = 2131296941;
    public static final int notification_background = 2131296943;
    public static final int notification_main_column = 2131296944;
    public static final int notification_main_column_container = 2131296945;
    public static final int parentPanel = 2131297005;
    public static final int play_group = 2131297045;
    public static final int previous_btn = 2131297046;
    public static final int progress_circular = 2131297052;
    public static final int progress_horizontal = 2131297054;
    public static final int radio = 2131297067;
    public static final int right = 2131297113;
    public static final int right_icon = 2131297114;
    public static final int right_side = 2131297115;
    public static final int screen = 2131297132;
    public static final int scrollIndicatorDown = 2131297138;
    public static final int scrollIndicatorUp = 2131297139;
    public static final int scrollView = 2131297140;
    public static final int search_badge = 2131297144;
    public static final int search_bar = 2131297145;
    public static final int search_button = 2131297146;
    public static final int search_close_btn = 2131297147;
    public static final int search_edit_frame = 2131297148;
    public static final int search_go_btn = 2131297150;
    public static final int search_mag_icon = 2131297152;
    public static final int search_plate = 2131297153;
    public static final int search_src_text = 2131297154;
    public static final int search_voice_btn = 2131297157;
    public static final int select_dialog_listview = 2131297166;
    public static final int shortcut = 2131297176;
    public static final int spacer = 2131297214;
    public static final int split_action_bar = 2131297216;
    public static final int src_atop = 2131297220;
    public static final int src_in = 2131297221;
    public static final int src_over = 2131297222;
    public static final int start = 2131297229;
    public static final int submenuarrow = 2131297238;
    public static final int submit_area = 2131297239;
    public static final int surface_container = 2131297247;
    public static final int tabMode = 2131297252;
    public static final int tag_transition_group = 2131297254;
    public static final int tag_unhandled_key_event_manager = 2131297255;
    public static final int tag_unhandled_key_listeners = 2131297256;
    /**
     * text and text2 are consecutive, 2131297260 and 2131297261, so textSpacerNoButtons follows
     * with 2131297262.
     */
    public static final int text = 2131297260;
    public static final int text2 = 2131297261;
    public static final int textSpacerNoButtons = 2131297262;
    public static final int textSpacerNoTitle = 2131297263;
    public static final int thumb = 2131297281;
    public static final int time = 2131297282;
    public static final int title = 2131297290;
    public static final int titleDividerNoCustom = 2131297291;
    public static final int title_template = 2131297295;
    public static final int top = 2131297306;
    public static final int topPanel = 2131297307;
    public static final int total = 2131297308;
    /**
     * The four tv_ ids are 2131297321, 2131297322, 2131297323 and 2131297326: consecutive for
     * three, then a gap of three before tv_volume, so there is no fixed stride even within one
     * prefix.
     */
    public static final int tv_brightness = 2131297321;
    public static final int tv_current = 2131297322;
    public static final int tv_duration = 2131297323;
    public static final int tv_volume = 2131297326;
    public static final int uniform = 2131297332;
    public static final int up = 2131297343;
    public static final int volume_image_tip = 2131297374;
    public static final int volume_progressbar = 2131297375;
    /**
     * wrap_content holds the highest value, 2131297386; from action_bar's 2131296289 the range
     * covers 1098 possible values with 129 names, so most values in it have no name here.
     */
    public static final int wrap_content = 2131297386;
}
