package com.zalvinia.viewtransform;

import android.view.View;

/**
 * Package-private direct path that ViewTranslator takes when the proxy flag is off.
 */
final class ViewPositionSetter
{
    static void setViewX( View view, float x ){
        view.setTranslationX(x);
    }

    static void setViewY( View view, float y ){
        view.setTranslationY(y);
    }
}
