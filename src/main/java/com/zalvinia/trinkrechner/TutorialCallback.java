/*
 * Declares callbacks for moving to the next tutorial step and finishing it.
 */
package com.zalvinia.trinkrechner;

public interface TutorialCallback {
    public void onTutorialNext();
    public void onTutorialFinished();
}
