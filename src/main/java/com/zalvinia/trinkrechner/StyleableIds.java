package com.zalvinia.trinkrechner;

/**
 * Styled properties declared with XML
 */
public final class StyleableIds {

    /**
     * The value for the styleable CircleLayout_innerRadius.
     */
    public static final int CircleLayout_innerRadius = 0;

    /**
     * The value for the styleable CircleLayout_angleOffset.
     */
    public static final int CircleLayout_angleOffset = 1;

    /**
     * The value for the styleable CircleLayout_angleRange.
     */
    public static final int CircleLayout_angleRange = 2;

    /**
     * The value for the styleable AbstractWheelView_visibleItems.
     */
    public static final int AbstractWheelView_visibleItems = 0;

    /**
     * The value for the styleable AbstractWheelView_isAllVisible.
     */
    public static final int AbstractWheelView_isAllVisible = 1;

    /**
     * The value for the styleable AbstractWheelView_itemOffsetPercent.
     */
    public static final int AbstractWheelView_itemOffsetPercent = 2;

    /**
     * The value for the styleable AbstractWheelView_itemsPadding.
     */
    public static final int AbstractWheelView_itemsPadding = 3;

    /**
     * The value for the styleable AbstractWheelView_selectionDividerDimmedAlpha.
     */
    public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;

    /**
     * The value for the styleable AbstractWheelView_selectionDividerActiveAlpha.
     */
    public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;

    /**
     * The value for the styleable AbstractWheelView_selectionDivider.
     */
    public static final int AbstractWheelView_selectionDivider = 6;

    /**
     * The value for the styleable AbstractWheelView_itemsDimmedAlpha.
     */
    public static final int AbstractWheelView_itemsDimmedAlpha = 7;

    /**
     * The value for the styleable AbstractWheelView_isCyclic.
     */
    public static final int AbstractWheelView_isCyclic = 8;

    /**
     * The value for the styleable AWLTextView_fontName.
     */
    public static final int AWLTextView_fontName = 0;

    /**
     * The value for the styleable DraggableSportArtView_name.
     */
    public static final int DraggableSportArtView_name = 0;

    /**
     * The value for the styleable WheelVerticalView_selectionDividerHeight.
     */
    public static final int WheelVerticalView_selectionDividerHeight = 0;

    /**
     * The value for the styleable WheelHorizontalView_selectionDividerWidth.
     */
    public static final int WheelHorizontalView_selectionDividerWidth = 0;

    /**
     * Each array lists attribute ids in index order, and the matching _name constants above index
     * into it. For example, CircleLayout_angleRange = 2 reads the third entry. Reordering an array
     * or changing a constant breaks that pairing.
     */
    public static final int[] CircleLayout = {2130771968, 2130771969, 2130771970};

    /**
     * Nine entries, one for each AbstractWheelView_ index from 0 to 8.
     */
    public static final int[] AbstractWheelView = {2130771972, 2130771973,
            2130771974, 2130771975, 2130771976,
            2130771977, 2130771978, 2130771979,
            2130771980};

    /**
     * Single-entry arrays are read only at index 0, which is the value of their one constant
     * above.
     */
    public static final int[] AWLTextView = {2130771971};

    public static final int[] DraggableSportArtView = {2130771984};

    public static final int[] WheelVerticalView = {2130771981};

    public static final int[] WheelHorizontalView = {2130771982};
}
