/*
 * Draws a white line on this view between the centres of two CircleButtons and then fades the view
 * out. drawReiseAnimation builds the path and starts an ObjectAnimator on the property "phase",
 * which calls setPhase on each frame. setPhase swaps the paint's dash effect so that the line
 * grows from its start point. When that animation ends, a second animator fades the view's alpha
 * to 0 over 500 ms. The buttons must already be laid out, because their positions come from
 * getLocationOnScreen.
 */
package com.vellevik.www.worldofdope.backgroundanimation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.capricorn.CircleButton;

public class ReiseAnimationView extends View
{

    /**
     * Holds the line animator at first and is then replaced by the fade animator, so a new call
     * can cancel whichever one is running.
     */
    ObjectAnimator animator;
    CircleButton from_City;
    CircleButton to_City;
    Path path = new Path();
    Paint paint = new Paint();
    boolean animationend = false;
    private boolean start = false;
    /**
     * When false, onDraw draws nothing, even after an animation has started.
     */
    private boolean visible = true;
    float length;
    Paint ciclePaint =  new Paint();

    public ReiseAnimationView(Context context)
    {
        super(context);
    }

    public ReiseAnimationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ReiseAnimationView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }


    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * animationlength is the total time in ms for the line plus the fade, so it must be at least
     * 500. For example, 3000 gives a 2500 ms line and a 500 ms fade.
     */
    public void drawReiseAnimation(CircleButton from_City, CircleButton to_City,
                                   int animationlength)
    {
        // A line or fade still running is stopped, so that it cannot take over the new one.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animationend = false;
        this.setVisible(true);

        this.from_City = from_City;
        this.to_City = to_City;
        start = true;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);


        // The fade from an earlier call leaves alpha at 0, so it is reset here or the new line
        // would stay invisible.
        this.setAlpha(1);

        path = new Path();
        path.moveTo(getXofView(from_City), getYofView(from_City));
        path.lineTo(getXofView(to_City), getYofView(to_City));


        // The measured length is used both as the dash interval and as the unit that setPhase
        // scales.
        PathMeasure measure = new PathMeasure(path, false);
        length = measure.getLength();
        // Going from 1 to 0 moves the line from fully hidden to fully drawn.
        animator = ObjectAnimator.ofFloat(this, "phase", 1.0f, 0.0f);
        animator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                animationend = true;
                startCloseAnimation();
            }

            private void startCloseAnimation()
            {
                //Nach der Phasen-Animation wird eine zweite Animation gestartet, die die View über Alpha ausblendet
                animator = ObjectAnimator.ofFloat(ReiseAnimationView.this, View.ALPHA, 1f, 0f);
                animator.setDuration(500);
                animator.setRepeatCount(0);
                animator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        animator.setDuration(animationlength - 500); //-500 für ausblenden des Bildes
        animator.setRepeatCount(0);
        animator.start();
    }

    public void setPhase(float phase)
    {
        paint.setPathEffect(createPathEffect(length, phase, 0.0f));
        invalidate();
    }

    /**
     * The dash is pathLength on, then pathLength off, with the pattern shifted by phase times
     * pathLength. With a length of 200 and phase 0.5, the offset is 100, so only the first 100
     * pixels are drawn.
     */
    private static PathEffect createPathEffect(float pathLength, float phase, float offset)
    {
        return new DashPathEffect(new float[]{pathLength, pathLength},
                Math.max(phase * pathLength, offset));
    }

    /**
     * Adds the button's centerX and centerY fields to its top-left corner on screen.
     */
    private int getXofView(CircleButton v)
    {
        return getViewLocationArray(v)[0] + (v.centerX);
    }

    private int getYofView(CircleButton v)
    {
        return getViewLocationArray(v)[1] + (v.centerY);
    }

    private int[] getViewLocationArray(View v)
    {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location;
    }


    /**
     * Nothing is drawn until drawReiseAnimation has set start.
     */
    @Override
    public void onDraw(Canvas c)
    {
        super.onDraw(c);
        if (start)
        {
            if (visible)
            {
                c.drawPath(path, paint);
                if (animationend)
                {
                    ciclePaint.setColor(Color.WHITE);
                    ciclePaint.setStrokeWidth(10);
                    ciclePaint.setStyle(Paint.Style.FILL);
                }
            }
        }
    }
}
