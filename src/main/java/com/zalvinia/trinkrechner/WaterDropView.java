/*
 * Draws a water drop that shows the daily liters while idle or, once a sport tile is set, the
 * drink interval for that sport. It scales itself between 0.8 and 1.0 by the value normalized
 * through DrinkCalculator. setCurrentSportArtView leaves idle mode and resetIcon returns to it.
 * The idle flag decides what onDraw writes, which value animateScale uses and how touches behave.
 * Pressing the icon and moving more than 20 pixels starts a drag of the current sport through the
 * DragArea. Drag events are passed on to the DraggableCallbacks, which must be set before touches
 * or drags arrive.
 */
package com.zalvinia.trinkrechner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zalvinia.awllibrary_android.ui.dragarea.DragArea;
import com.zalvinia.awllibrary_android.ui.dragarea.DragInfo;
import com.zalvinia.awllibrary_android.ui.dragarea.DragListener;
import com.zalvinia.trinkrechner.dragging.DragShadow;
import com.zalvinia.trinkrechner.dragging.DraggableSportArtView;

import java.util.Locale;

public class WaterDropView extends ImageView implements View.OnTouchListener, DragListener
{
    private double liters = 0;
    /**
     * Index 1 is read as an amount divided by 1000 for both scale and text, and index 2 as whole
     * minutes; index 0 is not read here.
     */
    private double[] intervalData = new double[]{0, 0, 0};
    private final float minScale, maxScale;

    private float density;
    private Paint valuePaint, unitPaint, labelPaint, bitmapPaint, alphaPaint, strokePaint, grayPaint;
    private Path circlePath;
    private Drawable icon;
    private Bitmap ringBitmap, labelBitmap;

    private DraggableSportArtView currentSportArtView;
    private DragArea dragArea;
    private DrinkCalculator calculator;
    private DraggableCallbacks callbacks;

    /**
     * True while liters are shown. resetIcon sets it and setCurrentSportArtView clears it.
     */
    private boolean idle;
    /**
     * The icon rectangle computed in onMeasure. It is used for drawing, for hit-testing presses
     * and for the drag shadow offset.
     */
    private Rect bounds;

    private boolean hovering;
    private PointF touchDown;
    private boolean pressing;
    private boolean dragging;
    private boolean dropped;
    private boolean touchesBlocked;

    /**
     * The normalized, unmapped value last animated to; it is the start point of the next
     * animation.
     */
    private double lastScale = 0;

    public WaterDropView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        minScale = 0.8f;
        maxScale = 1.0f;

        hovering = false;
        touchDown = new PointF(0, 0);
        pressing = false;
        dragging = false;
        dropped = false;
        touchesBlocked = false;

