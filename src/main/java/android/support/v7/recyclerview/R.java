package android.support.v7.recyclerview;

public final class R {

    public static final class attr {
        public static final int fontProviderAuthority = 2130772204;
        public static final int fontProviderCerts = 2130772207;
        public static final int fontProviderFetchStrategy = 2130772208;
        public static final int fontProviderFetchTimeout = 2130772209;
        public static final int fontProviderPackage = 2130772205;
        public static final int fontProviderQuery = 2130772206;
        public static final int font = 2130772211;
        public static final int fontStyle = 2130772210;
        public static final int fontWeight = 2130772212;
        public static final int layoutManager = 2130772235;
        public static final int reverseLayout = 2130772237;
        public static final int spanCount = 2130772236;
        public static final int stackFromEnd = 2130772238;
        public static final int fastScrollEnabled = 2130772239;
        public static final int fastScrollVerticalThumbDrawable = 2130772240;
        public static final int fastScrollVerticalTrackDrawable = 2130772241;
        public static final int fastScrollHorizontalThumbDrawable = 2130772242;
        public static final int fastScrollHorizontalTrackDrawable = 2130772243;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131361792;
        public static final int notification_icon_bg_color = 2131361887;
        public static final int ripple_material_light = 2131361900;
        public static final int secondary_text_default_material_light = 2131361902;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165296;
        public static final int compat_button_inset_vertical_material = 2131165297;
        public static final int compat_button_padding_horizontal_material = 2131165298;
        public static final int compat_button_padding_vertical_material = 2131165299;
        public static final int compat_control_corner_material = 2131165300;
        public static final int fastscroll_default_thickness = 2131165306;
        public static final int fastscroll_margin = 2131165307;
        public static final int fastscroll_minimum_range = 2131165308;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165361;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165362;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165363;
        public static final int notification_action_icon_size = 2131165375;
        public static final int notification_action_text_size = 2131165376;
        public static final int notification_big_circle_margin = 2131165377;
        public static final int notification_content_margin_start = 2131165202;
        public static final int notification_large_icon_height = 2131165378;
        public static final int notification_large_icon_width = 2131165379;
        public static final int notification_main_column_padding_top = 2131165203;
        public static final int notification_media_narrow_margin = 2131165204;
        public static final int notification_right_icon_size = 2131165380;
        public static final int notification_right_side_padding_top = 2131165200;
        public static final int notification_small_icon_background_padding = 2131165381;
        public static final int notification_small_icon_size_as_large = 2131165382;
        public static final int notification_subtext_size = 2131165383;
        public static final int notification_top_pad = 2131165384;
        public static final int notification_top_pad_large_text = 2131165385;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131099712;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837678;
        public static final int notification_bg = 2130837679;
        public static final int notification_bg_low = 2130837680;
        public static final int notification_bg_low_normal = 2130837681;
        public static final int notification_bg_low_pressed = 2130837682;
        public static final int notification_bg_normal = 2130837683;
        public static final int notification_bg_normal_pressed = 2130837684;
        public static final int notification_icon_background = 2130837685;
        public static final int notification_tile_bg = 2130837686;
        public static final int notify_panel_notification_icon_bg = 2130837687;
        public static final int notification_template_icon_bg = 2130837694;
        public static final int notification_template_icon_low_bg = 2130837695;
    }

    public static final class id {
        public static final int forever = 2131427371;
        public static final int icon_group = 2131427523;
        public static final int action_container = 2131427505;
        public static final int action_divider = 2131427513;
        public static final int action_image = 2131427506;
        public static final int action_text = 2131427507;
        public static final int actions = 2131427522;
        public static final int async = 2131427369;
        public static final int blocking = 2131427370;
        public static final int chronometer = 2131427518;
        public static final int icon = 2131427419;
        public static final int info = 2131427519;
        public static final int italic = 2131427372;
        public static final int line1 = 2131427334;
        public static final int line3 = 2131427335;
        public static final int normal = 2131427353;
        public static final int notification_background = 2131427520;
        public static final int notification_main_column = 2131427515;
        public static final int notification_main_column_container = 2131427514;
        public static final int right_icon = 2131427521;
        public static final int right_side = 2131427516;
        public static final int text = 2131427339;
        public static final int text2 = 2131427340;
        public static final int time = 2131427517;
        public static final int title = 2131427341;
        public static final int item_touch_helper_previous_elevation = 2131427333;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131492869;
    }

    public static final class layout {
        public static final int notification_action = 2130968623;
        public static final int notification_action_tombstone = 2130968624;
        public static final int notification_template_custom_big = 2130968632;
        public static final int notification_template_icon_group = 2130968633;
        public static final int notification_template_part_chronometer = 2130968637;
        public static final int notification_template_part_time = 2130968638;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130772204, 2130772205, 2130772206, 2130772207, 2130772208, 2130772209};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = {2130772210, 2130772211, 2130772212};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] RecyclerView = {16842948, 16842993, 2130772235, 2130772236, 2130772237, 2130772238, 2130772239, 2130772240, 2130772241, 2130772242, 2130772243};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131230860;
        public static final int TextAppearance_Compat_Notification_Info = 2131230861;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131231006;
        public static final int TextAppearance_Compat_Notification_Time = 2131230864;
        public static final int TextAppearance_Compat_Notification_Title = 2131230866;
        public static final int Widget_Compat_NotificationActionContainer = 2131230868;
        public static final int Widget_Compat_NotificationActionText = 2131230869;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131296256;
    }
}
