/*
 * Maps each layout resource name to the int ID that Android's resource tools give it, so code can
 * pass these constants to calls such as Activity.setContentView or LayoutInflater.inflate instead
 * of naming layout files. Each ID follows the platform's 0xPPTTEEEE form: package 0x7F, type 0x03
 * for layouts here, and a 16-bit entry index in the low bits. The fields are numbered in the
 * listed order, one apart with no gaps, so the values run from 2130903040 to 2130903248. Every
 * field is a static final int compile-time constant, so Java copies its value into each class that
 * reads it.
 */
package com.evnelor.mpvideo;

/**
 * Holds nothing but constants, and their values must match the IDs in the app's compiled resource
 * table; if a number here is edited without rebuilding that table, inflating by that ID loads a
 * different layout or throws Resources.NotFoundException. Because the values are inlined at
 * compile time, classes already compiled against old numbers keep them until they are recompiled
 * too.
 */
public final class R$layout {
    /**
     * Entry 0 of the layout type: 2130903040 is 0x7F030000, so its low 16 bits are zero, and each
     * field below adds one to the previous value.
     */
    public static final int activity_addfriends = 2130903040;
    public static final int activity_addfriendsbymobile = 2130903041;
    public static final int activity_agreement = 2130903042;
    public static final int activity_aimu = 2130903043;
    public static final int activity_attention = 2130903044;
    public static final int activity_brotherhood = 2130903045;
    public static final int activity_capture = 2130903046;
    public static final int activity_changename = 2130903047;
    public static final int activity_chatinvite = 2130903048;
    public static final int activity_commentandreply = 2130903049;
    public static final int activity_fans = 2130903050;
    public static final int activity_fillinfo = 2130903051;
    public static final int activity_film = 2130903052;
    public static final int activity_friendsdetail = 2130903053;
    public static final int activity_funcintro = 2130903054;
    public static final int activity_function = 2130903055;
    public static final int activity_functionintro = 2130903056;
    public static final int activity_groupchat_createchat = 2130903057;
    public static final int activity_groupchat_host = 2130903058;
    public static final int activity_groupchat_voice = 2130903059;
    public static final int activity_haoyou = 2130903060;
    public static final int activity_hub = 2130903061;
    public static final int activity_introduction = 2130903062;
    public static final int activity_invitefriends = 2130903063;
    public static final int activity_invitefromcontact = 2130903064;
    public static final int activity_jubao = 2130903065;
    public static final int activity_life = 2130903066;
    public static final int activity_login = 2130903067;
    public static final int activity_mailbox = 2130903068;
    /**
     * Entry 29 (2130903069 − 2130903040 = 29); a layout's position in this list, not its name,
     * decides its number.
     */
    public static final int activity_main = 2130903069;
    public static final int activity_memory = 2130903070;
    public static final int activity_myfriend = 2130903071;
    public static final int activity_notice = 2130903072;
    public static final int activity_personaldata = 2130903073;
    public static final int activity_personalinfovideo = 2130903074;
    public static final int activity_praiselist = 2130903075;
    public static final int activity_qrcodes = 2130903076;
    public static final int activity_record = 2130903077;
    public static final int activity_register = 2130903078;
    public static final int activity_remarks = 2130903079;
    public static final int activity_remove = 2130903080;
    public static final int activity_select_picture = 2130903081;
    public static final int activity_selecttag = 2130903082;
    public static final int activity_setmpid = 2130903083;
    public static final int activity_setting = 2130903084;
    public static final int activity_skill = 2130903085;
    public static final int activity_start = 2130903086;
    public static final int activity_systemmsg = 2130903087;
    public static final int activity_telephone = 2130903088;
    public static final int activity_weixin_share = 2130903089;
    public static final int activity_whipersinfo = 2130903090;
    public static final int activity_whisper = 2130903091;
    public static final int activity_whisperreadbox = 2130903092;
    public static final int activity_withme_info = 2130903093;
    public static final int activity_withme_option = 2130903094;
    public static final int activity_write = 2130903095;
    public static final int activity_zhuisui = 2130903096;
    /**
     * Placed after the activity_ names because names are compared character by character, and
     * "acy" follows "act"; its value 2130903097 makes it entry 57.
     */
    public static final int acy_test = 2130903097;
    public static final int album = 2130903098;
    public static final int album_bottom_bar = 2130903099;
    public static final int album_header_bar = 2130903100;
    public static final int album_item_bottom_bar = 2130903101;
    public static final int album_item_header_bar = 2130903102;
    public static final int albumitem = 2130903103;
    public static final int alertdialog_tempsave = 2130903104;
    public static final int arc_menu = 2130903105;
    public static final int aty_cut = 2130903106;
    public static final int aty_filter = 2130903107;
    public static final int aty_gridimage = 2130903108;
    public static final int aty_imageviewpager = 2130903109;
    public static final int aty_scalelogo = 2130903110;
    public static final int aty_search = 2130903111;
    public static final int aty_subtitle = 2130903112;
    public static final int aty_timedate = 2130903113;
    public static final int aty_whiperreply = 2130903114;
    public static final int aty_xiehou = 2130903115;
    /**
     * Entry 76 (2130903116 − 2130903040); the count keeps rising by one across the change from
     * aty_ names to camera.
     */
    public static final int camera = 2130903116;
    public static final int cameracontainer = 2130903117;
    public static final int changpassword = 2130903118;
    public static final int citypickdialog = 2130903119;
    public static final int common_datetime = 2130903120;
    public static final int contactheaderview = 2130903121;
    public static final int datepickdialog = 2130903122;
    public static final int deletechatdialog = 2130903123;
    public static final int deletecircle = 2130903124;
    public static final int dialog = 2130903125;
    public static final int dialog_qrcode = 2130903126;
    public static final int dialog_yiwang = 2130903127;
    public static final int download_apk_file_notification_view = 2130903128;
    public static final int feedback = 2130903129;
    public static final int fgt_searchname = 2130903130;
    public static final int fgt_searchtag = 2130903131;
    public static final int findpassword = 2130903132;
    public static final int forgetdialog = 2130903133;
    /**
     * Entry 94, 0x7F03005E; the fragment_ group runs from here to fragment_wonderful at entry 106,
     * thirteen consecutive layouts.
     */
    public static final int fragment_contact = 2130903134;
    public static final int fragment_contact_invite = 2130903135;
    public static final int fragment_discovery = 2130903136;
    public static final int fragment_groupchat_addtochat = 2130903137;
    public static final int fragment_groupchat_chatalert = 2130903138;
    public static final int fragment_groupchat_chatrecord = 2130903139;
    public static final int fragment_groupchat_groupchatinfo = 2130903140;
    public static final int fragment_label = 2130903141;
    public static final int fragment_menubar = 2130903142;
    public static final int fragment_persondynamic = 2130903143;
    public static final int fragment_picture = 2130903144;
    public static final int fragment_picture_item = 2130903145;
    public static final int fragment_wonderful = 2130903146;
    public static final int grid_item_picture = 2130903147;
    public static final int guide_navi = 2130903148;
    public static final int headerview_hotusers = 2130903149;
    public static final int intereselectwindow = 2130903150;
    /**
     * Starts the item_ block, which runs from item_aimu at entry 111 to item_zhuisui at entry 155:
     * 45 layouts, still one apart with no gaps.
     */
    public static final int item_aimu = 2130903151;
    public static final int item_album_grid = 2130903152;
    public static final int item_album_pager = 2130903153;
    public static final int item_call_contact = 2130903154;
    public static final int item_call_record = 2130903155;
    public static final int item_chatgroup = 2130903156;
    public static final int item_chatrecord = 2130903157;
    public static final int item_commentandreply = 2130903158;
    public static final int item_commentreply = 2130903159;
    public static final int item_commentreply_head = 2130903160;
    public static final int item_contact_list = 2130903161;
    public static final int item_contact_listisfriend = 2130903162;
    public static final int item_discovery = 2130903163;
    public static final int item_discovery_grid = 2130903164;
    public static final int item_discovery_nvde = 2130903165;
    public static final int item_fans = 2130903166;
    public static final int item_gallery_film = 2130903167;
    public static final int item_gridimage = 2130903168;
    public static final int item_gridimage_string = 2130903169;
    public static final int item_gridimageview = 2130903170;
    public static final int item_groupcharinfo = 2130903171;
    public static final int item_groupchat_voice = 2130903172;
    public static final int item_haoyou = 2130903173;
    public static final int item_horizontallistview = 2130903174;
    public static final int item_invitefriends_list = 2130903175;
    public static final int item_life = 2130903176;
    public static final int item_listview_picfragment = 2130903177;
    public static final int item_mailbox_listview = 2130903178;
    public static final int item_memory = 2130903179;
    public static final int item_myhub = 2130903180;
    public static final int item_perfooterview = 2130903181;
    public static final int item_personalwonderful = 2130903182;
    public static final int item_priselist = 2130903183;
    public static final int item_record = 2130903184;
    public static final int item_replyarticle = 2130903185;
    public static final int item_replyarticle_new = 2130903186;
    public static final int item_shakefriends = 2130903187;
    public static final int item_skilltag = 2130903188;
    public static final int item_super_square_list = 2130903189;
    public static final int item_systemmssage = 2130903190;
    public static final int item_vpitem = 2130903191;
    public static final int item_whispermail = 2130903192;
    public static final int item_wonderful_listview = 2130903193;
    public static final int item_wonderful_vp = 2130903194;
    public static final int item_zhuisui = 2130903195;
    /**
     * Entry 156 directly follows item_zhuisui at 155, so the numbering carries on unbroken across
     * name groups.
     */
    public static final int layout_gv_main_item = 2130903196;
    public static final int list_dir_item = 2130903197;
    public static final int loading_dialog = 2130903198;
    public static final int modifydata = 2130903199;
    public static final int mydialog = 2130903200;
    public static final int newpassword = 2130903201;
    public static final int notificationmessage = 2130903202;
    /**
     * Entry 163 (2130903203 − 2130903040); refresh_footer and refresh_header below are entries 169
     * and 170.
     */
    public static final int player = 2130903203;
    public static final int popupwindow_mode = 2130903204;
    public static final int popupwindow_strength = 2130903205;
    public static final int popupwindows_option = 2130903206;
    public static final int popwindow_picorselect = 2130903207;
    public static final int postarticle = 2130903208;
    public static final int refresh_footer = 2130903209;
    public static final int refresh_header = 2130903210;
    public static final int registoutdialog = 2130903211;
    public static final int second_prompt_dialog = 2130903212;
    public static final int select_pic_popupwindow = 2130903213;
    public static final int select_recommend_popupwindow = 2130903214;
    public static final int select_share_popupwindow = 2130903215;
    public static final int selector_textcolor_tag_status = 2130903216;
    public static final int selectpicpopupwindow = 2130903217;
    public static final int shaixuan_popupwindow = 2130903218;
    public static final int shape_recommendtag_imgbg = 2130903219;
    public static final int share_friendsdetail = 2130903220;
    public static final int share_wonderful = 2130903221;
    public static final int simple_item = 2130903222;
    /**
     * The umeng_ entries, from 2130903223 to 2130903242, are 20 consecutive IDs in this same type
     * and package 0x7F, so code reaches them through this class like any other layout.
     */
    public static final int umeng_bak_at_list = 2130903223;
    public static final int umeng_bak_at_list_item = 2130903224;
    public static final int umeng_bak_platform_item_simple = 2130903225;
    public static final int umeng_bak_platform_selector_dialog = 2130903226;
    public static final int umeng_socialize_at_item = 2130903227;
    public static final int umeng_socialize_at_overlay = 2130903228;
    public static final int umeng_socialize_at_view = 2130903229;
    public static final int umeng_socialize_base_alert_dialog = 2130903230;
    public static final int umeng_socialize_base_alert_dialog_button = 2130903231;
    public static final int umeng_socialize_bind_select_dialog = 2130903232;
    public static final int umeng_socialize_composer_header = 2130903233;
    public static final int umeng_socialize_failed_load_page = 2130903234;
    public static final int umeng_socialize_full_alert_dialog = 2130903235;
    public static final int umeng_socialize_full_alert_dialog_item = 2130903236;
    public static final int umeng_socialize_full_curtain = 2130903237;
    public static final int umeng_socialize_oauth_dialog = 2130903238;
    public static final int umeng_socialize_post_share = 2130903239;
    public static final int umeng_socialize_shareboard_item = 2130903240;
    public static final int umeng_socialize_simple_spinner_item = 2130903241;
    public static final int umeng_socialize_titile_bar = 2130903242;
    /**
     * Entry 203 follows the umeng_ block, which ends at entry 202.
     */
    public static final int unfocusdialog = 2130903243;
    public static final int update_progress = 2130903244;
    public static final int video_bottom_bar = 2130903245;
    public static final int videorecord = 2130903246;
    public static final int videorecord_bottom_bar = 2130903247;
    /**
     * Last entry: 2130903248 is 0x7F0300D0, index 208, so the class holds 209 layout IDs; code
     * should refer to the field, never to the raw number, since the number depends on the
     * position.
     */
    public static final int zhongjiang = 2130903248;
    
}
