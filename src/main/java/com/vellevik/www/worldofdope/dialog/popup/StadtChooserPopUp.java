/*
 * Fills the city-choosing popup: after the base class inflates the layout, it finds the list view
 * and attaches an adapter that holds the cities and the popup, so that a tap on a row can close
 * it.
 */
package com.vellevik.www.worldofdope.dialog.popup;

import android.graphics.Point;
import android.widget.ListView;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.dialog.popup.popadapter.PopUpListViewAdapater;
import com.vellevik.www.worldofdope.dialog.popup.popadapter.StadtItem;

import java.util.List;

public class StadtChooserPopUp extends APopUp {

	public StadtChooserPopUp(Point p, List<StadtItem> staedte,
			GameScreenAbstract context, int ressource) {
		super(p, context, ressource);

		ListView lv = (ListView) layout.findViewById(R.id.pop_lv_staedte);

		PopUpListViewAdapater adapter = new PopUpListViewAdapater(context,
				ressource, staedte, popup);

		lv.setAdapter(adapter);
	}

}
