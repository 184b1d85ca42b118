package com.gardenix.xgoogle;

final public class R {
    final public static class string {
        final public static int achievement = 0x7f0c001f;
        final public static int achievement_arrogant_toast_text = 0x7f0c0020;
        final public static int achievement_humble_toast_text = 0x7f0c0021;
        final public static int achievement_leet_toast_text = 0x7f0c0022;
        final public static int achievement_prime_toast_text = 0x7f0c0023;
        final public static int achievements_exception = 0x7f0c0024;
        final public static int choose_difficulty = 0x7f0c0027;
        final public static int clear = 0x7f0c0028;
        final public static int common_google_play_services_enable_button = 0x7f0c0040;
        final public static int common_google_play_services_enable_text = 0x7f0c0041;
        final public static int common_google_play_services_enable_title = 0x7f0c0042;
        final public static int common_google_play_services_install_button = 0x7f0c0043;
        final public static int common_google_play_services_install_text = 0x7f0c0044;
        final public static int common_google_play_services_install_title = 0x7f0c0045;
        final public static int common_google_play_services_notification_ticker = 0x7f0c0046;
        final public static int common_google_play_services_unknown_issue = 0x7f0c0047;
        final public static int common_google_play_services_unsupported_text = 0x7f0c0048;
        final public static int common_google_play_services_update_button = 0x7f0c0049;
        final public static int common_google_play_services_update_text = 0x7f0c004a;
        final public static int common_google_play_services_update_title = 0x7f0c004b;
        final public static int common_google_play_services_updating_text = 0x7f0c004c;
        final public static int common_google_play_services_wear_update_text = 0x7f0c004d;
        final public static int common_open_on_phone = 0x7f0c004e;
        final public static int common_signin_button_text = 0x7f0c004f;
        final public static int common_signin_button_text_long = 0x7f0c0050;
        final public static int digit0 = 0x7f0c0051;
        final public static int digit1 = 0x7f0c0052;
        final public static int digit2 = 0x7f0c0053;
        final public static int digit3 = 0x7f0c0054;
        final public static int digit4 = 0x7f0c0055;
        final public static int digit5 = 0x7f0c0056;
        final public static int digit6 = 0x7f0c0057;
        final public static int digit7 = 0x7f0c0058;
        final public static int digit8 = 0x7f0c0059;
        final public static int digit9 = 0x7f0c005a;
        final public static int easy = 0x7f0c005b;
        final public static int easy_mode_explanation = 0x7f0c005c;
        final public static int fcm_fallback_notification_channel_label = 0x7f0c005d;
        final public static int hard = 0x7f0c005e;
        final public static int hard_mode_explanation = 0x7f0c005f;
        final public static int initial_input = 0x7f0c0060;
        final public static int leaderboards_exception = 0x7f0c0061;
        final public static int ok = 0x7f0c0063;
        final public static int players_exception = 0x7f0c0064;
        final public static int see_your_progress = 0x7f0c0066;
        final public static int show_achievements = 0x7f0c0067;
        final public static int show_leaderboards = 0x7f0c0068;
        final public static int sign_in_to_upload_this_score = 0x7f0c0069;
        final public static int sign_in_why = 0x7f0c006a;
        final public static int sign_out = 0x7f0c006b;
        final public static int signed_out_greeting = 0x7f0c006c;
        final public static int signin_other_error = 0x7f0c006d;
        final public static int status_exception_error = 0x7f0c006f;
        final public static int title_activity_main = 0x7f0c0070;
        final public static int what_score_do_you_deserve = 0x7f0c0071;
        final public static int you_are_signed_in = 0x7f0c0072;
        final public static int you_win = 0x7f0c0073;
        final public static int your_progress_will_be_uploaded = 0x7f0c0074;
    };

    final public static class styleable {
        final public static int LoadingImageView_circleCrop = 0;
        final public static int LoadingImageView_imageAspectRatio = 0x00000001;
        final public static int LoadingImageView_imageAspectRatioAdjust = 0x00000002;
        final public static int SignInButton_colorScheme = 0x00000001;
        final public static int SignInButton_buttonSize = 0;
        final public static int SignInButton_scopeUris = 0x00000002;
        final public static int[] LoadingImageView = {0x7f020046, 0x7f020089, 0x7f02008a};
        final public static int[] SignInButton = {0x7f020039, 0x7f020054, 0x7f0200b8};
    }

