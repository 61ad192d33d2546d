/*
 * Pairs each custom view's array of attribute IDs with index constants for reading a TypedArray. A
 * view passes an array such as ToggleButton to obtainStyledAttributes, and the returned values
 * keep the same order, so ToggleButton_animate = 5 reads attribute 2130771989. The index constants
 * are listed by name, not by position.
 */
package com.evnelor.mpvideo;

public final class R$styleable {
    /**
     * ArcMenu below repeats these same three attribute IDs, so both views read childSize,
     * fromDegrees and toDegrees from the same attributes.
     */
    public static final int[] ArcLayout = {2130771968, 2130771969, 2130771970};
    public static final int ArcLayout_childSize = 2;
    public static final int ArcLayout_fromDegrees = 0;
    public static final int ArcLayout_toDegrees = 1;
    public static final int[] ArcMenu = {2130771968, 2130771969, 2130771970};
    public static final int ArcMenu_childSize = 2;
    public static final int ArcMenu_fromDegrees = 0;
    public static final int ArcMenu_toDegrees = 1;
    /**
     * The indices follow the array, not the names: border_color is 2, which reads 2130771974, and
     * border_width is 1, which reads 2130771973, so swapping them would read the wrong attribute.
     */
    public static final int[] CircularImageView = {2130771972, 2130771973, 2130771974, 2130771975};
    public static final int CircularImageView_border = 0;
    public static final int CircularImageView_border_color = 2;
    public static final int CircularImageView_border_width = 1;
    public static final int CircularImageView_shadow = 3;
    public static final int[] FocusImageView = {2130771981, 2130771982, 2130771983};
    public static final int FocusImageView_focus_fail_id = 2;
    public static final int FocusImageView_focus_focusing_id = 0;
    public static final int FocusImageView_focus_success_id = 1;
    public static final int[] PullScrollView = {2130771977, 2130771978, 2130771979};
    public static final int PullScrollView_header = 0;
    public static final int PullScrollView_headerHeight = 1;
    public static final int PullScrollView_headerVisibleHeight = 2;
    public static final int[] RayLayout = {2130771971};
    public static final int RayLayout_leftHolderWidth = 0;
    public static final int[] TempImageView = {2130771980};
    public static final int TempImageView_animat_id = 0;
    /**
     * A one-element array, so index 0 is its only valid index and reads attribute 2130771976.
     */
    public static final int[] Theme = {2130771976};
    public static final int Theme_circularImageViewStyle = 0;
    public static final int[] ToggleButton = {2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989};
    public static final int ToggleButton_animate = 5;
    public static final int ToggleButton_borderWidth = 0;
    public static final int ToggleButton_offBorderColor = 1;
    public static final int ToggleButton_offColor = 2;
    public static final int ToggleButton_onColor = 3;
    public static final int ToggleButton_spotColor = 4;
    
}
