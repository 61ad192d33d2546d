/*
 * Holds integer IDs for custom view attributes, all with package byte 0x7f and type byte 0x01.
 * Views read these attributes from layout XML through the obtainStyledAttributes machinery.
 */
package com.evnelor.mpvideo;

public final class R$attr {
        /**
         * Declaration order is not ID order. For example, animat_id is entry 0x0c while animate is
         * 0x15. The 22 constants cover entries 0x00 to 0x15 with none repeated. The attr border
         * (0x7f010004) and the dimen border are distinct resources with different IDs.
         */
        public static final int animat_id=0x7f01000c;
        public static final int animate=0x7f010015;
        public static final int border=0x7f010004;
        public static final int border_color=0x7f010006;
        public static final int border_width=0x7f010005;
        public static final int borderWidth=0x7f010010;
        public static final int childSize=0x7f010002;
        public static final int circularImageViewStyle=0x7f010008;
        public static final int focus_fail_id=0x7f01000f;
        public static final int focus_focusing_id=0x7f01000d;
        public static final int focus_success_id=0x7f01000e;
        public static final int fromDegrees=0x7f010000;
        public static final int header=0x7f010009;
        public static final int headerHeight=0x7f01000a;
        public static final int headerVisibleHeight=0x7f01000b;
        public static final int leftHolderWidth=0x7f010003;
        public static final int offBorderColor=0x7f010011;
        public static final int offColor=0x7f010012;
        public static final int onColor=0x7f010013;
        public static final int shadow=0x7f010007;
        public static final int spotColor=0x7f010014;
        public static final int toDegrees=0x7f010001;
    }
