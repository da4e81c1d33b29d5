/*
 * Declares one callback, onDone, for a finished step.
 */
package com.zalvinia.trinkrechner;

public interface DoneCallback {
    public void onDone();
}