        // density converts dp sizes to pixels; for example, 50 dp text is 100 px at density 2.
        density = getResources().getDisplayMetrics().density;

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(50 * density);
        valuePaint.setColor(0xFFFFFFFF);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/DINBd.ttf"));

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(30 * density);
        unitPaint.setColor(0xFFFFFFFF);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/DINBd.ttf"));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(16 * density);
        labelPaint.setColor(0xFFFFFFFF);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/DINMd.ttf"));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true);
        // With alpha 0, the ring drawn with this paint stays invisible until fadeOutRing animates
        // it.
        alphaPaint.setAlpha(0);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3f);

        grayPaint = new Paint();
        grayPaint.setColor(0xFF888888);
        grayPaint.setTextSize(13 * density);
        grayPaint.setTextAlign(Paint.Align.CENTER);
        grayPaint.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/DINBd.ttf"));

        circlePath = new Path();

        ringBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.man_btn_activity_bg_ring);
        loadLabelBitmap();

        // The icon must be set before the first measure, because onMeasure reads its intrinsic
        // size.
        resetIcon();

        idle = true;
        bounds = new Rect();

        // The calculator is used only for normalize, whose range comes from the base rates fixed
        // at construction.
        calculator = new DrinkCalculator();

        this.setOnTouchListener(this);
        this.setDrawingCacheEnabled(true);
    }

    private float scaleFor(float normalized)
    {
        // Example: 0 maps to 0.8, 0.5 to 0.9 and 1 to 1.0. Values outside 0..1 are not clamped.
        return minScale + (maxScale - minScale) * normalized;
    }

    private void setCurrentActivityIcon(Drawable d)
    {
        icon = d;
        invalidate();
    }

    public void setLiters(double liters)
    {
        this.liters = liters;

        // An animation runs only while a sport is shown. While idle, the value is just stored and
        // used at the next animateScale or draw.
        if (!idle)
        {
            animateScale();
        }
    }

    @Override
    public void onDrag(View view, DragInfo dragInfo)
    {
        Bundle data = dragInfo.getExtras();
        int id = data.getInt("id");

        switch (dragInfo.getType())
        {
            case DragInfo.DRAG_STARTED:
                // A new drag returns the drop to idle and animates it toward the liters size.
                dropped = false;
                resetIcon();
                animateScale();
                break;
            case DragInfo.WITHIN:

                // This local rect hides the bounds field and covers the whole view, not just the
                // icon.
                Rect bounds = new Rect();
                this.getDrawingRect(bounds);
                // dimView fires only on an event where hovering was false; the next event that
                // reaches this test resets hovering.
                if (!hovering
                        && bounds.contains(dragInfo.getX() - getLeft(), (int) (dragInfo.getY() - getTop() * scaleFor((float) lastScale))))
                {
                    callbacks.dimView(id);
                    hovering = true;
                }
                else
                {
                    hovering = false;
                }

                break;
            case DragInfo.DROPPED:
                dragging = false;
                dropped = true;
                fadeOutRing();
                // The drop is reported through onDragStart with the dragged id, after the ring
                // starts fading.
                callbacks.onDragStart(id);
                break;
            case DragInfo.CANCELED:
                // onDragEnd is reported only when DROPPED did not already mark the drag as
                // dropped.
                if (!dropped) {
                    callbacks.onDragEnd(id);
                }

                dragging = false;
                break;

            case DragInfo.EXITED:
                // Leaving the drop is reported through onDrop.
                hovering = false;
                callbacks.onDrop(id);
                break;

            default:
                break;
        }
    }

    public void setIntervalData(double[] interval)
    {
        this.intervalData = interval;
        invalidate();
        // invalidate redraws the interval text. animateScale uses index 1 only when not idle.
        animateScale();
    }

    public boolean isTouchesBlocked()
    {
        return touchesBlocked;
    }

    public void animateScale()
    {
        double newScale;

        if (idle)
        {
            newScale = calculator.normalize(liters);
        }
        else
        {
            // Dividing by 1000 puts the amount on the same footing as liters before normalizing.
            newScale = calculator.normalize(intervalData[1] / 1000);
        }

        float mappedOldScale = scaleFor((float) lastScale);
        float mappedNewScale = scaleFor((float) newScale);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", mappedOldScale, mappedNewScale),
                ObjectAnimator.ofFloat(this, "scaleY", mappedOldScale, mappedNewScale));

        // lastScale is updated as the animation starts, so a call during a running animation
        // starts from the previous target rather than from the size currently on screen.
        animatorSet.setDuration(2000L).start();

        lastScale = newScale;
    }

    public void resetIcon()
    {
        idle = true;

        String sex;
        // This reads the same preferences file as the main activity; a missing key gives 0.
        int userGenderPref = getContext()
                .getSharedPreferences("TrinkrecnerUserPreferences", Context.MODE_PRIVATE)
                .getInt(SettingsFragment.USER_GENDER, 0);

        // 0 means male and any other value means female, so exactly one icon is set.
        if (userGenderPref == 0)
        {
            sex = "MALE";
        }
        else
        {
            sex = "FEMALE";
        }

        if (sex.equals("MALE"))
        {
            setCurrentActivityIcon(getResources().getDrawable(R.drawable.picto_idle_man));
        }

        if (sex.equals("FEMALE"))
        {
            setCurrentActivityIcon(getResources().getDrawable(R.drawable.picto_idle_woman));
        }
    }

    public boolean isIdle()
    {
        return idle;
    }

    public void fadeOutRing() {
        // The ring's alpha runs from 250 down to 0 over 1.5 seconds.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofInt(alphaPaint, "alpha", 250, 0);
        alphaAnimator.addUpdateListener(new WaterDropInvalidateListener(this));
        alphaAnimator.setDuration(1500L);
        alphaAnimator.start();
    }

    public void loadLabelBitmap() {
        labelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.man_img_label_txt);
    }

    public DraggableSportArtView getCurrentSportArtView() {
        return currentSportArtView;
    }

    public View getQuaterLabel() {
        return placeLabel(R.id.quarter_label, 0.25f);
    }

    public View getThirdLabel() {
        return placeLabel(R.id.third_label, 0.3f);
    }

    /**
     * Moves the anchor view beside the drop to the given fraction of the drop's height.
     */
    private View placeLabel(int id, float fraction)
    {
        View label = ((View) getParent()).findViewById(id);
        // Example: top 100, height 400 and fraction 0.25 put the label at y 200. The parent must
        // be a View that contains that id.
        label.setY(getTop() + fraction * getHeight());
        return label;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Blend and skew label.
        if (idle)
        {
            // save and restore keep the horizontal squeeze limited to the label.
            canvas.save();
            // The label is squeezed to 90% width. The x offset is scaled by the same 0.9, so the
            // width is divided by it to centre the label.
            canvas.scale(0.9f, 1f);
            canvas.drawBitmap(
                    labelBitmap,
                    (getWidth() / 0.9f - labelBitmap.getWidth()) / 2,
                    getHeight() - (labelBitmap.getHeight() * 0.99f),
                    bitmapPaint);
            canvas.restore();
        }

        // blend and skew icon and ring

        canvas.save();

        if (icon != null)
        {
            // The icon must be a BitmapDrawable. It is centred horizontally using the width of
            // bounds.
            canvas.drawBitmap(((BitmapDrawable) icon).getBitmap(),
                    (getWidth() - (bounds.right - bounds.left)) * 0.5f,
                    bounds.top,
                    bitmapPaint);
        }

        // This ring copy is always drawn with alphaPaint, so it shows only while fadeOutRing
        // raises and lowers the alpha. The ring is 16 dp wider than the icon and sits 12 dp
        // higher, so it frames it.
        canvas.drawBitmap(ringBitmap,
                (getWidth() - (bounds.right - bounds.left + 16 * density)) * 0.5f,
                bounds.top - 12 * density,
                alphaPaint);

        if (idle) {
            // While idle, the ring is drawn a second time at full opacity.
            canvas.drawBitmap(ringBitmap,
                (getWidth() - (bounds.right - bounds.left + 16 * density)) * 0.5f,
                bounds.top - 12 * density,
                bitmapPaint);
        }

        // The skew shifts each point's y by −0.25 × x, so the text rises to the right. The save
        // before the icon undoes it at restore.
        canvas.skew(0, -0.25f);

        if (idle) {

            // Alignment is reset to CENTER because the interval branch leaves valuePaint
            // right-aligned.
            valuePaint.setTextAlign(Paint.Align.CENTER);
            // Locale.FRANCE gives a decimal comma; for example, 2.5 is drawn as "2,5 l".
            canvas.drawText(String.format(Locale.FRANCE, "%.1f", liters) + " l", getMeasuredWidth() * 0.5f,getMeasuredHeight() * (1 - 0.3f), valuePaint);

        } else {

            boolean hasDrinkAmount = false;
            // An amount of 0 or less shows the low-amount text instead of the interval.
            if ((intervalData[1] / 1000) > 0) {
                hasDrinkAmount = true;
            }

            if (hasDrinkAmount) {
                String dlabel_all = getResources().getString(R.string.BUBBLE_DRINK_INTERVAL_ALL);
                String dlabel_amount = getResources().getString(R.string.BUBBLE_DRINK_INTERVAL_AMOUNT);
                String dlabel_minute = getResources().getString(R.string.BUBBLE_DRINK_INTERVAL_MIN);

                canvas.drawText(dlabel_all, getWidth() * 0.5f, getHeight() * (1 - 0.48f), labelPaint);
                valuePaint.setTextAlign(Paint.Align.RIGHT);
                // Minutes are truncated by the cast (7.5 becomes 7) and right-aligned just left of
                // centre, so the unit drawn at +10% sits beside them.
                canvas.drawText(String.format(Locale.FRANCE, "%1d", (int) intervalData[2]), getMeasuredWidth() * (0.5f - 0.03f), getMeasuredHeight() * (1 - 0.28f), valuePaint);
                canvas.drawText(dlabel_minute, getMeasuredWidth() * (0.5f + 0.10f), getMeasuredHeight() * (1 - 0.28f), unitPaint);
                canvas.drawText(dlabel_amount, getWidth() * 0.5f, getHeight() * (1 - 0.15f), labelPaint);

            } else {

                // Each newline-separated part is drawn on its own row, starting at 55% of the
                // height and stepping down 10% per row.
                String[] lowAmountLines = getResources().getString(R.string.BUBBLE_LOW_DRINK_AMOUNT).split("\n");

                float yPos = getMeasuredHeight() * (1 - 0.45f);

                for (int i = 0; i < lowAmountLines.length; i++) {
                    // Draw the text
                    canvas.drawText(lowAmountLines[i], getMeasuredWidth() * 0.5f, yPos, labelPaint);

                    // Step to next line.
                    yPos += 0.1f * getMeasuredHeight();
                }
            }
        }

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: a measured width of 300 and an icon 100 wide give left 100 and right 200; the
        // top sits at 15% of the height.
        int left = (int) ((getMeasuredWidth() - icon.getIntrinsicWidth()) * 0.5f);
        int top = (int) (getMeasuredHeight() * 0.15f);
        int right = (int) ((getMeasuredWidth() + icon.getIntrinsicWidth()) * 0.5f);
        int bottom = (int) (getMeasuredHeight() * 0.15f + icon.getIntrinsicHeight());

        bounds = new Rect(left, top, right, bottom);

        // With the pivot at the top centre, scaling shrinks the drop toward the middle of its top
        // edge.
        this.setPivotY(0);
        this.setPivotX(getMeasuredWidth() / 2);

        circlePath.addCircle(
                getMeasuredWidth() / 2,
                getMeasuredHeight() * 0.45f,
                getMeasuredWidth() * 0.5f,
                Path.Direction.CCW);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        boolean result;

        if (isTouchesBlocked())
        {
            // Returning false leaves the event unconsumed for other handlers.
            result = false;
        }
        else
        {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // getDrawable must be a BitmapDrawable. Its pixel coordinates are compared directly
            // with the view's touch coordinates.
            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();

            // touches on transparent pixels of the drop are consumed without handling
            if (y > 0 && x > 0 && x < bitmap.getWidth() && y < bitmap.getHeight()
                    && Color.alpha(bitmap.getPixel(x, y)) == 0)
            {
                result = true;
            }
            else
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_UP:
                        Log.v("WaterDropView", idle + " " + pressing);

                        // Releasing a press that began on the icon reports onDragEnd and returns
                        // the drop to idle.
                        if (currentSportArtView != null && !idle && pressing)
                        {
                            Log.v("WaterDropView", "up");

                            callbacks.onDragEnd(currentSportArtView.getId());
                            resetIcon();
                            fadeOutRing();
                            animateScale();
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:

                        // While idle, any touch down clears the current sport and is consumed at
                        // once.
                        if (idle)
                        {
                            currentSportArtView = null;
                            return true;
                        }

                        // A press inside the icon arms a drag; a touch elsewhere on a non-idle
                        // drop opens the popup instead.
                        if (bounds.contains(x, y) && !idle) {

                            touchDown = new PointF(x, y);
                            pressing = true;

                        } else {

                            pressing = false;

                            if (!idle)
                                callbacks.openPopUp();
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Example: a press at (100,100) moving to (112,116) gives sqrt(144 + 256)
                        // = 20, which is not over 20, so no drag starts yet.
                        double distance = Math.sqrt((touchDown.x - x) * (touchDown.x - x) + (touchDown.y - y) * (touchDown.y - y));

                        // The dragging flag allows one drag per press. DROPPED or CANCELED in
                        // onDrag clear it.
                        if (pressing && !dragging && !idle && distance > 20)
                        {
                            dragging = true;
                            Bundle data = new Bundle();
                            data.putInt("id", currentSportArtView.getId());
                            DragShadow shadow = new DragShadow(
                                    currentSportArtView,
                                    new Point(bounds.left -  bounds.right / 2, bounds.top - bounds.top / 2));
                            dragArea.startDrag(data, shadow);
                        }
                        break;
                }

                result = true;
            }
        }

        return result;
    }

    public void setCallbacksListener(DraggableCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setCurrentSportArtView(DraggableSportArtView view)
    {
        // The view must be non-null. idle is cleared first, so the animation below uses the
        // interval amount.
        idle = false;
        currentSportArtView = view;
        setCurrentActivityIcon(currentSportArtView.getIcon());
        animateScale();
    }

    public void setDragArea(DragArea dragArea) {
        this.dragArea = dragArea;
        // The drop registers as both target and listener, and the same area is later used to start
        // drags.
        dragArea.addTarget(this, this);
    }

    public void setTouchesOnDropBlocked(boolean blocked)
    {
        // While blocked, onTouch returns false for every event.
        touchesBlocked = blocked;
    }
}
