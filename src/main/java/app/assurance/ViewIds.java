/*
 * Holds fixed int values under view names, which callers read as static fields; no method here
 * computes or maps anything. Most fields are set from literals, so they are compile-time constants
 * that javac copies into every caller's bytecode. Nine fields are blank finals assigned only in
 * the static block near the end, so callers load those from this class at runtime, and the first
 * such load runs class initialization. The final modifier and the private constructor leave the
 * static fields as the only way to use the class.
 */
package app.assurance;

/**
 * The class is final and its only constructor is private, so subclasses and instances cannot be
 * made, even through reflection-free code in the same package.
 */
public final class ViewIds {

    /**
     * Every field set from a literal is a constant variable under Java rules. A caller compiled
     * against 0x7f0b0037 keeps that literal in its own bytecode, so a changed value here reaches
     * the caller only after the caller is recompiled.
     */
    public static final int action_bar                                  = 0x7f0b0037;
    public static final int action_bar_activity_content                 = 0x7f0b0038;
    public static final int action_bar_container                        = 0x7f0b0039;
    public static final int action_bar_root                             = 0x7f0b003a;
    public static final int action_bar_spinner                          = 0x7f0b003b;
    public static final int action_bar_subtitle                         = 0x7f0b003c;
    public static final int action_bar_title                            = 0x7f0b003d;
    public static final int action_container                            = 0x7f0b003e;
    public static final int action_context_bar                          = 0x7f0b003f;
    public static final int action_divider                              = 0x7f0b0040;
    public static final int action_image                                = 0x7f0b0042;
    public static final int action_menu_divider                         = 0x7f0b0044;
    public static final int action_menu_presenter                       = 0x7f0b0045;
    public static final int action_mode_bar                             = 0x7f0b0046;
    public static final int action_mode_bar_stub                        = 0x7f0b0047;
    public static final int action_mode_close_button                    = 0x7f0b0048;
    public static final int action_text                                 = 0x7f0b004c;
    public static final int actions                                     = 0x7f0b004e;
    /**
     * Declaration order does not follow value order: checkbox is 0x7f0b00e8, while its neighbours
     * are near 0x7f0b004e. Code must therefore look fields up by name and must never derive one
     * field from another by offset.
     */
    public static final int checkbox                                    = 0x7f0b00e8;
    public static final int activity_chooser_view_content               = 0x7f0b004f;
    public static final int add                                         = 0x7f0b0060;
    public static final int adobelogo                                   = 0x7f0b0064;
    public static final int alertTitle                                  = 0x7f0b0065;
    public static final int assuranceQuickConnectDescription            = 0x7f0b0077;
    public static final int assuranceTitle                              = 0x7f0b0078;
    public static final int assurance_action_button_layout              = 0x7f0b0079;
    public static final int async                                       = 0x7f0b007a;
    public static final int blocking                                    = 0x7f0b008a;
    public static final int bottom                                      = 0x7f0b008d;
    /**
     * This is a blank final with no initializer. Java requires exactly one assignment to it in a
     * static initializer, here 0x7f0b009e in the block below; a missing or second assignment fails
     * to compile. Because it is not a constant variable, a caller's switch cannot use it as a case
     * label.
     */
    public static final int btn_dismiss;
    public static final int buttonPanel                                 = 0x7f0b00a0;
    /**
     * This is a blank final like btn_dismiss; the static block sets it to 0x7f0b00a1, one above
     * buttonPanel's 0x7f0b00a0.
     */
    public static final int buttonText;
    /**
     * This is a blank final, assigned 0x7f0b00ad in the static block.
     */
    public static final int cancelButton;
    public static final int chronometer                                 = 0x7f0b00ef;
    /**
     * This is a blank final, assigned 0x7f0b0166 in the static block, one below connection's
     * literal 0x7f0b0167.
     */
    public static final int connectButton;
    public static final int connection                                  = 0x7f0b0167;
    public static final int content                                     = 0x7f0b016d;
    public static final int contentPanel                                = 0x7f0b016e;

