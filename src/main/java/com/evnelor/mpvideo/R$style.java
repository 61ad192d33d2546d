/*
 * Maps style and theme names to IDs of type 0x09 (0x7F09xxxx), which are passed to calls such as
 * Activity.setTheme or a Dialog constructor. The 23 fields use entries between 0 and 22 and are
 * listed by name, not by ID.
 */
package com.evnelor.mpvideo;

public final class R$style {
    public static final int AppBaseTheme = 2131296256;
    /**
     * Entry 2, while AppBaseTheme is entry 0 and my_edittext_style is entry 1, so the listed order
     * does not follow the numbers.
     */
    public static final int AppTheme = 2131296258;
    public static final int CheckboxTheme = 2131296260;
    public static final int Choose = 2131296259;
    public static final int Dialog = 2131296263;
    public static final int NoTitle = 2131296261;
    public static final int Theme_UMDefault = 2131296275;
    public static final int Theme_UMDialog = 2131296274;
    public static final int loading_dialog = 2131296265;
    public static final int my_edittext_style = 2131296257;
    public static final int praiseCheckboxTheme = 2131296262;
    public static final int umeng_socialize_action_bar_item_im = 2131296267;
    public static final int umeng_socialize_action_bar_item_tv = 2131296268;
    public static final int umeng_socialize_action_bar_itemlayout = 2131296266;
    public static final int umeng_socialize_dialog_anim_fade = 2131296272;
    public static final int umeng_socialize_dialog_animations = 2131296271;
    public static final int umeng_socialize_divider = 2131296276;
    public static final int umeng_socialize_edit_padding = 2131296278;
    public static final int umeng_socialize_list_item = 2131296277;
    public static final int umeng_socialize_popup_dialog = 2131296270;
    public static final int umeng_socialize_popup_dialog_anim = 2131296269;
    public static final int umeng_socialize_shareboard_animation = 2131296273;
    public static final int video_detail_player_bottom_btn = 2131296264;
    
}
