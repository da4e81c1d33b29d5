/*
 * Declares one callback, onConfirm, for a confirming action.
 */
package com.zalvinia.trinkrechner;

public interface ActionCallback {

    public void onConfirm();
}
