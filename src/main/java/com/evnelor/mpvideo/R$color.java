/*
 * Maps color resource names to integer resource IDs, each with package byte 0x7f and type byte
 * 0x06. An ID only names a color. The actual ARGB value is looked up at runtime through
 * Resources.getColor or ContextCompat.getColor, which read the packaged resource table. Every
 * value must match an entry in that table, or the lookup throws Resources.NotFoundException or
 * returns a different color. Like the other resource classes, these fields are compile-time
 * constants inlined into every class that uses them. A changed value is therefore seen only by
 * classes that are recompiled.
 */
package com.evnelor.mpvideo;

public final class R$color {
        /**
         * These are IDs, not colors. Passing one straight to setTextColor or setBackgroundColor
         * treats its bits as ARGB. For example, 0x7f060000 would paint alpha 0x7f with RGB
         * 0x060000, a half-transparent near-black, instead of the configured color.
         */
        public static final int album_item_bg=0x7f06002d;
        public static final int alpha=0x7f06005b;
        public static final int background_tab_pressed=0x7f0600ab;
        public static final int bai=0x7f060058;
        public static final int bai_normal=0x7f06004a;
        public static final int bai_pressed=0x7f06004f;
        public static final int bg_bottombar=0x7f060001;
        public static final int bg_film=0x7f060033;
        /**
         * This is the lowest entry, 0x0000. The highest is umeng_socialize_grid_divider_line at
         * 0x00d4. Constants are declared by name, so neighbouring lines are not neighbouring IDs.
         */
        public static final int bg_topbar=0x7f060000;
        /**
         * Names that look related are not grouped by ID. black is entry 0x70, while black_deep,
         * black_light and black_middle sit at 0x11 to 0x14, and white follows black at 0x71.
         */
        public static final int black=0x7f060070;
        public static final int black_deep=0x7f060013;
        public static final int black_jianbian=0x7f060014;
        public static final int black_light=0x7f060011;
        public static final int black_middle=0x7f060012;
        public static final int black_transparent=0x7f060032;
        public static final int blue_deep=0x7f060017;
        public static final int blue_light=0x7f060015;
        public static final int blue_middle=0x7f060016;
        public static final int blue_two=0x7f060018;
        public static final int brown_middle=0x7f060019;
        public static final int bt_gray=0x7f0600a5;
        public static final int call_random_setting_text_normal=0x7f0600a0;
        public static final int call_random_setting_text_pressed=0x7f0600a1;
        public static final int call_random_title_hint_text_color=0x7f0600a3;
        public static final int call_request_input_topic_hint=0x7f06009f;
        public static final int call_request_pair_item_normal=0x7f06009d;
        public static final int call_request_pair_item_selected=0x7f06009e;
        public static final int call_request_pair_line=0x7f06009c;
        public static final int call_wait_super_tag_bg=0x7f06008f;
        public static final int chat_call_enable_normal=0x7f0600b7;
        public static final int chat_call_enable_pressed=0x7f0600b8;
        public static final int chat_call_unable_normal=0x7f0600b9;
        public static final int chat_call_unable_pressed=0x7f0600ba;
        public static final int cheng_normal=0x7f060048;
        public static final int cheng_pressed=0x7f06004d;
        public static final int common_text_yellow=0x7f060030;
        public static final int common_title_bg=0x7f060002;
        public static final int common_title_text=0x7f06002f;
        public static final int cyan_normal=0x7f06003a;
        public static final int cyan_pressed=0x7f06003b;
        public static final int dan_huang_normal=0x7f06007b;
        public static final int deep_gray=0x7f060072;
        public static final int duration_other_rank=0x7f0600a7;
        public static final int fen=0x7f06005c;
        public static final int fen_pressed=0x7f06005d;
        public static final int flow_menu_item_bg_normal=0x7f06007d;
        public static final int flow_menu_item_bg_pressed=0x7f06007e;
        public static final int flow_menu_item_line=0x7f06007f;
        public static final int flowe_number=0x7f06006a;
        public static final int follower_share_content_bg=0x7f0600b0;
        public static final int follower_share_content_city_color=0x7f0600b3;
        public static final int follower_share_content_name_color=0x7f0600b1;
        public static final int follower_share_content_sex_color=0x7f0600b2;
        public static final int follower_share_content_text_color=0x7f0600b4;
        public static final int game_page_bg=0x7f0600a4;
        public static final int glamour_number=0x7f06006b;
        public static final int gray=0x7f060073;
        /**
         * gray_4 and gray_5 are entries 0x06 and 0x07, right after gray_deep at 0x05. Their number
         * suffixes do not match their entry numbers.
         */
        public static final int gray_4=0x7f060006;
        public static final int gray_5=0x7f060007;
        public static final int gray_bg_popupwindow=0x7f06000a;
        public static final int gray_bottom_three=0x7f060057;
        public static final int gray_deep=0x7f060005;
        public static final int gray_focus=0x7f060008;
        public static final int gray_light=0x7f060003;
        public static final int gray_middle=0x7f060004;
        public static final int gray_three=0x7f060056;
        public static final int gray_unfocus=0x7f060009;
        public static final int gray_white_without_alpha=0x7f0600a9;
        public static final int green_deep=0x7f06001c;
        public static final int green_light=0x7f06001a;
        public static final int green_middle=0x7f06001b;
        public static final int group_online_name_color=0x7f0600aa;
        public static final int head_tips=0x7f06005a;
        public static final int hei=0x7f060054;
        public static final int hei_three=0x7f060055;
        public static final int home_random_call_icon_bg=0x7f0600a2;
        public static final int hong_normal=0x7f060049;
        public static final int hong_pressed=0x7f06004e;
        public static final int huang_call_debug_bt_solid=0x7f060081;
        public static final int huang_call_debug_bt_stroke=0x7f060082;
        public static final int huang_normal=0x7f060046;
        /**
         * This sits at entry 0x47, directly after huang_normal at 0x46. The
         * standard_text_huang_normal pair at 0xc1 and 0xc2 follows the same pattern.
         */
        public static final int huang_normal_alpha30=0x7f060047;
        public static final int huang_pressed=0x7f06004c;
        public static final int huang_show_new_features_bt_mormal=0x7f060083;
        public static final int huang_show_new_features_bt_pressed=0x7f060084;
        public static final int hui_normal=0x7f06004b;
        public static final int hui_pressed=0x7f060050;
        public static final int hui_pressed_five=0x7f060052;
        public static final int hui_pressed_six=0x7f060053;
        public static final int hui_pressed_three=0x7f060051;
        public static final int lan_normal=0x7f06003c;
        public static final int lan_pressed=0x7f060041;
        public static final int lan_pressed_pressed_praise=0x7f060043;
        public static final int lanhei_normal=0x7f06003e;
        public static final int lanhei_pressed=0x7f060045;
        public static final int lanlv_normal=0x7f060038;
        public static final int lanlv_pressed=0x7f06003f;
        public static final int line=0x7f06005f;
        public static final int line_hei=0x7f060060;
        public static final int list_divider=0x7f060068;
        public static final int list_item_space_bg=0x7f060080;
        public static final int loading_page_bg=0x7f060074;
        public static final int lv_normal=0x7f060039;
        public static final int lv_pressed=0x7f060040;
        public static final int no_add_tag_text_color=0x7f060042;
        public static final int orange_light=0x7f06001f;
        public static final int pink_light=0x7f06001e;
        public static final int pop_bt_left_text_color=0x7f060069;
        public static final int primary_title_text_color=0x7f060031;
        public static final int qian_huang_normal=0x7f060079;
        public static final int qian_hui_normal=0x7f06007c;
        public static final int qian_lan_normal=0x7f060077;
        public static final int qian_lv_normal=0x7f060075;
        public static final int qian_zi_normal=0x7f060076;
        public static final int qing_light=0x7f06001d;
        public static final int random_multi_talk_topic_bg=0x7f0600a8;
        public static final int red_deep=0x7f06000d;
        public static final int red_light=0x7f06000b;
        public static final int red_middle=0x7f06000c;
        public static final int second_prompt_container_background=0x7f060035;
        public static final int shen_huang_normal=0x7f06007a;
        public static final int shen_hui_normal=0x7f06005e;
        public static final int shen_lan_normal=0x7f060078;
        public static final int speak_min=0x7f060061;
        /**
         * The standard-prefixed colors fill entries 0xbb to 0xc6, including the two
         * statnard-prefixed ones at 0xbf and 0xc0. tag_color_in_meeage follows at 0xc7.
         */
        public static final int standard_bottom_normal=0x7f0600c3;
        public static final int standard_bottom_pressed=0x7f0600c4;
        public static final int standard_bottom_tab_background=0x7f0600bb;
        public static final int standard_content_background=0x7f0600bd;
        public static final int standard_divide_color=0x7f0600be;
        public static final int standard_item_white=0x7f0600bc;
        public static final int standard_text_huang_normal=0x7f0600c1;
        public static final int standard_text_huang_normal_alpha30=0x7f0600c2;
        public static final int standard_useravatarmessage_pressed=0x7f0600c6;
        public static final int standard_useravater_color=0x7f0600c5;
        public static final int statnard_dimen_smalltext_color83=0x7f0600bf;
        public static final int statnard_dimen_textbig_color58=0x7f0600c0;
        public static final int super_tag_add_pressed=0x7f060059;
        /**
         * The five normal backgrounds are consecutive: normal_i is 0x7f060085 + i for i from 0 to
         * 4. An ID computed as super_tag_bg_normal_0 + i is correct only while that run stays
         * unbroken and i stays within 0 to 4. For i = 5, it would land on super_tag_bg_pressed_0
         * instead.
         */
        public static final int super_tag_bg_normal_0=0x7f060085;
        public static final int super_tag_bg_normal_1=0x7f060086;
        public static final int super_tag_bg_normal_2=0x7f060087;
        public static final int super_tag_bg_normal_3=0x7f060088;
        public static final int super_tag_bg_normal_4=0x7f060089;
        /**
         * Each pressed variant equals its normal variant plus 5. For example, pressed_3 is 0x8d =
         * 0x88 + 5. This offset holds only for the indices 0 to 4 shown here.
         */
        public static final int super_tag_bg_pressed_0=0x7f06008a;
        public static final int super_tag_bg_pressed_1=0x7f06008b;
        public static final int super_tag_bg_pressed_2=0x7f06008c;
        public static final int super_tag_bg_pressed_3=0x7f06008d;
        public static final int super_tag_bg_pressed_4=0x7f06008e;
        public static final int super_tag_edit_and_add_bg_normal=0x7f060094;
        public static final int super_tag_edit_and_add_bg_pressed=0x7f060095;
        /**
         * The ten tag colors are consecutive, from 0x23 for tag_color_01 to 0x2c for tag_color_10.
         * Index n (1 to 10) therefore maps to 0x7f060022 + n. For example, n = 7 gives 0x29, which
         * is tag_color_07.
         */
        public static final int tag_color_01=0x7f060023;
        public static final int tag_color_02=0x7f060024;
        public static final int tag_color_03=0x7f060025;
        public static final int tag_color_04=0x7f060026;
        public static final int tag_color_05=0x7f060027;
        public static final int tag_color_06=0x7f060028;
        public static final int tag_color_07=0x7f060029;
        public static final int tag_color_08=0x7f06002a;
        public static final int tag_color_09=0x7f06002b;
        public static final int tag_color_10=0x7f06002c;
        public static final int tag_color_in_meeage=0x7f0600c7;
        public static final int tag_sequare_top_tag_add_bg=0x7f060090;
        public static final int tag_sequare_top_tag_delete_bg=0x7f060091;
        public static final int talk_page_notice_bg=0x7f0600a6;
        /**
         * ID order differs from name order here. unfinish is 0x6c, finish 0x6d, off_line 0x6e and
         * out_of_date 0x6f. Any lookup that relies on position must follow the IDs, not the
         * declaration sequence.
         */
        public static final int task_status_finish=0x7f06006d;
        public static final int task_status_off_line=0x7f06006e;
        public static final int task_status_out_of_date=0x7f06006f;
        public static final int task_status_unfinish=0x7f06006c;
        public static final int text_bt_applycall_disable=0x7f060067;
        public static final int text_bt_applycall_enable=0x7f060066;
        public static final int text_tab_selected=0x7f060062;
        public static final int text_tab_unselected=0x7f060063;
        public static final int text_tag_selected=0x7f060064;
        public static final int text_tag_unselected=0x7f060065;
        public static final int textcolor_lightblack=0x7f060036;
        public static final int title_end_color=0x7f0600b6;
        public static final int title_start_color=0x7f0600b5;
        public static final int title_xiangbin=0x7f060037;
        public static final int transparent=0x7f060034;
        /**
         * The six paint colors are consecutive: tuya_paint_color_k is 0x7f060095 + k for k from 1
         * to 6. So k = 1 gives 0x96 and k = 6 gives 0x9b.
         */
        public static final int tuya_paint_color_1=0x7f060096;
        public static final int tuya_paint_color_2=0x7f060097;
        public static final int tuya_paint_color_3=0x7f060098;
        public static final int tuya_paint_color_4=0x7f060099;
        public static final int tuya_paint_color_5=0x7f06009a;
        public static final int tuya_paint_color_6=0x7f06009b;
        /**
         * The socialize-prefixed colors occupy entries 0xc8 to 0xd4, thirteen IDs for thirteen
         * constants. They close the color range.
         */
        public static final int umeng_socialize_color_group=0x7f0600c9;
        public static final int umeng_socialize_comments_bg=0x7f0600c8;
        public static final int umeng_socialize_divider=0x7f0600cc;
        public static final int umeng_socialize_edit_bg=0x7f0600d3;
        public static final int umeng_socialize_grid_divider_line=0x7f0600d4;
        public static final int umeng_socialize_list_item_bgcolor=0x7f0600cb;
        public static final int umeng_socialize_list_item_textcolor=0x7f0600ca;
        public static final int umeng_socialize_text_friends_list=0x7f0600cf;
        public static final int umeng_socialize_text_share_content=0x7f0600d0;
        public static final int umeng_socialize_text_time=0x7f0600cd;
        public static final int umeng_socialize_text_title=0x7f0600ce;
        public static final int umeng_socialize_text_ucenter=0x7f0600d2;
        public static final int umeng_socialize_ucenter_bg=0x7f0600d1;
        public static final int video_playter_bg=0x7f06002e;
        /**
         * The four voice_play_layout colors are consecutive, from 0xac to 0xaf. The
         * follower_share_content colors come right after them, at 0xb0 to 0xb4.
         */
        public static final int voice_play_layout_bg_default_color=0x7f0600ac;
        public static final int voice_play_layout_pg_default_color=0x7f0600ad;
        public static final int voice_play_layout_thumb_normal_color=0x7f0600ae;
        public static final int voice_play_layout_thumb_pressed_color=0x7f0600af;
        public static final int welcome_bilin_bg=0x7f060092;
        public static final int welcome_bilin_cor=0x7f060093;
        public static final int white=0x7f060071;
        public static final int white_deep=0x7f060010;
        public static final int white_light=0x7f06000e;
        public static final int white_middle=0x7f06000f;
        public static final int yellow_deep=0x7f060022;
        public static final int yellow_light=0x7f060020;
        public static final int yellow_middle=0x7f060021;
        public static final int zi_normal=0x7f06003d;
        public static final int zi_pressed=0x7f060044;
    }
