// Stand-in for the RayMenu widget: a hint button that opens and closes a row of item buttons
// (a column with android:orientation="vertical").
package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RayMenu extends LinearLayout {
    public final ImageView mHintView;
    public final RayLayout mRayLayout;

    public RayMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHintView = new ImageView(context);
        mHintView.setImageResource(android.R.drawable.ic_input_add);
        mHintView.setOnClickListener(v -> switchMenu());
        addView(mHintView);
        mRayLayout = new RayLayout(context);
        mRayLayout.setOrientation(getOrientation());
        addView(mRayLayout);
    }

    private void switchMenu() {
        mHintView.startAnimation(createHintfastSwitchAnimation(mRayLayout.isExpanded()));
        mRayLayout.switchState(true);
    }

    /** Items follow in the order added. A tap on one closes the menu and runs its listener. */
    public void addItem(Context context, View item, final OnClickListener listener) {
        item.setOnClickListener(v -> {
            switchMenu();
            listener.onClick(v);
        });
        mRayLayout.addView(item);
    }

    /** Turns the hint from "+" to "x" and back; expanded is the state before the switch. */
    public static Animation createHintfastSwitchAnimation(boolean expanded) {
        Animation animation = new RotateAnimation(expanded ? 45 : 0, expanded ? 0 : 45,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setFillAfter(true);
        return animation;
    }

    /** Holds the items; shown only while expanded. */
    public static class RayLayout extends LinearLayout {
        private boolean expanded;

        public RayLayout(Context context) {
            super(context);
            setVisibility(GONE);
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void switchState(boolean showAnimation) {
            expanded = !expanded;
            setVisibility(expanded ? VISIBLE : GONE);
            if (showAnimation && expanded) {
                Animation grow = new ScaleAnimation(0, 1, 0, 1);
                grow.setDuration(200);
                startAnimation(grow);
            }
        }
    }
}
