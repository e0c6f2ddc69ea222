// Stand-in for the CircleButton widget, carrying the game's Stadt: a round clickable view filled
// with the colour setColor gives, darker while pressed.
package com.capricorn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vellevik.www.worldofdope.datenbank.dao.Stadt;

public class CircleButton extends View {
    /** The centre, relative to the view's own top-left corner. */
    public int centerX;
    public int centerY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.GRAY;
    private Stadt stadt;

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setStadt(Stadt stadt) {
        this.stadt = stadt;
    }

    public Stadt getStadt() {
        return stadt;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isPressed() ? Color.argb(Color.alpha(color), Color.red(color) / 2,
                Color.green(color) / 2, Color.blue(color) / 2) : color);
        canvas.drawCircle(centerX, centerY, Math.min(centerX, centerY), paint);
    }
}
