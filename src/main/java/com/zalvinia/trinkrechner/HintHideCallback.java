/*
 * Declares one callback, hideHint, for hiding a hint.
 */
package com.zalvinia.trinkrechner;

public interface HintHideCallback {
    public void hideHint();
}
