/*
 * Maps dimension resource names to integer resource IDs, each with package byte 0x7f and type byte
 * 0x07. Code resolves an ID to a size at runtime with Resources.getDimension,
 * getDimensionPixelSize or getDimensionPixelOffset. These apply the screen density to the unit
 * recorded in the resource table, so the same ID yields different pixel counts on different
 * devices. Values must match entries in the packaged table, or lookups fail with
 * Resources.NotFoundException. The fields are compile-time constants that javac inlines into their
 * users, so edits reach only recompiled classes.
 */
package com.evnelor.mpvideo;

public final class R$dimen {
        public static final int actionBar_hight=0x7f070016;
        public static final int actionBar_menuWidth=0x7f070019;
        public static final int activity_horizontal_margin=0x7f070002;
        public static final int activity_select_country_id_horizontal_margin=0x7f07004c;
        public static final int activity_select_country_id_vertical_margin=0x7f07004d;
        public static final int activity_vertical_margin=0x7f070003;
        public static final int album_header_bar_height=0x7f070091;
        public static final int album_header_btn_width=0x7f070094;
        public static final int album_rooter_bar_height=0x7f070095;
        public static final int album_rooter_bar_text_size=0x7f070096;
        public static final int alphabet_size=0x7f070099;
        public static final int base_icon_size=0x7f07003a;
        public static final int base_icon_size_half=0x7f07003b;
        public static final int bladeview_fontsize=0x7f070050;
        public static final int bladeview_popup_fontsize=0x7f070051;
        public static final int bladeview_popup_height=0x7f07004f;
        /**
         * This dimen border (0x7f070021) is a different resource from the attr border
         * (0x7f010004). The type byte keeps the two IDs apart even though the names match.
         */
        public static final int border=0x7f070021;
        /**
         * The numeric suffixes do not follow ID order. border_6 is 0x1b and border_3 is 0x1e, so
         * neither can be derived from the other.
         */
        public static final int border_3=0x7f07001e;
        public static final int border_6=0x7f07001b;
        public static final int border_double=0x7f070023;
        public static final int border_half=0x7f07001f;
        public static final int border_new=0x7f070020;
        public static final int borderthree=0x7f070022;
        public static final int bottom_actionBar_hight=0x7f07001a;
        public static final int bottom_bar_height=0x7f07008e;
        public static final int btn_height=0x7f07002e;
        public static final int call_action_button_height=0x7f070052;
        public static final int call_action_button_text_size=0x7f070053;
        public static final int call_pick_page_time_button_probar_height=0x7f070075;
        public static final int call_request_page_bg_yun1_margin_bottom=0x7f070073;
        public static final int call_request_page_fish_layout_pading_right=0x7f070074;
        public static final int call_talk_function_icon_side=0x7f070056;
        public static final int call_talk_header_side=0x7f070055;
        public static final int call_wait_header_side=0x7f070054;
        public static final int charm_line=0x7f070035;
        public static final int chat_avatar_size=0x7f07003e;
        public static final int chat_border=0x7f07005d;
        public static final int chat_border_half=0x7f07003d;
        public static final int chat_call_bg_conner_radius=0x7f070084;
        public static final int chat_tip_width=0x7f07003c;
        public static final int dialog_bar_hight=0x7f070017;
        public static final int dialog_width=0x7f070059;
        public static final int dynamic_avatar=0x7f070034;
        public static final int dynamic_picture_max_size=0x7f07005a;
        public static final int dynamic_picture_min_size=0x7f07005b;
        public static final int edit_avatar=0x7f070038;
        public static final int face_bottom_bottom_bar_hight=0x7f070044;
        public static final int face_bottom_padding=0x7f070045;
        public static final int face_botton_hight=0x7f070043;
        public static final int follower_share_content_bg_radius=0x7f07007e;
        public static final int follower_share_content_city_size=0x7f070083;
        public static final int follower_share_content_name_size=0x7f070081;
        public static final int follower_share_content_padding_b=0x7f07007d;
        public static final int follower_share_content_padding_lr=0x7f07007b;
        public static final int follower_share_content_padding_t=0x7f07007c;
        public static final int follower_share_content_sex_size=0x7f070082;
        public static final int follower_share_content_text_size=0x7f070080;
        public static final int follower_share_content_voice_player_margin_top=0x7f07007f;
        public static final int fragment_friend_padding_LandR=0x7f070033;
        public static final int green_item_height=0x7f070064;
        public static final int hong_point_side=0x7f070065;
        public static final int item_edit_tag_click_view_height=0x7f07006f;
        public static final int item_edit_tag_click_view_width=0x7f07006e;
        public static final int item_edit_tag_layout_bg_cor_bt=0x7f07006b;
        public static final int item_edit_tag_layout_bg_cor_bt_add=0x7f07006d;
        public static final int item_edit_tag_layout_bg_cor_bt_half=0x7f07006c;
        public static final int item_edit_tag_layout_bg_height=0x7f07006a;
        public static final int item_head_icon_width_and_height=0x7f07005c;
        public static final int item_header_icon_size=0x7f070031;
        public static final int item_message_num_text_padding_lr=0x7f070036;
        public static final int item_message_num_text_padding_tb=0x7f070037;
        public static final int layout_height=0x7f070047;
        public static final int layout_padding=0x7f070046;
        public static final int line_thick=0x7f070026;
        public static final int line_thin=0x7f070027;
        /**
         * These three (0x8a to 0x8c) are dimension resources, separate from the similarly named
         * attrs fromDegrees, toDegrees and childSize at 0x7f010000 to 0x7f010002. A dimension
         * value is read through getDimension, not through styled attributes.
         */
        public static final int menuChildSize=0x7f07008c;
        public static final int menuFromDegrees=0x7f07008a;
        public static final int menuToDegrees=0x7f07008b;
        /**
         * This is the lowest entry, 0x0000. The highest is umeng_socialize_pad_window_width at
         * 0x009b.
         */
        public static final int menu_bar=0x7f070000;
        public static final int menu_bar_marginleft=0x7f070001;
        public static final int my_dynamic_notice_header_side=0x7f070058;
        public static final int online_condition_menu_group_margin_top=0x7f070060;
        public static final int online_condition_menu_group_title_margin_top=0x7f07005f;
        public static final int online_condition_menu_group_title_text_size=0x7f07005e;
        public static final int online_condition_munu_bt_height=0x7f070061;
        public static final int online_grid_item_margin=0x7f070062;
        public static final int online_user_tag_item_bg_height=0x7f070067;
        public static final int online_user_tag_item_bg_height_28dp=0x7f070066;
        public static final int online_user_tag_item_bg_radius=0x7f070068;
        public static final int online_user_tag_item_icon_side=0x7f070069;
        public static final int picture_pull_to_refresh_footer_height=0x7f070042;
        public static final int picture_pull_to_refresh_last_update_time_text_size=0x7f070040;
        public static final int picture_pull_to_refresh_last_update_time_top_margin=0x7f070041;
        public static final int picture_pull_to_refresh_loading_text_size=0x7f07003f;
        public static final int pop_menu_icon_size=0x7f070024;
        public static final int pop_menu_item_heght=0x7f070025;
        public static final int pop_table_width=0x7f070057;
        public static final int random_call_has_topic_116dp=0x7f07001d;
        public static final int random_call_no_topic_100dp=0x7f07001c;
        public static final int random_call_setting_icon=0x7f070039;
        /**
         * The suffix numbers are not in ID order. round_radius_3 is 0x2a, round_radius_5 is 0x2b,
         * round_radius_4 is 0x2c and round_radius_8 is 0x2d. A lookup keyed by radius must use the
         * names, not arithmetic.
         */
        public static final int round_radius=0x7f070028;
        public static final int round_radius_3=0x7f07002a;
        public static final int round_radius_4=0x7f07002c;
        public static final int round_radius_5=0x7f07002b;
        public static final int round_radius_8=0x7f07002d;
        public static final int round_radius_small=0x7f070029;
        public static final int second_prompt_dialog_out_button_margin_bottom=0x7f070004;
        public static final int selectcity_group_item_padding=0x7f07004e;
        public static final int shutter_bottom_size=0x7f070090;
        public static final int small_btn_height=0x7f070030;
        public static final int small_btn_width=0x7f07002f;
        public static final int standard_border_10=0x7f070087;
        public static final int standard_border_8=0x7f070088;
        public static final int standard_border_left=0x7f070086;
        public static final int standard_icon_user_phone=0x7f070089;
        public static final int standard_two_whole_height=0x7f070085;
        /**
         * The text sizes take entries 0x08 to 0x14 in ascending size order, from text_size_9 at
         * 0x08 up to text_size_28 at 0x14. The sizes skip values such as 13, 17 and 19, so the
         * entry cannot be derived from the size. For example, text_size_14 is 0x0c, not 0x0d.
         */
        public static final int text_size_10=0x7f070009;
        public static final int text_size_11=0x7f07000a;
        public static final int text_size_12=0x7f07000b;
        public static final int text_size_14=0x7f07000c;
        public static final int text_size_15=0x7f07000d;
        public static final int text_size_16=0x7f07000e;
        public static final int text_size_18=0x7f07000f;
        public static final int text_size_20=0x7f070010;
        public static final int text_size_22=0x7f070011;
        public static final int text_size_24=0x7f070012;
        public static final int text_size_26=0x7f070013;
        public static final int text_size_28=0x7f070014;
        public static final int text_size_9=0x7f070008;
        public static final int text_size_baseTitle=0x7f070032;
        /**
         * The three textsize_ entries are consecutive: big 0x05, middle 0x06, small 0x07. They sit
         * directly before the text_size_ run.
         */
        public static final int textsize_big=0x7f070005;
        public static final int textsize_middle=0x7f070006;
        public static final int textsize_small=0x7f070007;
        public static final int the_first_item_height=0x7f070048;
        public static final int the_first_linearlayout_item_height=0x7f070049;
        public static final int the_slim_line_height=0x7f07004b;
        public static final int the_thick_line_height=0x7f07004a;
        public static final int thumbnail_imageview_size=0x7f07008d;
        public static final int title_view_left_back_padding_left=0x7f070092;
        public static final int title_view_left_back_padding_right=0x7f070093;
        public static final int top_menu_bar_height=0x7f07008f;
        public static final int umeng_socialize_pad_window_height=0x7f07009a;
        public static final int umeng_socialize_pad_window_width=0x7f07009b;
        public static final int user_info_dynamic_height=0x7f070018;
        public static final int user_info_dynamic_image_margin=0x7f070063;
        public static final int video_bottom_bar_height=0x7f070098;
        public static final int videodetails_textsize_time=0x7f070097;
        /**
         * This ID is not a size. Used as a pixel count it would be 0x7f070015, which is 2131165205
         * px. The real size is obtained via getDimensionPixelSize on this ID.
         */
        public static final int view_minimum_click=0x7f070015;
        public static final int voice_player_layout_conner_radius=0x7f070077;
        /**
         * The voice_player dimensions fill entries 0x76 to 0x7a. The follower_share_content
         * dimensions continue from 0x7b to 0x83.
         */
        public static final int voice_player_layout_height=0x7f070076;
        public static final int voice_player_thumb_conner_radius=0x7f07007a;
        public static final int voice_player_thumb_padding=0x7f070079;
        public static final int voice_player_thumb_width=0x7f070078;
        public static final int welcome_bilin_bt_cor=0x7f070071;
        public static final int welcome_bilin_bt_cor_half=0x7f070072;
        public static final int welcome_bilin_bt_layout_height=0x7f070070;
    }
