/*
 * Container for the picker that starts pushed up by the full screen height and slides into view
 * with show or out with hide by animating translationY. After drawing its children it paints a
 * horizontal gradient over them, rebuilt when the layout bounds change.
 */
package com.zalvinia.trinkrechner.distancepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zalvinia.trinkrechner.R;

public class DistancePickerLayout extends LinearLayout {

    private int screenHeight;
    private Bitmap gradientBitmap;
    private Paint gradientPaint;

    public DistancePickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();

        // Before API 13 the height comes from Display.getHeight; later versions use getSize.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            screenHeight = display.getHeight();
        } else {
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
        }



        // Starts fully above its place, out of sight until show is called.
        setTranslationY(-screenHeight);

        gradientPaint = new Paint();

        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);

        gradientPaint.setXfermode(mode);
    }

    public TextView getDistancePickerLabel() {
        return (TextView) findViewById(R.id.distance_picker_label);
    }

    public void hide() {

        AnimatorSet animSet = new AnimatorSet();
        // A single value animates from the current translation to half a screen above, over 100
        // ms.
        Animator t = ObjectAnimator.ofFloat(this, "translationY", -screenHeight / 2);

        animSet.playTogether(t);
        animSet.setStartDelay(0L);
        animSet.setDuration(100L).start();
    }

    public void show(boolean slow) {
        AnimatorSet animSet = new AnimatorSet();
        // Keyframes: from half a screen above, past its place to 30 px below, then back to 0.
        Animator t = ObjectAnimator.ofFloat(this, "translationY", -screenHeight / 2, 30, 0);

        animSet.playTogether(t);

        // Only the slow path starts the animation, after a 200 ms delay over 300 ms; otherwise the
        // view is set to 0 at once.
        if (slow) {
            animSet.setStartDelay(200L);
            animSet.setDuration(300L).start();
        } else {
            setTranslationY(0);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        // Drawing after super puts the gradient on top of the children.
        super.dispatchDraw(canvas);

        canvas.save();

        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), gradientPaint);

        canvas.restore();
    }

    @Override
    protected synchronized void onLayout(boolean changed, int l,
                                         int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The shader is rebuilt only when the bounds change, so it always spans the current width.
        if (changed) {
            int width = r - l;

            gradientBitmap = Bitmap.createBitmap(width, b - t,
                    Bitmap.Config.ARGB_8888);

            // Seven evenly spread stops of one colour, with alpha highest at both edges and zero
            // at the centre, fading content toward the sides.
            Shader s = new LinearGradient(0, 0, width, 0, new int[]{0xD9F4F7F9,
                    0x80F4F7F9, 0x4DF4F7F9, 0x00F4F7F9, 0x4DF4F7F9, 0x80F4F7F9,
                    0xD9F4F7F9}, null, Shader.TileMode.CLAMP);
            gradientPaint.setShader(s);
        }
    }
}