    final public static class integer {
        final public static int google_play_services_version = 0x7f080003;
    }

    final public static class drawable {
        final public static int common_full_open_on_phone = 0x7f060070;
        final public static int common_google_signin_btn_icon_dark = 0x7f060071;
        final public static int common_google_signin_btn_icon_dark_focused = 0x7f060072;
        final public static int common_google_signin_btn_icon_dark_normal = 0x7f060073;
        final public static int common_google_signin_btn_icon_dark_normal_background = 0x7f060074;
        final public static int common_google_signin_btn_icon_disabled = 0x7f060075;
        final public static int common_google_signin_btn_icon_light = 0x7f060076;
        final public static int common_google_signin_btn_icon_light_focused = 0x7f060077;
        final public static int common_google_signin_btn_icon_light_normal = 0x7f060078;
        final public static int common_google_signin_btn_icon_light_normal_background = 0x7f060079;
        final public static int common_google_signin_btn_text_dark = 0x7f06007a;
        final public static int common_google_signin_btn_text_dark_focused = 0x7f06007b;
        final public static int common_google_signin_btn_text_dark_normal = 0x7f06007c;
        final public static int common_google_signin_btn_text_dark_normal_background = 0x7f06007d;
        final public static int common_google_signin_btn_text_disabled = 0x7f06007e;
        final public static int common_google_signin_btn_text_light = 0x7f06007f;
        final public static int common_google_signin_btn_text_light_focused = 0x7f060080;
        final public static int common_google_signin_btn_text_light_normal = 0x7f060081;
        final public static int common_google_signin_btn_text_light_normal_background = 0x7f060082;
        final public static int googleg_disabled_color_18 = 0x7f060083;
        final public static int googleg_standard_color_18 = 0x7f060084;
    }

    final public static class color {
        final public static int common_google_signin_btn_text_light_pressed = 0x7f040049;
        final public static int common_google_signin_btn_text_dark = 0x7f040040;
        final public static int common_google_signin_btn_text_light = 0x7f040045;
        final public static int common_google_signin_btn_text_dark_disabled = 0x7f040042;
        final public static int common_google_signin_btn_text_light_default = 0x7f040046;
        final public static int common_google_signin_btn_text_dark_focused = 0x7f040043;
        final public static int common_google_signin_btn_text_light_disabled = 0x7f040047;
        final public static int common_google_signin_btn_tint = 0x7f04004a;
        final public static int common_google_signin_btn_text_dark_default = 0x7f040041;
        final public static int common_google_signin_btn_text_light_focused = 0x7f040048;
        final public static int common_google_signin_btn_text_dark_pressed = 0x7f040044;
    }

    public static final class attr {
        public static final int buttonSize = 0x7f020039;
        public static final int colorScheme = 0x7f020054;
        public static final int imageAspectRatio = 0x7f020089;
        public static final int imageAspectRatioAdjust = 0x7f02008a;
        public static final int scopeUris = 0x7f0200b8;
        public static final int circleCrop = 0x7f020046;
    }

    final public static class id{
        final public static int center = 0x7f070022;
        final public static int none = 0x7f070054;
        final public static int wide = 0x7f07008e;
        final public static int icon_only = 0x7f070042;
        final public static int standard = 0x7f07007c;
        final public static int auto = 0x7f070019;
        final public static int dark = 0x7f070034;
        final public static int normal = 0x7f070055;
        final public static int text2 = 0x7f070082;
        final public static int wrap_content = 0x7f070090;
        final public static int button = 0x7f07001e;
        final public static int adjust_width = 0x7f070016;
        final public static int radio = 0x7f07005f;
        final public static int light = 0x7f070049;
        final public static int adjust_height = 0x7f070015;
        final public static int text = 0x7f070081;
    }

}
