/*
 * Turns each StadtItem into a row with name, country, population and distance in the player's
 * chosen unit. Tapping a row passes the city id to the game screen's reisen method and dismisses
 * the popup that holds the list.
 */
package com.vellevik.www.worldofdope.dialog.popup.popadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;

import java.util.List;

public class PopUpListViewAdapater extends ArrayAdapter<StadtItem> {
	private final GameScreenAbstract context;
	private final List<StadtItem> stadte;
	private final PopupWindow popUp;

	public PopUpListViewAdapater(GameScreenAbstract context, int resId,
			List<StadtItem> stadte, PopupWindow popup) {
		// resId only reaches the superclass; getView always inflates pop_up_item.
		super(context, resId, stadte);
		this.context = context;
		this.stadte = stadte;
		popUp = popup;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final StadtItem aktStadt = getItem(position);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, and the view argument is not reused.
		View rowView = inflater.inflate(R.layout.pop_up_item, parent, false);
		
		TextView pop_up_item_stadt_name_val = (TextView) rowView
				.findViewById(R.id.pop_up_item_stadt_name_val);

		TextView pop_up_item_stadt_population_val = (TextView) rowView
				.findViewById(R.id.pop_up_item_stadt_population_val);
		
		TextView pop_up_item_land = (TextView) rowView
				.findViewById(R.id.pop_up_item_land);
		
		TextView pop_up_item_entfernung = (TextView) rowView 
				.findViewById(R.id.pop_up_item_entfernung);

		pop_up_item_stadt_name_val.setTypeface(context.normalFont);	
		pop_up_item_stadt_population_val.setTypeface(context.normalFont);
		pop_up_item_land.setTypeface(context.normalFont);
		pop_up_item_entfernung.setTypeface(context.normalFont);

		pop_up_item_stadt_name_val.setText("" + aktStadt.stadt.getStadt());
	
		// A non-empty US state goes before the country, so state "Texas" and country "USA" give
		// "Texas, USA".
		if(aktStadt.stadt.getStaat_usa().length() > 0){
			pop_up_item_land.setText("" + aktStadt.stadt.getStaat_usa() + ", " + aktStadt.stadt.getLand());
		} else {
			pop_up_item_land.setText("" + aktStadt.stadt.getLand());
		}
		
		// The einwohner label goes before the population, which intToDotString formats.
		String einwohnerZahl = context.getResources().getString(R.string.einwohner) +  " " + Algorithmen.intToDotString(aktStadt.stadt.getEinwohnerzahl());
		pop_up_item_stadt_population_val.setText(einwohnerZahl);
		
		// A unit setting of 0 means miles, and the stored kilometres go through convertKmtoMi. Any
		// other value shows the kilometre number unchanged, for example 120 followed by the
		// popup_km label.
		if(Spieldaten.getEinheiten(context) == 0) {
			
			pop_up_item_entfernung.setText(String.valueOf(Algorithmen.convertKmtoMi(aktStadt.entfernung)) + " " + context.getResources().getString(R.string.popup_mi));
			
		} else {
			
			pop_up_item_entfernung.setText(aktStadt.entfernung + " " + context.getResources().getString(R.string.popup_km));
			
		}
		
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is looked up again by position when the row is clicked, and its id is
				// cast to int before reisen receives it.
				context.reisen((int) getItem(position).stadt.getId());
				popUp.dismiss();
			}

		});

		return rowView;
	}

	@Override
	public StadtItem getItem(int position) {
		return stadte.get(position);
	}

}
