/*
 * Maps string resource names to IDs of type 0x08 (0x7F08xxxx), which Context.getString or
 * TextView.setText use to fetch the text for the current locale. Unlike the layout IDs, these
 * values do not rise in the listed order: fields are listed by name, with uppercase names first,
 * while the entry indices follow another order, so neighbouring fields are not neighbouring IDs.
 * The 103 fields use indices between 0 and 102. Because they are compile-time constants, the
 * values are copied into each class that uses them.
 */
package com.evnelor.mpvideo;

public final class R$string {
    /**
     * Entry 28 (2131230748 − 0x7F080000, which is 2131230720), even though it is the first field
     * listed.
     */
    public static final int Files = 2131230748;
    public static final int Image = 2131230749;
    public static final int Thumbnail = 2131230750;
    public static final int Video = 2131230751;
    /**
     * Entry 5; uppercase names such as Files sort before lowercase ones like this, since the names
     * are compared in character-code order.
     */
    public static final int action_settings = 2131230725;
    public static final int album_enter_select = 2131230752;
    public static final int album_message = 2131230762;
    public static final int album_phoot_select_all = 2131230755;
    public static final int album_phoot_unselect_all = 2131230756;
    public static final int album_photo_select_tip = 2131230754;
    public static final int album_title = 2131230757;
    public static final int api_cancel = 2131230753;
    /**
     * Entry 4, 2131230724; text is looked up by this number at run time, so renaming the field
     * alone does not change which string is loaded.
     */
    public static final int app_name = 2131230724;
    public static final int border_bottom = 2131230746;
    public static final int border_top = 2131230745;
    public static final int btn_screen_shot = 2131230722;
    public static final int channel_error_title = 2131230728;
    /**
     * Highest index in the class: 2131230822 is 0x7F080066, entry 102.
     */
    public static final int com_facebook_loading = 2131230822;
    public static final int common_cut = 2131230759;
    public static final int common_delete = 2131230760;
    public static final int common_edit = 2131230761;
    public static final int conference_empty = 2131230730;
    public static final int conference_full = 2131230731;
    public static final int conference_getout = 2131230733;
    public static final int groupchat_voice_mic = 2131230742;
    public static final int groupchat_voice_title = 2131230743;
    public static final int groupchat_voice_titlephoto = 2131230744;
    public static final int hello_world = 2131230726;
    public static final int image_url = 2131230747;
    /**
     * The message_bye_ fields use entries 14 to 18, with default at 14 and error at 18, in an
     * order that differs from the order of their names.
     */
    public static final int message_bye_busy = 2131230735;
    public static final int message_bye_default = 2131230734;
    public static final int message_bye_error = 2131230738;
    public static final int message_bye_pickuptimeout = 2131230737;
    public static final int message_bye_reject = 2131230736;
    public static final int message_unknown = 2131230732;
    public static final int missing_url = 2131230727;
    public static final int mss = 2131230723;
    public static final int ok = 2131230729;
    public static final int pgcommon_share = 2131230758;
    /**
     * The footer labels use entries 19 to 21 and the plain pull_to_refresh_ labels use 43 to 46,
     * so the two label sets come from separate ID ranges.
     */
    public static final int pull_to_refresh_footer_pull_label = 2131230740;
    public static final int pull_to_refresh_footer_refreshing_label = 2131230741;
    public static final int pull_to_refresh_footer_release_label = 2131230739;
    public static final int pull_to_refresh_pull_label = 2131230763;
    public static final int pull_to_refresh_refreshing_label = 2131230765;
    public static final int pull_to_refresh_release_label = 2131230764;
    public static final int pull_to_refresh_tap_label = 2131230766;
    public static final int screen_shot_fail = 2131230721;
    /**
     * Entry 0, 0x7F080000, yet it is listed after screen_shot_fail at entry 1, which shows again
     * that name order and ID order differ.
     */
    public static final int screen_shot_ok = 2131230720;
    public static final int umeng_example_home_btn_plus = 2131230815;
    /**
     * The umeng_ fields have indices from 47 (network_break_alert) up to 101
     * (umeng_socialize_share), mixed in no order that matches their names.
     */
    public static final int umeng_socialize_back = 2131230770;
    public static final int umeng_socialize_cancel_btn_str = 2131230818;
    public static final int umeng_socialize_comment = 2131230768;
    public static final int umeng_socialize_comment_detail = 2131230769;
    public static final int umeng_socialize_content_hint = 2131230817;
    public static final int umeng_socialize_friends = 2131230772;
    public static final int umeng_socialize_img_des = 2131230820;
    public static final int umeng_socialize_login = 2131230783;
    public static final int umeng_socialize_login_qq = 2131230782;
    public static final int umeng_socialize_msg_hor = 2131230778;
    public static final int umeng_socialize_msg_min = 2131230777;
    public static final int umeng_socialize_msg_sec = 2131230776;
    public static final int umeng_socialize_near_At = 2131230771;
    public static final int umeng_socialize_network_break_alert = 2131230767;
    public static final int umeng_socialize_send = 2131230773;
    public static final int umeng_socialize_send_btn_str = 2131230819;
    public static final int umeng_socialize_share = 2131230821;
    public static final int umeng_socialize_share_content = 2131230781;
    public static final int umeng_socialize_text_add_custom_platform = 2131230814;
    public static final int umeng_socialize_text_authorize = 2131230785;
    public static final int umeng_socialize_text_choose_account = 2131230784;
    public static final int umeng_socialize_text_comment_hint = 2131230789;
    public static final int umeng_socialize_text_douban_key = 2131230811;
    public static final int umeng_socialize_text_friend_list = 2131230790;
    public static final int umeng_socialize_text_loading_message = 2131230805;
    public static final int umeng_socialize_text_login_fail = 2131230788;
    public static final int umeng_socialize_text_qq_key = 2131230808;
    public static final int umeng_socialize_text_qq_zone_key = 2131230809;
    public static final int umeng_socialize_text_renren_key = 2131230810;
    public static final int umeng_socialize_text_sina_key = 2131230807;
    public static final int umeng_socialize_text_tencent_key = 2131230806;
    public static final int umeng_socialize_text_tencent_no_connection = 2131230792;
    public static final int umeng_socialize_text_tencent_no_install = 2131230795;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131230793;
    public static final int umeng_socialize_text_tencent_version_no_match = 2131230794;
    public static final int umeng_socialize_text_ucenter = 2131230787;
    public static final int umeng_socialize_text_unauthorize = 2131230786;
    public static final int umeng_socialize_text_visitor = 2131230791;
    public static final int umeng_socialize_text_waitting = 2131230796;
    public static final int umeng_socialize_text_waitting_message = 2131230804;
    public static final int umeng_socialize_text_waitting_qq = 2131230801;
    public static final int umeng_socialize_text_waitting_qzone = 2131230802;
    public static final int umeng_socialize_text_waitting_redirect = 2131230803;
    public static final int umeng_socialize_text_waitting_share = 2131230816;
    public static final int umeng_socialize_text_waitting_weixin = 2131230797;
    public static final int umeng_socialize_text_waitting_weixin_circle = 2131230798;
    public static final int umeng_socialize_text_waitting_yixin = 2131230799;
    public static final int umeng_socialize_text_waitting_yixin_circle = 2131230800;
    public static final int umeng_socialize_text_weixin_circle_key = 2131230813;
    public static final int umeng_socialize_text_weixin_key = 2131230812;
    public static final int umeng_socialize_tip_blacklist = 2131230774;
    public static final int umeng_socialize_tip_loginfailed = 2131230775;
    public static final int umeng_socialize_ucenter_login_title_guide = 2131230779;
    /**
     * Entry 60 (2131230780 − 2131230720), directly after ucenter_login_title_guide at 59.
     */
    public static final int umeng_socialize_ucenter_login_title_platform = 2131230780;
    
}
