/*
 * Groups the values from AttrIds into one int array per styled component, each with index
 * constants that name an attribute's slot in that array. A caller passes an array to
 * obtainStyledAttributes and reads each value back by its index, as CircleLayout does with its
 * three-entry array.
 */
package com.zalvinia.awllibrary_android;

public final class StyleableIds {
    public static final int[] AWLTextView = { 0x7f010003 };
    public static int AWLTextView_fontName = 0;
    public static final int[] AbstractWheelView = { 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c };
    /**
     * Each index is the attribute's position in the array above: slot 1 holds 0x7f010005, the
     * value of AttrIds.isAllVisible, so the constant is 1.
     */
    public static int AbstractWheelView_isAllVisible = 1;
    public static int AbstractWheelView_isCyclic = 8;
    public static int AbstractWheelView_itemOffsetPercent = 2;
    public static int AbstractWheelView_itemsDimmedAlpha = 7;
    public static int AbstractWheelView_itemsPadding = 3;
    public static int AbstractWheelView_selectionDivider = 6;
    public static int AbstractWheelView_selectionDividerActiveAlpha = 5;
    public static int AbstractWheelView_selectionDividerDimmedAlpha = 4;
    public static int AbstractWheelView_visibleItems = 0;
    public static final int[] CircleLayout = { 0x7f010000, 0x7f010001, 0x7f010002 };
    public static int CircleLayout_angleOffset = 1;
    public static int CircleLayout_angleRange = 2;
    public static int CircleLayout_innerRadius = 0;
    public static final int[] WheelHorizontalView = { 0x7f01000e };
    public static int WheelHorizontalView_selectionDividerWidth = 0;
    public static final int[] WheelVerticalView = { 0x7f01000d };
    public static int WheelVerticalView_selectionDividerHeight = 0;
}
