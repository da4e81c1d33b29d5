package com.zalvinia.trinkrechner;

/**
 * Receives the clamped digits of a NumberEditText, or an empty text, when its input ends.
 */
public interface UserInputListener {
    public void onValueEntered(CharSequence value);
}
