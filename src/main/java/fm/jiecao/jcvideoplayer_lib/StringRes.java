/*
 * Holds integer ids for text strings as int constants, one per name, in a final class with no
 * methods or state. As in IdRes, the values rise strictly with the sorted names, so each value is
 * distinct and callers compare them by equality only.
 */
package fm.jiecao.jcvideoplayer_lib;

/**
 * Every field is a compile-time constant that javac inlines into its callers; editing a value
 * changes a caller only once that caller is recompiled.
 */
public final class StringRes {
    /**
     * The 39 abc_ ids run without a gap from 2131689497 to 2131689535, so within this block a
     * constant's position does match its offset from the first value.
     */
    public static final int abc_action_bar_home_description = 2131689497;
    public static final int abc_action_bar_up_description = 2131689498;
    public static final int abc_action_menu_overflow_description = 2131689499;
    public static final int abc_action_mode_done = 2131689500;
    public static final int abc_activity_chooser_view_see_all = 2131689501;
    public static final int abc_activitychooserview_choose_application = 2131689502;
    public static final int abc_capital_off = 2131689503;
    public static final int abc_capital_on = 2131689504;
    public static final int abc_font_family_body_1_material = 2131689505;
    public static final int abc_font_family_body_2_material = 2131689506;
    public static final int abc_font_family_button_material = 2131689507;
    public static final int abc_font_family_caption_material = 2131689508;
    public static final int abc_font_family_display_1_material = 2131689509;
    public static final int abc_font_family_display_2_material = 2131689510;
    public static final int abc_font_family_display_3_material = 2131689511;
    public static final int abc_font_family_display_4_material = 2131689512;
    public static final int abc_font_family_headline_material = 2131689513;
    public static final int abc_font_family_menu_material = 2131689514;
    public static final int abc_font_family_subhead_material = 2131689515;
    public static final int abc_font_family_title_material = 2131689516;
    public static final int abc_menu_alt_shortcut_label = 2131689517;
    public static final int abc_menu_ctrl_shortcut_label = 2131689518;
    public static final int abc_menu_delete_shortcut_label = 2131689519;
    public static final int abc_menu_enter_shortcut_label = 2131689520;
    public static final int abc_menu_function_shortcut_label = 2131689521;
    public static final int abc_menu_meta_shortcut_label = 2131689522;
    public static final int abc_menu_shift_shortcut_label = 2131689523;
    public static final int abc_menu_space_shortcut_label = 2131689524;
    public static final int abc_menu_sym_shortcut_label = 2131689525;
    public static final int abc_prepend_shortcut_label = 2131689526;
    public static final int abc_search_hint = 2131689527;
    public static final int abc_searchview_description_clear = 2131689528;
    public static final int abc_searchview_description_query = 2131689529;
    public static final int abc_searchview_description_search = 2131689530;
    public static final int abc_searchview_description_submit = 2131689531;
    public static final int abc_searchview_description_voice = 2131689532;
    public static final int abc_shareactionprovider_share_with = 2131689533;
    public static final int abc_shareactionprovider_share_with_application = 2131689534;
    public static final int abc_toolbar_collapse_description = 2131689535;
    /**
     * After the abc_ block the values jump: no_url is 2131690417, which is 882 above
     * abc_toolbar_collapse_description.
     */
    public static final int no_url = 2131690417;
    public static final int search_menu_title = 2131690719;
    public static final int status_bar_notification_info_overflow = 2131690804;
    /**
     * The three tips_not_wifi ids are consecutive, from 2131690857 to 2131690859.
     */
    public static final int tips_not_wifi = 2131690857;
    public static final int tips_not_wifi_cancel = 2131690858;
    public static final int tips_not_wifi_confirm = 2131690859;
}
