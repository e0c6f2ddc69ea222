/*
 * Fills a grid of help entries, where each cell shows the title and the bitmap of the
 * HelpImageItem at its position. A cell is inflated from help_grid_layout only when no recycled
 * view is passed in. The TextView and ImageView found in the new cell are kept in a ViewHolder
 * stored as the view's tag, so reused cells skip the lookups.
 */
package com.vellevik.www.worldofdope.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevik.www.worldofdope.HelpActivity;
import com.vellevik.www.worldofdope.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends ArrayAdapter<HelpImageItem> {
    private HelpActivity activity;
    /**
     * Ends up as the same list object that is passed to the superclass, so getView reads what the
     * adapter holds; the empty list created here is replaced in the constructor.
     */
    List<HelpImageItem> data = new ArrayList<HelpImageItem>();

    public GridViewAdapter(HelpActivity context, int layoutResourceId, List<HelpImageItem> data) {
        super(context, layoutResourceId, data);
        this.activity = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;

        if (convertView == null) {
        	holder = new ViewHolder();
        	LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = inflater.inflate(R.layout.help_grid_layout, null);
	        holder.title = (TextView) convertView.findViewById(R.id.tv_description);
	        holder.image = (ImageView) convertView.findViewById(R.id.iv_thumb);
	        convertView.setTag(holder);
        } else {
        	// A recycled cell was inflated in the branch above, which set this holder as its tag.
        	holder = (ViewHolder) convertView.getTag();
        }
       
        HelpImageItem item = data.get(position);
        holder.title.setText(item.getTitle());
	    holder.image.setImageBitmap(item.getImage());

        return convertView;
    }
    
    static class ViewHolder {
    	TextView title;
	    ImageView image;
 	}

}
