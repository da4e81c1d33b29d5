/*
 * Holds one int value per attribute name, as static fields. The same values reappear in the
 * StyleableIds arrays, so CircleLayout reads angleOffset, angleRange and innerRadius there by
 * their index constants rather than through these fields.
 */
package com.zalvinia.awllibrary_android;

public final class AttrIds {
    public static int abstractWheelViewStyle = 0x7f01000f;
    public static int angleOffset = 0x7f010001;
    public static int angleRange = 0x7f010002;
    public static int fontName = 0x7f010003;
    public static int innerRadius = 0x7f010000;
    public static int isAllVisible = 0x7f010005;
    public static int isCyclic = 0x7f01000c;
    public static int itemOffsetPercent = 0x7f010006;
    public static int itemsDimmedAlpha = 0x7f01000b;
    public static int itemsPadding = 0x7f010007;
    public static int selectionDivider = 0x7f01000a;
    public static int selectionDividerActiveAlpha = 0x7f010009;
    public static int selectionDividerDimmedAlpha = 0x7f010008;
    public static int selectionDividerHeight = 0x7f01000d;
    public static int selectionDividerWidth = 0x7f01000e;
    public static int visibleItems = 0x7f010004;
}
