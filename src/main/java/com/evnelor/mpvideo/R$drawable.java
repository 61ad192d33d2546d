/*
 * Maps each drawable resource name to the int ID that Android resource lookups expect, as a table
 * of 587 public static final int constants and nothing else. Callers pass a field such as
 * R$drawable.logo wherever a drawable resource ID is taken, and the class does no work at runtime
 * and holds no mutable state. Every value has 0x7f in its top byte and 0x02 in the next byte. The
 * low 16 bits count up by one from 0x0000 to 0x024a in the order the names appear. No call order
 * applies, since the fields are constants read directly.
 */
package com.evnelor.mpvideo;

/**
 * Declared final with only static constant fields, so it serves purely as a namespace for IDs, and
 * no subclass can add or shadow entries. Each field is a compile-time constant int, so javac
 * copies its value into every class that reads it. A changed value here therefore reaches callers
 * only when they are recompiled as well. A caller that is not recompiled keeps passing the old
 * number to resource lookups.
 */
public final class R$drawable {
    /**
     * First entry, at entry index 0. 0x7f020000 splits into package byte 0x7f, type byte 0x02 and
     * entry 0x0000, which is 2130837504 in decimal. The top byte 0x7f is below 0x80, so every
     * value in this table stays positive as a signed Java int. Code that needs the parts can take
     * id >>> 24 for the package, (id >> 16) & 0xff for the type and id & 0xffff for the entry.
     */
    public static final int action_nvshen=0x7f020000;
    /**
     * Entry numbers follow the names in ascending character-code order, not by length or meaning.
     * add_black (entry 1) comes before addfriends_contact (entry 5) because '_' is 0x5f and sorts
     * ahead of 'f' at 0x66. The same rule explains every odd-looking neighbour further down.
     */
    public static final int add_black=0x7f020001;
    /**
     * Each value is distinct and is a constant expression, so any subset of these fields can serve
     * as case labels in one switch without a duplicate-label error.
     */
    public static final int add_contact=0x7f020002;
    /**
     * An int taken from this table means the same drawable only while the table stays exactly as
     * it is. With names kept in sorted order and IDs kept consecutive, inserting a name that sorts
     * earlier would move every later entry up by one.
     */
    public static final int add_friends_blue=0x7f020003;
    public static final int add_pic=0x7f020004;
    public static final int addfriends_contact=0x7f020005;
    public static final int addfriends_white=0x7f020006;
    public static final int addicon=0x7f020007;
    public static final int albumset_preselected=0x7f020008;
    public static final int albumset_selected=0x7f020009;
    public static final int av_chongtian=0x7f02000a;
    public static final int award_bg=0x7f02000b;
    public static final int award_dabai=0x7f02000c;
    public static final int award_pic=0x7f02000d;
    /**
     * back (0x0e) comes before its suffixed forms because a name that is a prefix of another sorts
     * first. The numeric suffixes on back_136, back_514 and back_87 compare as text, digit by
     * digit. As a result back_87 lands last at entry 0x11 even though 87 is the smallest number.
     */
    public static final int back=0x7f02000e;
    public static final int back_136=0x7f02000f;
    public static final int back_514=0x7f020010;
    public static final int back_87=0x7f020011;
    public static final int background_blue=0x7f020012;
    public static final int background_pink=0x7f020013;
    public static final int background_red=0x7f020014;
    public static final int badge_ifaux=0x7f020015;
    public static final int banner=0x7f020016;
    public static final int baohedu=0x7f020017;
    public static final int beizhu=0x7f020018;
    public static final int ben_fenxiang=0x7f020019;
    /**
     * bg2 (entry 26) comes before bg_action (entry 27) because the digit '2' (0x32) is below '_'
     * (0x5f). In this list, digits always sort ahead of underscores and lowercase letters.
     */
    public static final int bg2=0x7f02001a;
    public static final int bg_action=0x7f02001b;
    public static final int bg_border=0x7f02001c;
    public static final int bg_carton=0x7f02001d;
    public static final int bg_carton2=0x7f02001e;
    public static final int bg_film_camera=0x7f02001f;
    public static final int bg_groupchat=0x7f020020;
    public static final int bg_inputsound=0x7f020021;
    public static final int bg_jianbianblack=0x7f020022;
    public static final int bg_loadfail=0x7f020023;
    public static final int bg_loading=0x7f020024;
    public static final int bg_manhua=0x7f020025;
    public static final int bg_nocontent=0x7f020026;
    public static final int bg_nopic=0x7f020027;
    public static final int bg_noselector=0x7f020028;
    public static final int bg_personalinfo=0x7f020029;
    public static final int bg_postarticle=0x7f02002a;
    public static final int bg_progressdialog=0x7f02002b;
    public static final int bg_radio_noselector=0x7f02002c;
    public static final int bg_radio_selector=0x7f02002d;
    public static final int bg_radiogroup=0x7f02002e;
    public static final int bg_selector=0x7f02002f;
    public static final int bg_start=0x7f020030;
    public static final int bg_start_register=0x7f020031;
    public static final int bg_tag_fresh=0x7f020032;
    public static final int bg_xiehou=0x7f020033;
    public static final int bg_zhongjiang=0x7f020034;
    public static final int bg_zhuisui=0x7f020035;
    public static final int bg_zhuisui_personalinfovideo=0x7f020036;
    public static final int bg_zhuisui_xiangbin=0x7f020037;
    public static final int biao001=0x7f020038;
    public static final int biao002=0x7f020039;
    public static final int biao003=0x7f02003a;
    public static final int biaoji=0x7f02003b;
    public static final int biaoqia=0x7f02003c;
    public static final int biaoqian_bg_black=0x7f02003d;
    public static final int biaoqian_bg_zi=0x7f02003e;
    public static final int bottom=0x7f02003f;
    public static final int bottom_short_3=0x7f020040;
    public static final int boy_color=0x7f020041;
    public static final int boy_gray=0x7f020042;
    public static final int brotherhoodreply_head=0x7f020043;
    public static final int btn_add=0x7f020044;
    public static final int btn_back_02_selector=0x7f020045;
    public static final int btn_back_to_camera_normal=0x7f020046;
    public static final int btn_back_to_camera_pressed=0x7f020047;
    public static final int btn_back_to_camera_selector=0x7f020048;
    public static final int btn_camera_all=0x7f020049;
    public static final int btn_camera_all_click=0x7f02004a;
    public static final int btn_cut=0x7f02004b;
    public static final int btn_duibidu=0x7f02004c;
    public static final int btn_filter=0x7f02004d;
    /**
     * The four btn_flash_ names sit in a row at entries 0x4e to 0x51 only because they share a
     * prefix. Lookups treat each value as an opaque key into the resource table, so neighbouring
     * IDs carry no meaning.
     */
    public static final int btn_flash_auto=0x7f02004e;
    public static final int btn_flash_off=0x7f02004f;
    public static final int btn_flash_on=0x7f020050;
    public static final int btn_flash_torch=0x7f020051;
    public static final int btn_photopage_top_bar_selector=0x7f020052;
    public static final int btn_play_vedio=0x7f020053;
    public static final int btn_play_vedio_b=0x7f020054;
    public static final int btn_praise=0x7f020055;
    public static final int btn_pressed=0x7f020056;
    public static final int btn_receive=0x7f020057;
    public static final int btn_reject=0x7f020058;
    public static final int btn_reject_chatinvite=0x7f020059;
    public static final int btn_reply=0x7f02005a;
    public static final int btn_return=0x7f02005b;
    public static final int btn_selected=0x7f02005c;
    public static final int btn_send=0x7f02005d;
    public static final int btn_shutter_camera=0x7f02005e;
    public static final int btn_shutter_record=0x7f02005f;
    public static final int btn_shutter_recording=0x7f020060;
    public static final int btn_shutter_video=0x7f020061;
    public static final int btn_shutter_video_click=0x7f020062;
    public static final int btn_stop_red=0x7f020063;
    public static final int btn_stop_red_click=0x7f020064;
    public static final int btn_subtitle=0x7f020065;
    public static final int btn_unpraise=0x7f020066;
    public static final int btn_upload_pic=0x7f020067;
    public static final int btn_yinji=0x7f020068;
    public static final int by=0x7f020069;
    public static final int call=0x7f02006a;
    public static final int call_in=0x7f02006b;
    public static final int call_out=0x7f02006c;
    public static final int call_receive=0x7f02006d;
    public static final int call_reject=0x7f02006e;
    public static final int camera=0x7f02006f;
    public static final int camera_black=0x7f020070;
    public static final int camera_close=0x7f020071;
    public static final int camera_miyu=0x7f020072;
    public static final int camera_open=0x7f020073;
    public static final int cancel=0x7f020074;
    public static final int centerpoint=0x7f020075;
    public static final int chatalarm_gray=0x7f020076;
    public static final int chatrecord_gray=0x7f020077;
    public static final int check_checked=0x7f020078;
    public static final int check_normal=0x7f020079;
    public static final int check_selector=0x7f02007a;
    public static final int checked=0x7f02007b;
    public static final int choose=0x7f02007c;
    public static final int circle=0x7f02007d;
    public static final int clear=0x7f02007e;
    public static final int collect_off=0x7f02007f;
    public static final int collect_on=0x7f020080;
    public static final int color_white_yellow=0x7f020081;
    /**
     * composer_button (0x82) comes before composer_button_normal (0x83) and
     * composer_button_pressed (0x84). The composer_icn_plus trio repeats this pattern at 0x85 to
     * 0x87, since a bare stem sorts before its suffixed forms.
     */
    public static final int composer_button=0x7f020082;
    public static final int composer_button_normal=0x7f020083;
    public static final int composer_button_pressed=0x7f020084;
    public static final int composer_icn_plus=0x7f020085;
    public static final int composer_icn_plus_normal=0x7f020086;
    public static final int composer_icn_plus_pressed=0x7f020087;
    public static final int contact_blue=0x7f020088;
    public static final int contact_gray=0x7f020089;
    public static final int createchat_gray=0x7f02008a;
    public static final int cut=0x7f02008b;
    public static final int detail_icon_schedule_ball=0x7f02008c;
    public static final int diacoveryphotoshape=0x7f02008d;
    public static final int dialog_load_bg=0x7f02008e;
    public static final int diandian=0x7f02008f;
    public static final int dinner=0x7f020090;
    public static final int dir_choose=0x7f020091;
    public static final int discovery_blue=0x7f020092;
    public static final int discovery_gray=0x7f020093;
    public static final int disturb=0x7f020094;
    public static final int dui=0x7f020095;
    public static final int duibidu=0x7f020096;
    public static final int dynamic_black=0x7f020097;
    public static final int dynamic_gray=0x7f020098;
    public static final int edittext_normal=0x7f020099;
    public static final int edittext_normal_selector=0x7f02009a;
    public static final int emotionstore_progresscancelbtn=0x7f02009b;
    public static final int empty_photo=0x7f02009c;
    public static final int erweima=0x7f02009d;
    public static final int erweimatouiang=0x7f02009e;
    public static final int eyes=0x7f02009f;
    public static final int facenumber=0x7f0200a0;
    public static final int fatie=0x7f0200a1;
    public static final int feedback=0x7f0200a2;
    public static final int fensi=0x7f0200a3;
    public static final int fenxiang=0x7f0200a4;
    public static final int film=0x7f0200a5;
    public static final int film_n=0x7f0200a6;
    public static final int filter_baohe=0x7f0200a7;
    public static final int filter_blackwhite=0x7f0200a8;
    public static final int filter_blue=0x7f0200a9;
    public static final int filter_feather=0x7f0200aa;
    public static final int filter_film=0x7f0200ab;
    public static final int filter_jiuhong=0x7f0200ac;
    public static final int filter_light=0x7f0200ad;
    public static final int filter_lomo=0x7f0200ae;
    public static final int filter_meibai=0x7f0200af;
    public static final int filter_original=0x7f0200b0;
    public static final int filter_qinglv=0x7f0200b1;
    public static final int filter_sharp=0x7f0200b2;
    public static final int filter_zise=0x7f0200b3;
    public static final int find_more_friend_shake=0x7f0200b4;
    public static final int focus_focus_failed=0x7f0200b5;
    public static final int focus_focused=0x7f0200b6;
    public static final int focus_focusing=0x7f0200b7;
    public static final int forget_bg=0x7f0200b8;
    public static final int found=0x7f0200b9;
    public static final int fszhaopian=0x7f0200ba;
    public static final int gg_ic_video_play=0x7f0200bb;
    public static final int gg_ic_video_play_on=0x7f0200bc;
    public static final int girl_color=0x7f0200bd;
    public static final int girl_gray=0x7f0200be;
    public static final int gongneng=0x7f0200bf;
    public static final int gongxini=0x7f0200c0;
    public static final int goon=0x7f0200c1;
    /**
     * groupcharinfo_selected (0xc2) comes before every groupchat name because 'r' sorts below 't'
     * at the ninth character. After that, groupchat_underline (0xc7) comes before
     * groupchatinfo_add_call (0xc8) because '_' sorts below 'i'.
     */
    public static final int groupcharinfo_selected=0x7f0200c2;
    public static final int groupchat_bg=0x7f0200c3;
    public static final int groupchat_blue=0x7f0200c4;
    public static final int groupchat_gray=0x7f0200c5;
    public static final int groupchat_lock=0x7f0200c6;
    public static final int groupchat_underline=0x7f0200c7;
    public static final int groupchatinfo_add_call=0x7f0200c8;
    public static final int groupchatinfo_change_name=0x7f0200c9;
    public static final int groupchatinfo_remove_call=0x7f0200ca;
    public static final int guanzhu=0x7f0200cb;
    public static final int guanzhu_blue=0x7f0200cc;
    public static final int guanzhu_gray=0x7f0200cd;
    public static final int hangup=0x7f0200ce;
    public static final int haoyou=0x7f0200cf;
    public static final int head_pic=0x7f0200d0;
    public static final int heying=0x7f0200d1;
    public static final int ic_back_light=0x7f0200d2;
    /**
     * The ic_camera_top_bar_ entries run from 0xd3 to 0xdd. Their _click and _normal variants pair
     * up per stem because the stem text is compared before the suffix. For example,
     * flash_auto_click (0xd3) and flash_auto_normal (0xd4) both come before any flash_off name.
     */
    public static final int ic_camera_top_bar_flash_auto_click=0x7f0200d3;
    public static final int ic_camera_top_bar_flash_auto_normal=0x7f0200d4;
    public static final int ic_camera_top_bar_flash_off_click=0x7f0200d5;
    public static final int ic_camera_top_bar_flash_off_normal=0x7f0200d6;
    public static final int ic_camera_top_bar_flash_on_click=0x7f0200d7;
    public static final int ic_camera_top_bar_flash_on_normal=0x7f0200d8;
    public static final int ic_camera_top_bar_flash_torch_click=0x7f0200d9;
    public static final int ic_camera_top_bar_flash_torch_normal=0x7f0200da;
    public static final int ic_camera_top_bar_sw_camera=0x7f0200db;
    public static final int ic_camera_top_bar_sw_camera_click=0x7f0200dc;
    public static final int ic_camera_top_bar_sw_camera_normal=0x7f0200dd;
    public static final int ic_delete=0x7f0200de;
    public static final int ic_error=0x7f0200df;
    public static final int ic_launcher=0x7f0200e0;
    public static final int ic_stub=0x7f0200e1;
    public static final int ic_switch_camera=0x7f0200e2;
    /**
     * icon10 (0xe4) falls between icon1 (0xe3) and icon2 (0xe5). icon1 is a prefix of icon10 and
     * comes first, and the '0' of icon10 sorts below the '2' of icon2. So icon1 + 1 yields icon10,
     * not icon2, and code that needs the icons in numeric order must list these fields explicitly.
     */
    public static final int icon1=0x7f0200e3;
    public static final int icon10=0x7f0200e4;
    public static final int icon2=0x7f0200e5;
    public static final int icon3=0x7f0200e6;
    public static final int icon4=0x7f0200e7;
    public static final int icon5=0x7f0200e8;
    public static final int icon6=0x7f0200e9;
    public static final int icon7=0x7f0200ea;
    public static final int icon8=0x7f0200eb;
    public static final int icon9=0x7f0200ec;
    public static final int icon_back02=0x7f0200ed;
    public static final int icon_back02_click=0x7f0200ee;
    public static final int icon_back2=0x7f0200ef;
    public static final int icon_back2_click=0x7f0200f0;
    public static final int icon_rec=0x7f0200f1;
    /**
     * img01 through img10 use two-digit suffixes, so here text order matches numeric order and the
     * ten IDs are contiguous, 0xf2 to 0xfb. All ten come before img_1 because '0' and '1' sort
     * below '_'.
     */
    public static final int img01=0x7f0200f2;
    public static final int img02=0x7f0200f3;
    public static final int img03=0x7f0200f4;
    public static final int img04=0x7f0200f5;
    public static final int img05=0x7f0200f6;
    public static final int img06=0x7f0200f7;
    public static final int img07=0x7f0200f8;
    public static final int img08=0x7f0200f9;
    public static final int img09=0x7f0200fa;
    public static final int img10=0x7f0200fb;
    /**
     * The img_N and img_N_h names do not follow numeric order. The sequence runs img_1 (0xfc),
     * img_10 (0xfd), img_10_h (0xfe), img_1_h (0xff), img_2 (0x100). img_10_h comes before img_1_h
     * because at the sixth character '0' (0x30) is below '_' (0x5f). Adding an offset to img_1
     * therefore cannot step through img_2 to img_9 in turn.
     */
    public static final int img_1=0x7f0200fc;
    public static final int img_10=0x7f0200fd;
    public static final int img_10_h=0x7f0200fe;
    public static final int img_1_h=0x7f0200ff;
    /**
     * img_2 is entry 0x100 = 256, the first entry past one byte. The entry field is 16 bits wide,
     * so the carry stays inside it and the type byte remains 0x02, giving 0x7f020100. Entries
     * 0x0000 to 0xffff, which is 65536 in all, fit under this type before the type byte would
     * change.
     */
    public static final int img_2=0x7f020100;
    public static final int img_2_h=0x7f020101;
    public static final int img_3=0x7f020102;
    public static final int img_3_h=0x7f020103;
    public static final int img_4=0x7f020104;
    public static final int img_4_h=0x7f020105;
    public static final int img_5=0x7f020106;
    public static final int img_5_h=0x7f020107;
    public static final int img_6=0x7f020108;
    public static final int img_6_h=0x7f020109;
    public static final int img_7=0x7f02010a;
    public static final int img_7_h=0x7f02010b;
    public static final int img_8=0x7f02010c;
    public static final int img_8_h=0x7f02010d;
    public static final int img_9=0x7f02010e;
    public static final int img_9_h=0x7f02010f;
    public static final int img_bgimgmi=0x7f020110;
    public static final int info_chongtian=0x7f020111;
    public static final int invite=0x7f020112;
    public static final int isfriends=0x7f020113;
    public static final int iszan=0x7f020114;
    public static final int jiaojiao_blue=0x7f020115;
    public static final int jiaojiao_gray=0x7f020116;
    public static final int joinchat_gray=0x7f020117;
    public static final int jubao=0x7f020118;
    public static final int kannvshen_gray=0x7f020119;
    public static final int kannvshen_red=0x7f02011a;
    public static final int kule=0x7f02011b;
    public static final int label_black=0x7f02011c;
    public static final int label_gray=0x7f02011d;
    public static final int laidian=0x7f02011e;
    public static final int liangdu=0x7f02011f;
    public static final int life=0x7f020120;
    public static final int lihe_click=0x7f020121;
    public static final int line_long=0x7f020122;
    public static final int list_add=0x7f020123;
    public static final int location_gray=0x7f020124;
    public static final int logo=0x7f020125;
    public static final int logo_title=0x7f020126;
    public static final int long_2=0x7f020127;
    public static final int main_contact_selector=0x7f020128;
    public static final int main_groupchat_selector=0x7f020129;
    public static final int memory=0x7f02012a;
    public static final int message=0x7f02012b;
    public static final int mima=0x7f02012c;
    public static final int mingpian=0x7f02012d;
    public static final int miyu1=0x7f02012e;
    public static final int miyu2=0x7f02012f;
    public static final int miyu3=0x7f020130;
    public static final int miyu_bg=0x7f020131;
    public static final int miyucai=0x7f020132;
    public static final int miyuinfo=0x7f020133;
    public static final int miyuxinzhi=0x7f020134;
    /**
     * The mm_title_ names fill entries 0x135 to 0x13d. The back variants come first because 'a'
     * sorts below 't' at the eleventh character. mm_title_btn_menu and its _disable and _normal
     * forms come before mm_title_btn_normal because 'm' sorts below 'n'.
     */
    public static final int mm_title_back_focused=0x7f020135;
    public static final int mm_title_back_normal=0x7f020136;
    public static final int mm_title_back_pressed=0x7f020137;
    public static final int mm_title_btn_focused=0x7f020138;
    public static final int mm_title_btn_menu=0x7f020139;
    public static final int mm_title_btn_menu_disable=0x7f02013a;
    public static final int mm_title_btn_menu_normal=0x7f02013b;
    public static final int mm_title_btn_normal=0x7f02013c;
    public static final int mm_title_btn_pressed=0x7f02013d;
    public static final int mode=0x7f02013e;
    public static final int mode_bg=0x7f02013f;
    public static final int more=0x7f020140;
    public static final int muyuphoto=0x7f020141;
    public static final int myhub=0x7f020142;
    public static final int nande=0x7f020143;
    public static final int neterror=0x7f020144;
    public static final int news_off=0x7f020145;
    public static final int news_on=0x7f020146;
    public static final int news_selector=0x7f020147;
    public static final int next=0x7f020148;
    public static final int normal=0x7f020149;
    public static final int normal_n=0x7f02014a;
    public static final int nothing=0x7f02014b;
    public static final int notice=0x7f02014c;
    public static final int nvde=0x7f02014d;
    public static final int options_black=0x7f02014e;
    public static final int page_indicator_focused=0x7f02014f;
    public static final int page_indicator_unfocused=0x7f020150;
    public static final int phone_pic=0x7f020151;
    public static final int photo=0x7f020152;
    public static final int photo_gray=0x7f020153;
    public static final int pic_dir=0x7f020154;
    public static final int pic_head=0x7f020155;
    public static final int pic_head2=0x7f020156;
    public static final int pickphotos_to_camera_normal=0x7f020157;
    public static final int picture_black=0x7f020158;
    public static final int picture_gray=0x7f020159;
    public static final int picture_setting_album_checkbox=0x7f02015a;
    public static final int pinglun=0x7f02015b;
    public static final int pinglun_black=0x7f02015c;
    public static final int placeholder=0x7f02015d;
    public static final int pop_bg=0x7f02015e;
    public static final int popshape=0x7f02015f;
    public static final int popupmenu=0x7f020160;
    public static final int post_05=0x7f020161;
    public static final int post_09=0x7f020162;
    public static final int pressed=0x7f020163;
    public static final int progress_holo_light=0x7f020164;
    public static final int progressbar_bg=0x7f020165;
    public static final int progressbar_thumb_record_mix=0x7f020166;
    public static final int publicloading=0x7f020167;
    public static final int qq=0x7f020168;
    public static final int qr_scan_line=0x7f020169;
    public static final int qrcode_grayi=0x7f02016a;
    public static final int quanquan=0x7f02016b;
    public static final int qudian=0x7f02016c;
    public static final int radiobutton=0x7f02016d;
    public static final int record=0x7f02016e;
    public static final int recycle=0x7f02016f;
    public static final int refresh=0x7f020170;
    public static final int rotate_progressbar=0x7f020171;
    public static final int saoma=0x7f020172;
    public static final int scan_black=0x7f020173;
    public static final int search=0x7f020174;
    public static final int search_bar_edit_normal=0x7f020175;
    public static final int search_bar_edit_pressed=0x7f020176;
    public static final int search_bar_edit_selector=0x7f020177;
    public static final int search_bar_icon_normal=0x7f020178;
    public static final int second_prompt_cancel_button_bg=0x7f020179;
    public static final int second_prompt_ok_button_bg=0x7f02017a;
    /**
     * selected (0x17b) comes before selector_imageview_background (0x17c) because 'e' sorts below
     * 'o' at the seventh character. selectwindow (0x181) closes the run after all selector_ names
     * because 'o' is below 'w'.
     */
    public static final int selected=0x7f02017b;
    public static final int selector_imageview_background=0x7f02017c;
    public static final int selector_item_background=0x7f02017d;
    public static final int selector_personalinfovideo_firstiv=0x7f02017e;
    public static final int selector_praise=0x7f02017f;
    public static final int selector_textcolor_tag_status=0x7f020180;
    public static final int selectwindow=0x7f020181;
    public static final int sendmessage=0x7f020182;
    public static final int settingoption=0x7f020183;
    public static final int sex_nan=0x7f020184;
    public static final int sex_nv=0x7f020185;
    public static final int shaixuan=0x7f020186;
    public static final int shake_line_up=0x7f020187;
    public static final int shape_btnbg=0x7f020188;
    public static final int shape_huiyingbg=0x7f020189;
    public static final int shape_recommendtag_imgbg=0x7f02018a;
    public static final int share=0x7f02018b;
    public static final int share_circle=0x7f02018c;
    public static final int share_weixin=0x7f02018d;
    public static final int shipin_blue=0x7f02018e;
    public static final int shipin_gray=0x7f02018f;
    public static final int shock=0x7f020190;
    public static final int shoucang=0x7f020191;
    public static final int shoujihao=0x7f020192;
    public static final int show_head_toast_bg=0x7f020193;
    public static final int shuiyin=0x7f020194;
    public static final int shutdown=0x7f020195;
    public static final int sidebar_background=0x7f020196;
    public static final int sound=0x7f020197;
    public static final int spinner_bg=0x7f020198;
    public static final int start_page=0x7f020199;
    public static final int start_r=0x7f02019a;
    public static final int startvideo=0x7f02019b;
    public static final int strength=0x7f02019c;
    public static final int suo_pic=0x7f02019d;
    public static final int switchcamera=0x7f02019e;
    public static final int tag_bg=0x7f02019f;
    /**
     * tag_bg_01 to tag_bg_10 are zero-padded, so unlike the img_N run their text order equals
     * numeric order. tag_bg_01 is 0x1a0, tag_bg_10 is 0x1a9, and tag_bg (0x19f) sits just ahead as
     * the shared prefix. Here tag_bg_01 + (n - 1) gives tag_bg_n for n from 1 to 10. For example,
     * n = 7 gives 0x1a0 + 6 = 0x1a6, which is tag_bg_07.
     */
    public static final int tag_bg_01=0x7f0201a0;
    public static final int tag_bg_02=0x7f0201a1;
    public static final int tag_bg_03=0x7f0201a2;
    public static final int tag_bg_04=0x7f0201a3;
    public static final int tag_bg_05=0x7f0201a4;
    public static final int tag_bg_06=0x7f0201a5;
    public static final int tag_bg_07=0x7f0201a6;
    public static final int tag_bg_08=0x7f0201a7;
    public static final int tag_bg_09=0x7f0201a8;
    public static final int tag_bg_10=0x7f0201a9;
    public static final int tag_chihuo=0x7f0201aa;
    public static final int tag_daren=0x7f0201ab;
    public static final int tag_dashou=0x7f0201ac;
    public static final int tag_doumeizi=0x7f0201ad;
    public static final int tag_gouwu=0x7f0201ae;
    public static final int tag_lvyou=0x7f0201af;
    public static final int tag_nuannan=0x7f0201b0;
    public static final int tag_nvshen=0x7f0201b1;
    public static final int tag_shipin=0x7f0201b2;
    public static final int tag_shuijiao=0x7f0201b3;
    public static final int tag_xingzuo=0x7f0201b4;
    public static final int tag_yinyue=0x7f0201b5;
    public static final int tagbg_blue=0x7f0201b6;
    public static final int tagbg_orange=0x7f0201b7;
    public static final int tagbg_pink=0x7f0201b8;
    public static final int tagmanager=0x7f0201b9;
    public static final int takephoto=0x7f0201ba;
    public static final int talk=0x7f0201bb;
    public static final int talk3=0x7f0201bc;
    public static final int thumb_guide_tips_new=0x7f0201bd;
    public static final int ticket=0x7f0201be;
    public static final int tip=0x7f0201bf;
    /**
     * tip22 (0x1c0) sits between tip and tips because '2' sorts below 's'. The same prefix rule
     * puts yes, yes2 and yes3 in a row near the end.
     */
    public static final int tip22=0x7f0201c0;
    public static final int tips=0x7f0201c1;
    public static final int title=0x7f0201c2;
    public static final int title_bar=0x7f0201c3;
    public static final int title_btn_back=0x7f0201c4;
    public static final int title_btn_right=0x7f0201c5;
    public static final int title_text_selector=0x7f0201c6;
    /**
     * The tongyong_icon_yuyin_ entries split into three stems by the text after that shared prefix
     * and run from 0x1c7 to 0x1d0. The numbered members of each stem are contiguous and in numeric
     * order, as single digits, such as the six luyin members at 0x1ca to 0x1cf.
     */
    public static final int tongyong_icon_yuyin_duifang1=0x7f0201c7;
    public static final int tongyong_icon_yuyin_duifang2=0x7f0201c8;
    public static final int tongyong_icon_yuyin_duifang3=0x7f0201c9;
    public static final int tongyong_icon_yuyin_luyin1=0x7f0201ca;
    public static final int tongyong_icon_yuyin_luyin2=0x7f0201cb;
    public static final int tongyong_icon_yuyin_luyin3=0x7f0201cc;
    public static final int tongyong_icon_yuyin_luyin4=0x7f0201cd;
    public static final int tongyong_icon_yuyin_luyin5=0x7f0201ce;
    public static final int tongyong_icon_yuyin_luyin6=0x7f0201cf;
    public static final int tongyong_icon_yuyin_quxiao=0x7f0201d0;
    /**
     * The umeng_socialize_ names form one contiguous block of 78 entries, from entry 0x1d1 (465)
     * to 0x21e (542), only because they share that prefix. Nothing in this class ties them
     * together, and their IDs work like any other drawable ID.
     */
    public static final int umeng_socialize_action_back=0x7f0201d1;
    public static final int umeng_socialize_action_back_normal=0x7f0201d2;
    public static final int umeng_socialize_action_back_selected=0x7f0201d3;
    public static final int umeng_socialize_at_button=0x7f0201d4;
    public static final int umeng_socialize_at_normal=0x7f0201d5;
    public static final int umeng_socialize_at_selected=0x7f0201d6;
    public static final int umeng_socialize_bind_bg=0x7f0201d7;
    public static final int umeng_socialize_button_blue=0x7f0201d8;
    public static final int umeng_socialize_button_grey=0x7f0201d9;
    public static final int umeng_socialize_button_grey_blue=0x7f0201da;
    public static final int umeng_socialize_button_login=0x7f0201db;
    public static final int umeng_socialize_button_login_normal=0x7f0201dc;
    public static final int umeng_socialize_button_login_pressed=0x7f0201dd;
    public static final int umeng_socialize_button_red=0x7f0201de;
    public static final int umeng_socialize_button_red_blue=0x7f0201df;
    public static final int umeng_socialize_button_white=0x7f0201e0;
    public static final int umeng_socialize_button_white_blue=0x7f0201e1;
    public static final int umeng_socialize_default_avatar=0x7f0201e2;
    public static final int umeng_socialize_douban_off=0x7f0201e3;
    public static final int umeng_socialize_douban_on=0x7f0201e4;
    public static final int umeng_socialize_facebook=0x7f0201e5;
    public static final int umeng_socialize_fetch_image=0x7f0201e6;
    public static final int umeng_socialize_follow_check=0x7f0201e7;
    public static final int umeng_socialize_follow_off=0x7f0201e8;
    public static final int umeng_socialize_follow_on=0x7f0201e9;
    public static final int umeng_socialize_google=0x7f0201ea;
    public static final int umeng_socialize_light_bar_bg=0x7f0201eb;
    public static final int umeng_socialize_light_bar_bg_pad=0x7f0201ec;
    public static final int umeng_socialize_location_ic=0x7f0201ed;
    public static final int umeng_socialize_location_off=0x7f0201ee;
    public static final int umeng_socialize_location_on=0x7f0201ef;
    public static final int umeng_socialize_nav_bar_bg=0x7f0201f0;
    public static final int umeng_socialize_nav_bar_bg_pad=0x7f0201f1;
    public static final int umeng_socialize_oauth_check=0x7f0201f2;
    public static final int umeng_socialize_oauth_check_off=0x7f0201f3;
    public static final int umeng_socialize_oauth_check_on=0x7f0201f4;
    public static final int umeng_socialize_qq_off=0x7f0201f5;
    public static final int umeng_socialize_qq_on=0x7f0201f6;
    public static final int umeng_socialize_qzone_off=0x7f0201f7;
    public static final int umeng_socialize_qzone_on=0x7f0201f8;
    public static final int umeng_socialize_refersh=0x7f0201f9;
    public static final int umeng_socialize_renren_off=0x7f0201fa;
    public static final int umeng_socialize_renren_on=0x7f0201fb;
    public static final int umeng_socialize_search_icon=0x7f0201fc;
    public static final int umeng_socialize_shape_solid_black=0x7f0201fd;
    public static final int umeng_socialize_shape_solid_grey=0x7f0201fe;
    public static final int umeng_socialize_share_music=0x7f0201ff;
    public static final int umeng_socialize_share_pic=0x7f020200;
    public static final int umeng_socialize_share_to_button=0x7f020201;
    public static final int umeng_socialize_share_transparent_corner=0x7f020202;
    public static final int umeng_socialize_share_video=0x7f020203;
    public static final int umeng_socialize_shareboard_item_background=0x7f020204;
    public static final int umeng_socialize_sidebar_normal=0x7f020205;
    public static final int umeng_socialize_sidebar_selected=0x7f020206;
    public static final int umeng_socialize_sidebar_selector=0x7f020207;
    public static final int umeng_socialize_sina_off=0x7f020208;
    public static final int umeng_socialize_sina_on=0x7f020209;
    public static final int umeng_socialize_title_back_bt=0x7f02020a;
    public static final int umeng_socialize_title_back_bt_normal=0x7f02020b;
    public static final int umeng_socialize_title_back_bt_selected=0x7f02020c;
    public static final int umeng_socialize_title_right_bt=0x7f02020d;
    public static final int umeng_socialize_title_right_bt_normal=0x7f02020e;
    public static final int umeng_socialize_title_right_bt_selected=0x7f02020f;
    public static final int umeng_socialize_title_tab_button_left=0x7f020210;
    public static final int umeng_socialize_title_tab_button_right=0x7f020211;
    public static final int umeng_socialize_title_tab_left_normal=0x7f020212;
    public static final int umeng_socialize_title_tab_left_pressed=0x7f020213;
    public static final int umeng_socialize_title_tab_right_normal=0x7f020214;
    public static final int umeng_socialize_title_tab_right_pressed=0x7f020215;
    public static final int umeng_socialize_twitter=0x7f020216;
    public static final int umeng_socialize_tx_off=0x7f020217;
    public static final int umeng_socialize_tx_on=0x7f020218;
    public static final int umeng_socialize_wechat=0x7f020219;
    public static final int umeng_socialize_wechat_gray=0x7f02021a;
    public static final int umeng_socialize_window_shadow_pad=0x7f02021b;
    public static final int umeng_socialize_wxcircle=0x7f02021c;
    public static final int umeng_socialize_wxcircle_gray=0x7f02021d;
    public static final int umeng_socialize_x_button=0x7f02021e;
    /**
     * unchecked (0x21f) follows directly after the last umeng_socialize_ entry,
     * umeng_socialize_x_button at 0x21e, because 'm' sorts below 'n' at the second character.
     */
    public static final int unchecked=0x7f02021f;
    public static final int update_progress_bar_style=0x7f020220;
    public static final int update_version_version_desc_icon=0x7f020221;
    public static final int uploadhead=0x7f020222;
    public static final int version_number=0x7f020223;
    public static final int vertical_line=0x7f020224;
    public static final int video_blue=0x7f020225;
    public static final int video_dark=0x7f020226;
    public static final int video_detail=0x7f020227;
    public static final int video_detail_player_pause=0x7f020228;
    public static final int video_detail_player_start=0x7f020229;
    public static final int video_gray=0x7f02022a;
    public static final int video_pause_bg=0x7f02022b;
    public static final int video_player_bg=0x7f02022c;
    public static final int video_white=0x7f02022d;
    public static final int videotime=0x7f02022e;
    public static final int voice=0x7f02022f;
    public static final int voice_background=0x7f020230;
    public static final int voice_blue=0x7f020231;
    public static final int voice_white=0x7f020232;
    public static final int volumn_bg=0x7f020233;
    public static final int volumn_front=0x7f020234;
    public static final int volumn_primary=0x7f020235;
    /**
     * vp_navi_1 to vp_navi_4 have single-digit suffixes and no tenth member, so their IDs 0x236 to
     * 0x239 run in numeric order, and vp_navi_1 + (n - 1) gives vp_navi_n for n from 1 to 4.
     */
    public static final int vp_navi_1=0x7f020236;
    public static final int vp_navi_2=0x7f020237;
    public static final int vp_navi_3=0x7f020238;
    public static final int vp_navi_4=0x7f020239;
    public static final int weibo=0x7f02023a;
    public static final int weixin=0x7f02023b;
    public static final int wenzi=0x7f02023c;
    public static final int wheel_bg=0x7f02023d;
    public static final int wheel_val=0x7f02023e;
    public static final int wo_bg1=0x7f02023f;
    public static final int wo_blue=0x7f020240;
    public static final int wo_gray=0x7f020241;
    public static final int xinxiang=0x7f020242;
    public static final int yanzhengba=0x7f020243;
    public static final int yes=0x7f020244;
    public static final int yes2=0x7f020245;
    public static final int yes3=0x7f020246;
    public static final int yiwang=0x7f020247;
    public static final int yuying=0x7f020248;
    public static final int zan=0x7f020249;
    /**
     * Last entry, at index 0x24a = 586, which gives 587 IDs in all. In decimal this value is
     * 2130838090. A larger value with the same 0x7f02 prefix names no entry in this table.
     */
    public static final int zan_black=0x7f02024a;
    /**
     * The class has a public no-argument constructor, but every field is static and an instance
     * carries no state. Creating one therefore adds nothing, and the fields are meant to be read
     * through the class name.
     */
    public R$drawable() {}
}
