/*
 * Sets a view's translation through the View setters; ViewTranslator calls it when no proxy is
 * needed.
 */
package com.zalvinia.viewtransform;

import android.view.View;

final class ViewPositionSetter
{
    static void setTranslationX( View view, float translationX ){
        view.setTranslationX(translationX);
    }

    static void setTranslationY( View view, float translationY ){
        view.setTranslationY(translationY);
    }
}
