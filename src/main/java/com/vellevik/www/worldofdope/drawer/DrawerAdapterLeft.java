/*
 * Renders the left drawer's rows and routes their actions by item id. For switch rows, ids 1 to 3
 * show the stored notification, music or unit setting and write a new state back through
 * Spieldaten when toggled. Rows without a switch open an activity or call a GameScreenAbstract
 * method when tapped. Each row view is reused through a ViewHolder kept in its tag.
 */
package com.vellevik.www.worldofdope.drawer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.HelpActivity;
import com.vellevik.www.worldofdope.InAppActivity;
import com.vellevik.www.worldofdope.InfoActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapterLeft extends ArrayAdapter<DrawerListViewItem> {

	/**
	 * setItems replaces this field, but getItem and getCount use the superclass's list instead.
	 */
	List<DrawerListViewItem> items = new ArrayList<DrawerListViewItem>();

	GameScreenAbstract activity;

	public DrawerAdapterLeft(GameScreenAbstract context, int resourceId, List<DrawerListViewItem> items) {
		super(context, resourceId, items);
		this.items = items;
		this.activity = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// This new holder is kept only when a row is inflated; otherwise the holder from the tag
		// replaces it.
		ViewHolder holder = new ViewHolder();
		final DrawerListViewItem rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// Views and font are set up when a row is first inflated. Switch state, visibility,
		// background and label are applied on every call, since a recycled row showed another item.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);

			holder.switch_option = (ToggleButton) convertView.findViewById(R.id.switch_option);
			holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
			holder.iv_diamant = (ImageView) convertView.findViewById(R.id.iv_diamant);
			// The layout's own switch background is saved so that a row once drawn as the km/mi
			// item can get it back.
			holder.switch_background = holder.switch_option.getBackground();
			holder.tv_label.setTypeface(activity.normalFont);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The old item's listener must not store the switch state set below.
		holder.switch_option.setOnCheckedChangeListener(null);

		if (rowItem.isSwitchOn() == false) {
			// Switch hat keine Bedeutung für den Eintrag, daher weg machen
			holder.switch_option.setVisibility(View.GONE);
			// Ausser im Diamant Menü, dort soll das Diamant Element sichtbar sein
			holder.iv_diamant.setVisibility(rowItem.getId() == 4 ? View.VISIBLE : View.GONE);

		} else {
			holder.switch_option.setVisibility(View.VISIBLE);
			holder.iv_diamant.setVisibility(View.GONE);
			// The saved background is restored first, and case 3 then puts the km/mi selector in
			// its place.
			holder.switch_option.setBackground(holder.switch_background);
			// Abhängig vom wählten Item und den Spieleinstellungen den Switch setzten

			switch (rowItem.getId()) {
			case 1: // Notification
				if (Spieldaten.getNotification(activity) == 1) {
					holder.switch_option.setChecked(true);
				} else {
					holder.switch_option.setChecked(false);
				}
				break;
			case 2: // Musik
				if (Spieldaten.getMusik(activity) == 1) {
					holder.switch_option.setChecked(true);
				} else {
					holder.switch_option.setChecked(false);
				}					
				break;
			case 3: // Km/Mi 
				holder.switch_option.setBackground(activity.getResources().getDrawable(R.drawable.switch_selector_kmmi));
				// A unit value of 1 is the checked state, which matches the listener below storing
				// 1 when checked and 0 when not.
				if (Spieldaten.getEinheiten(activity) == 1) {
					holder.switch_option.setChecked(true);
				} else {
					holder.switch_option.setChecked(false);
				}						
				break;
			default:
				break;
			}
		}

		holder.tv_label.setText(rowItem.getLabel());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Taps act only on rows without a switch. Ids 4 to 8 each open a screen or call
				// the activity, and any other id does nothing.
				if (rowItem.isSwitchOn() == false) {

					switch (rowItem.getId()) {

					case 4: // Diamanten Kaufen

						activity.startActivity(new Intent(activity, InAppActivity.class));
						break;
					case 5: // Hilfe

						activity.startActivity(new Intent(activity, HelpActivity.class));
						break;
					case 6: // Info

						activity.startActivity(new Intent(activity, InfoActivity.class));
						break;
					case 7: // V4V

						activity.showV4VCDialog();
						break;
					case 8: // Logout	
						activity.onSignOutButtonClicked();
						
						
						break;

					default:
						break;
					}
				}
			}
		});

		// This listener is attached after the checked state is set, so only later toggles, such as
		// a user's tap, reach the store.
		holder.switch_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Each of ids 1 to 3 stores 1 for checked and 0 for unchecked, and other ids store
				// nothing.
				switch (rowItem.getId()) {
				case 1: // Notification
					if (isChecked == true) {
						Spieldaten.setNotification(activity, 1);
					} else {
						Spieldaten.setNotification(activity, 0);
					}
					break;
				case 2: // Musik
					if (isChecked == true) {
						Spieldaten.setMusik(activity, 1);
					} else {
						Spieldaten.setMusik(activity, 0);
					}					
					break;
				case 3: // km/Mi
					if (isChecked == true) {
						Spieldaten.setEinheiten(activity, 1);
					} else {
						Spieldaten.setEinheiten(activity, 0);
					}	
					break;
				default:
					break;
				}

			}

		});

		return convertView;
	}

	private class ViewHolder {
		ToggleButton switch_option;
		TextView tv_label;
		ImageView iv_diamant;
		Drawable switch_background;
	}

	public void setItems(List<DrawerListViewItem> items) {
		this.items = items;
		// The copy is taken before clear because the superclass keeps the list it was built with.
		// If items is that same list, clear would empty it before addAll runs. clear and addAll
		// each tell the list to redraw.
		List<DrawerListViewItem> neu = new ArrayList<DrawerListViewItem>(items);
		clear();
		addAll(neu);
	}

}
