/*
 * Builds a focusable PopupWindow from a layout resource inside the constructor, then shows it next
 * to a screen point when show is called. Subclasses can use layout and popup as soon as the super
 * constructor returns, because initView has already run.
 */
package com.vellevik.www.worldofdope.dialog.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.vellevik.www.worldofdope.R;

public abstract class APopUp {

	PopupWindow popup;
	Point p;
	Activity context;
	View layout;
	int ressource;

	public APopUp(Point p, Activity context, int res) {
		this.p = p;
		this.context = context;

		popup = new PopupWindow(this.context);
		ressource = res;
		// initView reads ressource, so the field must be set before this call.
		initView();
	}

	private void initView() {
		LinearLayout viewGroup = (LinearLayout) context
				.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The width comes from an integer resource and the height wraps the content.
		layout = layoutInflater.inflate(ressource, viewGroup);
		popup.setContentView(layout);
		popup.setWidth(context.getResources().getInteger(R.integer.popup_width));
		popup.setHeight(LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(context.getResources().getDrawable(
				R.color.light_trans_grey));
	}

	public void show() {
			popup.setAnimationStyle(R.style.animationPopup);
			// Offsets the popup 30 pixels right of and 10 below p, so a point at (100, 200) places
			// it at (130, 210).
			popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + 30, p.y + 10);
	}

}
