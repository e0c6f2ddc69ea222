/*
 * Renders the right drawer's rows, each a label in the normal font, and routes taps by item id to
 * the game screen's dialogs or to a short toast. Each row view is reused through a ViewHolder kept
 * in its tag.
 */
package com.vellevik.www.worldofdope.drawer;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapterRight extends ArrayAdapter<DrawerListViewItem> {

	List<DrawerListViewItem> items = new ArrayList<DrawerListViewItem>();

	GameScreenAbstract activity;

	/**
	 * Stored in the constructor so that each row can read its colours from it.
	 */
	Resources res;

	public DrawerAdapterRight(GameScreenAbstract context, int resourceId, List<DrawerListViewItem> items) {
		super(context, resourceId, items);
		this.items = items;
		this.activity = context;
		this.res = context.getResources();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Replaced by the holder from the tag when a recycled row is passed in.
		ViewHolder holder = new ViewHolder();
		final DrawerListViewItem rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// The label and its colour are set on every call, because a recycled row showed another
		// item.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.drawer_list_item_right, null);

			holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label_right);
			holder.iv_diamant = (ImageView) convertView.findViewById(R.id.iv_img_right);
			holder.tv_label.setTypeface(activity.normalFont);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_label.setText(rowItem.getLabel());
		holder.tv_label.setTextColor(res.getColor(R.color.white));

		// Quest ausgegraut unter Level 6 oder ohne verfügbare Quests
		if (rowItem.getId() == 1) {
			// Either condition greys the label. At level 5 it is grey whatever the count is. At
			// level 6 it is grey only when getQuestMaxCount returns 0.
			if (Spielerdaten.getErfahrungslevel(activity) < 6 || Spieldaten.getQuestMaxCount(activity) == 0) {
				holder.tv_label.setTextColor(res.getColor(R.color.light_grey));
			}
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Id 1 opens the quest dialog even when its label is grey, and id 2 opens the
				// inventory dialog. Ids 3 to 8 each show a short toast with fixed text and change
				// no game state.
				switch (rowItem.getId()) {
					case 1: // Quest
						activity.oeffneQuestDialog();
						break;
					case 2: // Inventar

						activity.showInventarDialog();
						break;
					case 3: // Platzhalter
		
						Toast.makeText(activity, "Platzhalter 3", Toast.LENGTH_SHORT).show();
						break;
					case 4: // Platzhalter
		
						Toast.makeText(activity, "Platzhalter 4", Toast.LENGTH_SHORT).show();
						break;
					case 5: // Platzhalter
	
						Toast.makeText(activity, "Platzhalter 5", Toast.LENGTH_SHORT).show();
						break;
					case 6: // Platzhalter

						Toast.makeText(activity, "Platzhalter 6", Toast.LENGTH_SHORT).show();
						break;
					case 7: // Platzhalter
		
						Toast.makeText(activity, "Platzhalter 7", Toast.LENGTH_SHORT).show();
						break;
					case 8: // Platzhalter

						Toast.makeText(activity, "Platzhalter 8", Toast.LENGTH_SHORT).show();
						break;
	
					default:
						break;					
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView tv_label;
		ImageView iv_diamant;
	}

	/**
	 * Also puts the new rows into the list that getItem and getCount use, and redraws the list.
	 */
	public void setItems(List<DrawerListViewItem> items) {
		this.items = items;
		// The copy is taken before clear because the superclass keeps the list it was given. If
		// items is that list, clear would empty it before addAll runs.
		List<DrawerListViewItem> neu = new ArrayList<DrawerListViewItem>(items);
		clear();
		addAll(neu);
	}

}
