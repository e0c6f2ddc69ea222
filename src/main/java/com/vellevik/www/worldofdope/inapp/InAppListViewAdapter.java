/*
 * Shows in-app purchase offers as rows of description and price. When the list being checked holds
 * exactly one entry, every row is drawn from a loading layout instead. Otherwise rows come from
 * adapter_inappkauf, using the font taken from the hosting GooglePlayServicesActivity. setItems
 * swaps in a new list and refills the adapter, which is how the display changes between the two
 * modes.
 */
package com.vellevik.www.worldofdope.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;

import java.util.ArrayList;
import java.util.List;

public class InAppListViewAdapter extends ArrayAdapter<InAppListViewItem> {

	/**
	 * Used only for the size check in getView. Row data is read through getItem from the
	 * superclass's storage, which setItems keeps in step with this list.
	 */
	List<InAppListViewItem> items = new ArrayList<InAppListViewItem>();
	Context context;
	final Resources res;

	/**
	 * The activity must be a GooglePlayServicesActivity, because getView casts the context to that
	 * type to read normalFont.
	 */
	public InAppListViewAdapter(Activity activity, int resource, List<InAppListViewItem> items) {
		super(activity, resource, items);
		this.items = items;
		this.context = activity;
		res = activity.getResources();
	}
	
    private class ViewHolder {
        TextView tv_Beschreibung;
        TextView tv_Preis;
    }
    /**
     * A field rather than a local variable, so it is shared across getView calls and overwritten
     * on each product row.
     */
    ViewHolder holder = null;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		 // a single item means the list is still loading
		 if(items.size() == 1){
	        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // The loading layout gets no tag, and the tag check further down relies on that.
	        convertView = inflater.inflate(R.layout.adapter_inappkauf_loading, null);
		} else {
			
	        holder = new ViewHolder();
	        InAppListViewItem rowItem = getItem(position);
	
	        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // The untagged loading row cannot be reused as a product row.
	        if (convertView == null || convertView.getTag() == null) {
	        	convertView = mInflater.inflate(R.layout.adapter_inappkauf, null);
	        	holder = new ViewHolder();
	        	holder.tv_Beschreibung = (TextView) convertView.findViewById(R.id.tv_beschreibung);
	            holder.tv_Preis = (TextView) convertView.findViewById(R.id.tv_preis);

	            //Set Custom Font
	            holder.tv_Beschreibung.setTypeface(((GooglePlayServicesActivity)context).normalFont);
	            holder.tv_Preis.setTypeface(((GooglePlayServicesActivity)context).normalFont);

	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        holder.tv_Beschreibung.setText(rowItem.getBeschreibung());
	        holder.tv_Preis.setText(rowItem.getPreis());
		}

		return convertView;
	}

	/**
	 * Replaces the list used for the size check and puts its rows into the adapter's own list for
	 * getItem, which redraws the list.
	 */
	public void setItems(List<InAppListViewItem> items){
		this.items = items;
		// Copied first, because if items is the adapter's own backing list, clear would empty it
		// before addAll could read from it.
		List<InAppListViewItem> neu = new ArrayList<InAppListViewItem>(items);
		clear();
		addAll(neu);
	}
}
