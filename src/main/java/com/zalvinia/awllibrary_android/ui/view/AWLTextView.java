/*
 * Text view that sets its typeface from a font file in the app's assets, named either by an XML
 * attribute at inflation or later through setFont; any failure to load the font is printed and the
 * current typeface is kept.
 */
package com.zalvinia.awllibrary_android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalvinia.awllibrary_android.StyleableIds;

public class AWLTextView extends TextView {

    /**
     * This code-only constructor reads no attributes, so no custom font is applied until setFont
     * is called.
     */
    public AWLTextView(Context context) {
        super(context);
    }

    public AWLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

	public AWLTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        applyAttributes(context, attrs);
	}


    private void applyAttributes(Context context, AttributeSet attrs) {
        // fontName is read as a font file name under the assets fonts folder.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.AWLTextView);
        String font = typedArray.getString(StyleableIds.AWLTextView_fontName);
        loadFont(context, font);
        typedArray.recycle();
    }

    private void loadFont(Context context, String font) {
        try {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
            this.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the font the same way as loadFont, but with the view's own context, so it can be
     * called at any time after construction.
     */
    public void setFont(String font) {
		try {
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + font);
			this.setTypeface(tf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
