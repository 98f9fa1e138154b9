package com.google.android.gms.ads;

public final class R {
  public static final class attr {
    public static final int adSize = 2130772004;
    public static final int adSizes = 2130772005;
    public static final int adUnitId = 2130772006;
    public static final int circleCrop = 2130772057;
    public static final int imageAspectRatio = 2130772056;
    public static final int imageAspectRatioAdjust = 2130772055;
  }
  public static final class drawable {
    public static final int common_full_open_on_phone = 2130837612;
    public static final int common_ic_googleplayservices = 2130837613;
    public static final int common_signin_btn_icon_dark = 2130837614;
    public static final int common_signin_btn_icon_disabled_dark = 2130837615;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837616;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837617;
    public static final int common_signin_btn_icon_disabled_light = 2130837618;
    public static final int common_signin_btn_icon_focus_dark = 2130837619;
    public static final int common_signin_btn_icon_focus_light = 2130837620;
    public static final int common_signin_btn_icon_light = 2130837621;
    public static final int common_signin_btn_icon_normal_dark = 2130837622;
    public static final int common_signin_btn_icon_normal_light = 2130837623;
    public static final int common_signin_btn_icon_pressed_dark = 2130837624;
    public static final int common_signin_btn_icon_pressed_light = 2130837625;
    public static final int common_signin_btn_text_dark = 2130837626;
    public static final int common_signin_btn_text_disabled_dark = 2130837627;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837628;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837629;
    public static final int common_signin_btn_text_disabled_light = 2130837630;
    public static final int common_signin_btn_text_focus_dark = 2130837631;
    public static final int common_signin_btn_text_focus_light = 2130837632;
    public static final int common_signin_btn_text_light = 2130837633;
    public static final int common_signin_btn_text_normal_dark = 2130837634;
    public static final int common_signin_btn_text_normal_light = 2130837635;
    public static final int common_signin_btn_text_pressed_dark = 2130837636;
    public static final int common_signin_btn_text_pressed_light = 2130837637;
    public static final int ic_plusone_medium_off_client = 2130837671;
    public static final int ic_plusone_small_off_client = 2130837672;
    public static final int ic_plusone_standard_off_client = 2130837673;
    public static final int ic_plusone_tall_off_client = 2130837674;
  }
  public static final class id {
    public static final int adjust_height = 2131755054;
    public static final int adjust_width = 2131755055;
    public static final int none = 2131755026;
    public static final int normal = 2131755022;
    public static final int wrap_content = 2131755065;
  }
  public static final class integer {
    public static final int google_play_services_version = 2131558411;
  }
  public static final class raw {
    public static final int gtm_analytics = 2131230721;
  }
  public static final class string {
    public static final int accept = 2131296375;
    public static final int auth_google_play_services_client_facebook_display_name = 2131296388;
    public static final int auth_google_play_services_client_google_display_name = 2131296389;
    public static final int common_android_wear_notification_needs_update_text = 2131296269;
    public static final int common_android_wear_update_text = 2131296270;
    public static final int common_android_wear_update_title = 2131296271;
    public static final int common_google_play_services_api_unavailable_text = 2131296272;
    public static final int common_google_play_services_enable_button = 2131296273;
    public static final int common_google_play_services_enable_text = 2131296274;
    public static final int common_google_play_services_enable_title = 2131296275;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131296276;
    public static final int common_google_play_services_install_button = 2131296277;
    public static final int common_google_play_services_install_text_phone = 2131296278;
    public static final int common_google_play_services_install_text_tablet = 2131296279;
    public static final int common_google_play_services_install_title = 2131296280;
    public static final int common_google_play_services_invalid_account_text = 2131296281;
    public static final int common_google_play_services_invalid_account_title = 2131296282;
    public static final int common_google_play_services_needs_enabling_title = 2131296283;
    public static final int common_google_play_services_network_error_text = 2131296284;
    public static final int common_google_play_services_network_error_title = 2131296285;
    public static final int common_google_play_services_notification_needs_update_title = 2131296286;
    public static final int common_google_play_services_notification_ticker = 2131296287;
    public static final int common_google_play_services_sign_in_failed_text = 2131296288;
    public static final int common_google_play_services_sign_in_failed_title = 2131296289;
    public static final int common_google_play_services_unknown_issue = 2131296290;
    public static final int common_google_play_services_unsupported_text = 2131296291;
    public static final int common_google_play_services_unsupported_title = 2131296292;
    public static final int common_google_play_services_update_button = 2131296293;
    public static final int common_google_play_services_update_text = 2131296294;
    public static final int common_google_play_services_update_title = 2131296295;
    public static final int common_google_play_services_updating_text = 2131296296;
    public static final int common_google_play_services_updating_title = 2131296297;
    public static final int common_open_on_phone = 2131296298;
    public static final int common_signin_button_text = 2131296408;
    public static final int common_signin_button_text_long = 2131296409;
    public static final int create_calendar_message = 2131296411;
    public static final int create_calendar_title = 2131296412;
    public static final int decline = 2131296414;
    public static final int store_picture_message = 2131296534;
    public static final int store_picture_title = 2131296535;
  }
  public static final class color {
    public static final int common_action_bar_splitter = 2131689509;
    public static final int common_signin_btn_dark_text_default = 2131689510;
    public static final int common_signin_btn_dark_text_disabled = 2131689511;
    public static final int common_signin_btn_dark_text_focused = 2131689512;
    public static final int common_signin_btn_dark_text_pressed = 2131689513;
    public static final int common_signin_btn_default_background = 2131689514;
    public static final int common_signin_btn_light_text_default = 2131689515;
    public static final int common_signin_btn_light_text_disabled = 2131689516;
    public static final int common_signin_btn_light_text_focused = 2131689517;
    public static final int common_signin_btn_light_text_pressed = 2131689518;
    public static final int common_signin_btn_text_dark = 2131689640;
    public static final int common_signin_btn_text_light = 2131689641;
  }
  public static final class style {
    public static final int Theme_IAPTheme = 2131427599;
  }
  public static final class styleable {
    public static final int[] AdsAttrs = { 2130772004, 2130772005, 2130772006 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView = { 2130772055, 2130772056, 2130772057 };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
  }
}
