/*
 * Maps each animation resource name to its integer resource ID as a compile-time constant, which
 * callers pass to Android APIs such as AnimationUtils.loadAnimation or
 * Activity.overridePendingTransition. Each ID follows the platform's 0xPPTTEEEE layout: package
 * byte 0x7f, a type byte of 0x04 shared by every constant here, and a 16-bit entry index.
 */
package com.evnelor.mpvideo;

public final class R$anim {
        /**
         * The 18 entries run 0x0000 to 0x0011 in declaration order. Because these are constant
         * variables, javac copies the values into every class that reads them, so a changed value
         * only takes effect in classes that are recompiled.
         */
        public static final int anim_playsound=0x7f040000;
        public static final int anim_showsound=0x7f040001;
        public static final int animation_lihe=0x7f040002;
        public static final int dialog_load_animation=0x7f040003;
        public static final int focusview_show=0x7f040004;
        public static final int push_bottom_in=0x7f040005;
        public static final int push_bottom_in2=0x7f040006;
        public static final int push_bottom_out=0x7f040007;
        public static final int rotate_imageview=0x7f040008;
        public static final int rotate_menu_toleft=0x7f040009;
        public static final int rotate_menu_toright=0x7f04000a;
        public static final int tempview_show=0x7f04000b;
        public static final int umeng_socialize_fade_in=0x7f04000c;
        public static final int umeng_socialize_fade_out=0x7f04000d;
        public static final int umeng_socialize_shareboard_animation_in=0x7f04000e;
        public static final int umeng_socialize_shareboard_animation_out=0x7f04000f;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040010;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040011;
    }
