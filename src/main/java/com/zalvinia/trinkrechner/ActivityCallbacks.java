package com.zalvinia.trinkrechner;

/**
 * Lets the main screen ask the hosting activity to switch to the info or settings screen.
 */
public interface ActivityCallbacks {
    public void showInfo();
    public void showSettings();
}
