/*
 * Holds fixed int values under layout names, which other code reads as static fields; nothing here
 * computes or looks anything up at runtime. Most entries are compile-time constants that javac
 * copies into each caller. Two entries are blank finals set in the static block, so callers fetch
 * those from this class at runtime, and their first read initializes the class.
 */
package app.assurance;

/**
 * The class is final and its constructor is private, so it can be neither subclassed nor
 * instantiated.
 */
public final class LayoutIds {

    /**
     * A field set from a literal is a constant variable: a caller compiled against 0x7f0e0000
     * keeps that number until the caller itself is recompiled, even if the value changes here.
     */
    public static final int abc_action_bar_title_item               = 0x7f0e0000;
    public static final int abc_action_bar_up_container             = 0x7f0e0001;
    public static final int abc_action_menu_item_layout             = 0x7f0e0002;
    public static final int abc_action_menu_layout                  = 0x7f0e0003;
    public static final int abc_action_mode_bar                     = 0x7f0e0004;
    public static final int abc_action_mode_close_item_material     = 0x7f0e0005;
    public static final int abc_activity_chooser_view               = 0x7f0e0006;
    public static final int abc_activity_chooser_view_list_item     = 0x7f0e0007;
    public static final int abc_alert_dialog_button_bar_material    = 0x7f0e0008;
    public static final int abc_alert_dialog_material               = 0x7f0e0009;
    public static final int abc_alert_dialog_title_material         = 0x7f0e000a;
    public static final int abc_cascading_menu_item_layout          = 0x7f0e000b;
    public static final int abc_dialog_title_material               = 0x7f0e000c;
    public static final int abc_expanded_menu_layout                = 0x7f0e000d;
    public static final int abc_list_menu_item_checkbox             = 0x7f0e000e;
    public static final int abc_list_menu_item_icon                 = 0x7f0e000f;
    public static final int abc_list_menu_item_layout               = 0x7f0e0010;
    public static final int abc_list_menu_item_radio                = 0x7f0e0011;
    public static final int abc_popup_menu_header_item_layout       = 0x7f0e0012;
    public static final int abc_popup_menu_item_layout              = 0x7f0e0013;
    public static final int abc_screen_content_include              = 0x7f0e0014;
    public static final int abc_screen_simple                       = 0x7f0e0015;
    public static final int abc_screen_simple_overlay_action_mode   = 0x7f0e0016;
    public static final int abc_screen_toolbar                      = 0x7f0e0017;
    public static final int abc_search_dropdown_item_icons_2line    = 0x7f0e0018;
    public static final int abc_search_view                         = 0x7f0e0019;
    public static final int abc_select_dialog_material              = 0x7f0e001a;
    public static final int abc_tooltip                             = 0x7f0e001b;
    /**
     * This is a blank final with no initializer, so Java requires exactly one assignment in the
     * static block. It is not a constant variable, so a caller cannot use it as a switch case
     * label.
     */
    public static final int activity_assurance_error_display;
    public static final int notification_action                     = 0x7f0e00df;
    public static final int notification_action_tombstone           = 0x7f0e00e0;
    public static final int notification_template_custom_big        = 0x7f0e00e7;
    public static final int notification_template_icon_group        = 0x7f0e00e8;
    public static final int notification_template_part_chronometer  = 0x7f0e00ec;
    public static final int notification_template_part_time         = 0x7f0e00ed;
    public static final int progress_button_layout                  = 0x7f0e0101;
    /**
     * This is also a blank final, filled in by the static block; its value falls between
     * progress_button_layout and select_dialog_item_material.
     */
    public static final int quick_connect_screen_layout;
    public static final int select_dialog_item_material             = 0x7f0e0103;
    public static final int select_dialog_multichoice_material      = 0x7f0e0104;
    public static final int select_dialog_singlechoice_material     = 0x7f0e0105;
    public static final int support_simple_spinner_dropdown_item    = 0x7f0e0106;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // This block runs once, at class initialization. Reading a literal field such as
        // abc_tooltip does not start it, because that value is already inlined in the caller.
        activity_assurance_error_display = 0x7f0e001c;
        quick_connect_screen_layout      = 0x7f0e0102;
    }

    /**
     * Nothing in the class calls this constructor, so no instance is created.
     */
    private LayoutIds() {

    }
}
