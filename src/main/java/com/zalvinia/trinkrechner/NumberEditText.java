/*
 * Integer input field that keeps its committed value in text and shows it in two ways: while
 * focused, the bare digits limited to three characters; after editing ends, the value clamped to
 * minValue..maxValue followed by a space and the suffix. Focus changes and the keyboard's Done
 * action switch between the two, and each clamp reports the value to the listener. The range,
 * suffix and listener need to be set before setValue or the first loss of focus.
 */
package com.zalvinia.trinkrechner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class NumberEditText extends EditText implements TextView.OnEditorActionListener, View.OnFocusChangeListener {

    private int minValue;

    private int maxValue;

    /**
     * Committed value without the suffix; an empty sequence means no value.
     */
    CharSequence text = "";

    /**
     * True only while the view is setting its own text.
     */
    boolean updating = false;

    UserInputListener listener;

    private String suffix;

    public NumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberEditText(Context context) {
        super(context);
        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        this.setOnFocusChangeListener(this);
        this.setOnEditorActionListener(this);

        this.setFocusable(true);
        this.setClickable(true);
        this.setFocusableInTouchMode(true);

        this.addTextChangedListener(new InputWatcher(this));

    }

    private void applyLimits() {
        int value;

        // Empty input is neither clamped nor rewritten, but the listener still receives the empty
        // value. Otherwise, with min 6 and max 120, "150" becomes "120" and "3" becomes "6";
        // parseInt requires text to hold plain digits.
        if (text.length() != 0) {

            value = Integer.parseInt(text.toString());

            if (value < this.minValue) {
                value = minValue;
            }

            if (value > this.maxValue) {
                value = maxValue;
            }

            text = Integer.toString(value);

            updating = true;
            // The three-character filter set on focus is widened first so that the suffix fits.
            this.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
            this.setText(text + " " + suffix);
            notifyListener();

            updating = false;

        } else {
            notifyListener();
        }
    }

    private void showRawValue() {
        updating = true;
        // Clearing the text and then appending leaves the cursor after the digits.
        this.setText("");
        this.append(text);
        updating = false;
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onValueEntered(text);
        }
    }

    public void setValue(CharSequence text) {
        this.text = text;
        applyLimits();
    }

    public int getMaxPossibleValue() {
        return maxValue;
    }

    public int getMinPossibleValue() {
        return minValue;
    }

    public String getSuffix() {
        return suffix;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done clears focus, which runs onFocusChange to clamp, notify and hide the keyboard;
        // returning false keeps the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.clearFocus();
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Set on every focus change; on loss of focus a non-empty value widens it again inside
        // applyLimits.
        this.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });

        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (hasFocus) {
            showRawValue();
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            applyLimits();

            // Hide keyboard
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void setMaxPossibleValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinPossibleValue(int minValue) {
        this.minValue = minValue;
    }

    public void setOnUserInputEndListener(UserInputListener listener) {
        this.listener = listener;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
