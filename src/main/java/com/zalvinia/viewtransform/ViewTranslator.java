package com.zalvinia.viewtransform;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Routes translation through the proxy when its flag is set. Otherwise it sets the translation on
 * the view directly.
 */
public final class ViewTranslator
{
    public static void setTranslationX(View view, float translationX)
    {
        // use the proxy when its flag is set, else set the value on the view directly
        if( AnimatorProxy.NEEDS_PROXY )
            AnimatorProxy.wrap(view).setTranslationX(translationX);
        else
            ViewPositionSetter.setTranslationX(view, translationX);
    }

    /**
     * This is the vertical counterpart of setTranslationX, and the same flag picks the path.
     */
    public static void setTranslationY(View view, float translationY)
    {
        if( AnimatorProxy.NEEDS_PROXY )
            AnimatorProxy.wrap(view).setTranslationY(translationY);
        else
            ViewPositionSetter.setTranslationY(view, translationY);
    }
}
