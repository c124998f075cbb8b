/*
 * Holds a flat table of int constants, one per dimension name, for code that needs these
 * identifiers. Most are compile-time constants, so their values are copied into any class that
 * reads them when that class is compiled. Three are blank finals set in the static initializer, so
 * reads of those go through the field at run time.
 */
package app.res;

public final class DimenRes {
    /**
     * Declared without an initializer, these three must each be assigned exactly once in the
     * static block below or compilation fails; because they are not constant variables they cannot
     * serve as case labels in a switch.
     */
    public static final int LoadingDots_dots_size_default;
    public static final int LoadingDots_dots_space_default;
    public static final int LoadingDots_jump_height_default;
    /**
     * From here on each value is a literal, so editing one requires recompiling every class that
     * reads it, since callers hold an inlined copy.
     */
    public static final int abc_action_bar_content_inset_material = 2131165947;
    public static final int abc_action_bar_default_height_material = 2131165949;
    public static final int abc_action_bar_default_padding_end_material = 2131165950;
    public static final int abc_action_bar_default_padding_start_material = 2131165951;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165953;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165954;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165955;
    public static final int abc_action_bar_stacked_max_height = 2131165956;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165957;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165958;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165959;
    public static final int abc_action_button_min_height_material = 2131165960;
    public static final int abc_action_button_min_width_material = 2131165961;
    public static final int abc_action_button_min_width_overflow_material = 2131165962;
    public static final int abc_alert_dialog_button_bar_height = 2131165963;
    /**
     * The literal values rise strictly in declaration order but skip numbers, for example
     * 2131165963 is followed by 2131165965, so no code may derive one identifier from another by
     * adding an offset.
     */
    public static final int abc_button_inset_horizontal_material = 2131165965;
    public static final int abc_button_inset_vertical_material = 2131165966;
    public static final int abc_button_padding_horizontal_material = 2131165967;
    public static final int abc_button_padding_vertical_material = 2131165968;
    public static final int abc_config_prefDialogWidth = 2131165970;
    public static final int abc_control_corner_material = 2131165971;
    public static final int abc_control_inset_material = 2131165972;
    public static final int abc_control_padding_material = 2131165973;
    public static final int abc_dialog_fixed_height_major = 2131165975;
    public static final int abc_dialog_fixed_height_minor = 2131165976;
    public static final int abc_dialog_fixed_width_major = 2131165977;
    public static final int abc_dialog_fixed_width_minor = 2131165978;
    public static final int abc_dialog_min_width_major = 2131165981;
    public static final int abc_dialog_min_width_minor = 2131165982;
    public static final int abc_dialog_padding_material = 2131165983;
    public static final int abc_dialog_padding_top_material = 2131165984;
    /**
     * Paired _dark and _light entries are separate constants with distinct values; choosing
     * between them is left to the caller.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165986;
    public static final int abc_disabled_alpha_material_light = 2131165987;
    public static final int abc_dropdownitem_icon_width = 2131165988;
    public static final int abc_dropdownitem_text_padding_left = 2131165989;
    public static final int abc_dropdownitem_text_padding_right = 2131165990;
    public static final int abc_edit_text_inset_bottom_material = 2131165991;
    public static final int abc_edit_text_inset_horizontal_material = 2131165992;
    public static final int abc_edit_text_inset_top_material = 2131165993;
    public static final int abc_floating_window_z = 2131165994;
    public static final int abc_list_item_padding_horizontal_material = 2131165998;
    public static final int abc_panel_menu_list_width = 2131165999;
    public static final int abc_search_view_preferred_width = 2131166002;
    public static final int abc_seekbar_track_background_height_material = 2131166003;
    public static final int abc_seekbar_track_progress_height_material = 2131166004;
    public static final int abc_select_dialog_padding_start_material = 2131166005;
    public static final int abc_switch_padding = 2131166006;
    /**
     * The text-size entries follow the order of their names, not any size order, and each has its
     * own value, e.g. body_1 is 2131166007 and body_2 is 2131166008.
     */
    public static final int abc_text_size_body_1_material = 2131166007;
    public static final int abc_text_size_body_2_material = 2131166008;
    public static final int abc_text_size_button_material = 2131166009;
    public static final int abc_text_size_caption_material = 2131166010;
    public static final int abc_text_size_display_1_material = 2131166011;
    public static final int abc_text_size_display_2_material = 2131166012;
    public static final int abc_text_size_display_3_material = 2131166013;
    public static final int abc_text_size_display_4_material = 2131166014;
    public static final int abc_text_size_headline_material = 2131166015;
    public static final int abc_text_size_large_material = 2131166016;
    public static final int abc_text_size_medium_material = 2131166017;
    public static final int abc_text_size_menu_material = 2131166019;
    public static final int abc_text_size_small_material = 2131166020;
    public static final int abc_text_size_subhead_material = 2131166021;
    public static final int abc_text_size_subtitle_material_toolbar = 2131166022;
    public static final int abc_text_size_title_material = 2131166023;
    public static final int abc_text_size_title_material_toolbar = 2131166024;
    /**
     * Entries without the abc_ prefix continue the same rising order after the last abc_ value,
     * 2131166024.
     */
    public static final int disabled_alpha_material_dark = 2131166086;
    public static final int disabled_alpha_material_light = 2131166087;
    public static final int highlight_alpha_material_colored = 2131166091;
    public static final int highlight_alpha_material_dark = 2131166092;
    public static final int highlight_alpha_material_light = 2131166093;
    /**
     * The last three values jump well past the earlier ones, so membership in this table cannot be
     * tested with a simple range check.
     */
    public static final int notification_large_icon_height = 2131166272;
    public static final int notification_large_icon_width = 2131166273;
    public static final int notification_subtext_size = 2131166280;

    static {
        // These assignments run once, when the class is first initialized, and hold values smaller
        // than every literal above, so the table is not sorted as a whole.
        LoadingDots_dots_size_default = 2131165184;
        LoadingDots_dots_space_default = 2131165185;
        LoadingDots_jump_height_default = 2131165186;
    }
}