    public static final int custom                                      = 0x7f0b0176;
    public static final int customPanel                                 = 0x7f0b0177;
    public static final int decor_content_parent                        = 0x7f0b017f;
    public static final int default_activity_button                     = 0x7f0b0180;
    public static final int edit_query                                  = 0x7f0b01ab;
    public static final int end                                         = 0x7f0b01ae;
    /**
     * This field and errorTitleTextView are blank finals that the static block sets to the
     * adjacent values 0x7f0b01bb and 0x7f0b01bc.
     */
    public static final int errorDetailTextView;
    /**
     * This is a blank final, paired with errorDetailTextView and assigned in the same static
     * block.
     */
    public static final int errorTitleTextView;
    public static final int expand_activities_button                    = 0x7f0b0210;
    public static final int expanded_menu                               = 0x7f0b0212;
    public static final int forever                                     = 0x7f0b021e;
    public static final int gone                                        = 0x7f0b022a;
    public static final int group_divider                               = 0x7f0b022d;
    public static final int home                                        = 0x7f0b023e;
    public static final int icon                                        = 0x7f0b0245;
    public static final int icon_group                                  = 0x7f0b0247;
    public static final int image                                       = 0x7f0b024d;
    public static final int info                                        = 0x7f0b0252;
    public static final int invisible                                   = 0x7f0b0255;
    public static final int italic                                      = 0x7f0b0256;
    public static final int left                                        = 0x7f0b02b3;
    public static final int line1                                       = 0x7f0b02b7;
    public static final int line3                                       = 0x7f0b02b8;
    public static final int listMode                                    = 0x7f0b02ba;
    public static final int list_item                                   = 0x7f0b02be;
    public static final int message                                     = 0x7f0b02d9;
    public static final int multiply                                    = 0x7f0b033c;
    public static final int none                                        = 0x7f0b034a;
    public static final int normal                                      = 0x7f0b034b;
    public static final int notification_background                     = 0x7f0b034d;
    public static final int notification_main_column                    = 0x7f0b034e;
    public static final int notification_main_column_container          = 0x7f0b034f;
    public static final int packed                                      = 0x7f0b035d;
    public static final int parent                                      = 0x7f0b035f;
    public static final int parentPanel                                 = 0x7f0b0360;
    public static final int percent                                     = 0x7f0b0367;
    /**
     * This is a blank final, assigned 0x7f0b0386 in the static block, directly below
     * progress_circular's literal 0x7f0b0387.
     */
    public static final int progressBar;
    public static final int progress_circular                           = 0x7f0b0387;
    public static final int progress_horizontal                         = 0x7f0b0388;
    public static final int radio                                       = 0x7f0b038a;
    public static final int right                                       = 0x7f0b0397;
    public static final int right_icon                                  = 0x7f0b0398;
    public static final int right_side                                  = 0x7f0b039a;
    public static final int screen                                      = 0x7f0b03a0;
    public static final int scrollIndicatorDown                         = 0x7f0b03a4;
    public static final int scrollIndicatorUp                           = 0x7f0b03a5;
    public static final int scrollView                                  = 0x7f0b03a6;
    public static final int search_badge                                = 0x7f0b03aa;
    public static final int search_bar                                  = 0x7f0b03ab;
    public static final int search_button                               = 0x7f0b03ac;
    public static final int search_close_btn                            = 0x7f0b03ae;
    public static final int search_edit_frame                           = 0x7f0b03b2;
    public static final int search_go_btn                               = 0x7f0b03b4;
    public static final int search_mag_icon                             = 0x7f0b03b5;
    public static final int search_plate                                = 0x7f0b03b8;
    public static final int search_src_text                             = 0x7f0b03bb;
    public static final int search_voice_btn                            = 0x7f0b03bc;
    public static final int select_dialog_listview                      = 0x7f0b03c7;
    public static final int shortcut                                    = 0x7f0b03d0;
    public static final int spacer                                      = 0x7f0b03e4;
    public static final int split_action_bar                            = 0x7f0b03ea;
    public static final int spread                                      = 0x7f0b03ed;
    public static final int spread_inside                               = 0x7f0b03ee;
    public static final int src_atop                                    = 0x7f0b03f1;
    public static final int src_in                                      = 0x7f0b03f2;
    public static final int src_over                                    = 0x7f0b03f3;
    public static final int start                                       = 0x7f0b03f7;
    public static final int submenuarrow                                = 0x7f0b0406;
    public static final int submit_area                                 = 0x7f0b0407;
    public static final int tabMode                                     = 0x7f0b040d;
    public static final int tag_transition_group                        = 0x7f0b0419;
    public static final int tag_unhandled_key_event_manager             = 0x7f0b041a;
    public static final int tag_unhandled_key_listeners                 = 0x7f0b041b;
    public static final int text                                        = 0x7f0b0420;
    public static final int text2                                       = 0x7f0b0421;
    public static final int textSpacerNoButtons                         = 0x7f0b0423;
    public static final int textSpacerNoTitle                           = 0x7f0b0424;
    public static final int time                                        = 0x7f0b0439;
    public static final int title                                       = 0x7f0b043e;
    public static final int titleDividerNoCustom                        = 0x7f0b043f;
    public static final int title_template                              = 0x7f0b0440;
    public static final int top                                         = 0x7f0b0447;
    public static final int topPanel                                    = 0x7f0b0448;
    /**
     * This field and tv_error_desc are blank finals set to 0x7f0b0470 and 0x7f0b0471 in the static
     * block. tv_label_assurance, which follows, is a literal 0x7f0b0472, so the three values are
     * consecutive even though they are initialized differently.
     */
    public static final int tv_error;
    /**
     * This is a blank final, assigned in the static block together with tv_error.
     */
    public static final int tv_error_desc;

    /**
     * This field is a plain literal constant again, inlined into callers like the fields above
     * btn_dismiss.
     */
    public static final int tv_label_assurance                          = 0x7f0b0472;
    public static final int uniform                                     = 0x7f0b0474;
    public static final int up                                          = 0x7f0b0476;
    public static final int wrap                                        = 0x7f0b04a7;
    public static final int wrap_content                                = 0x7f0b04a8;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // The block runs once, when the JVM first initializes the class, for example on the first
        // read of btn_dismiss. A read of a literal field such as action_bar does not start it,
        // because the caller already holds that number. Each of the nine blank finals must be
        // assigned here exactly once.
        btn_dismiss         = 0x7f0b009e;
        buttonText          = 0x7f0b00a1;
        cancelButton        = 0x7f0b00ad;
        connectButton       = 0x7f0b0166;
        errorDetailTextView = 0x7f0b01bb;
        errorTitleTextView  = 0x7f0b01bc;
        progressBar         = 0x7f0b0386;
        tv_error            = 0x7f0b0470;
        // This is the last of the nine assignments. Every blank final declared above has its value
        // only after this block completes.
        tv_error_desc       = 0x7f0b0471;
    }

    /**
     * Nothing in the class calls this private constructor, so no instance of the class is ever
     * created.
     */
    private ViewIds() {

    }
}
