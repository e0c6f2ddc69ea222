/*
 * Shows the player's owned drugs and weapons in a fullscreen dialog, with two lists filled from
 * the data source. newInstance stores the context, data source, language string and a weapon flag
 * in static fields, and onCreateView reads them, so newInstance has to run before the dialog
 * builds its view. onCreateView fills both lists. When exactly one list is empty, it hides that
 * list and view1 and stretches the other list. When both are empty, it returns an empty-inventory
 * layout instead. When the weapon flag is set, only the weapons list is shown, or the empty layout
 * if no weapons are owned.
 */
package com.vellevik.www.worldofdope.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.status.InventarDrogenLVAdapter;
import com.vellevik.www.worldofdope.status.InventarWaffenLVAdapter;

import java.util.List;

public class InventarDialog extends MyAbstractDialog {
	/**
	 * These static fields are shared by every InventarDialog instance, so the most recent
	 * newInstance call decides what any instance displays.
	 */
	static DataSource datasource;
	static Context context;
	static String systemsprache;
	/**
	 * When true, onCreateView hides the drug list and shows only weapons. It starts as false.
	 */
	static Boolean waffeanlegen = false;
	
	/**
	 * The values are kept in static fields instead of an arguments bundle, and the fragment itself
	 * carries no state.
	 */
	public static InventarDialog newInstance(Context contextE, DataSource datasourcE, String systemSprache, Boolean waffeanlegenE) {
		InventarDialog frag = new InventarDialog();
        
		datasource = datasourcE;
		context = contextE;
		systemsprache = systemSprache;
		waffeanlegen = waffeanlegenE;
		
        return frag;
    }
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	View dialogView = inflater.inflate(R.layout.dialog_inventar, container);
    	
    	ListView lv_inventar_drogen = (ListView) dialogView.findViewById(R.id.listView_inventar_drogen);
		
		/*
		 * Drogeninventar füllen
		 */
		List<DrogenInventar> listeBesitzDrogen = datasource.getAlleDrogeninventarListeMitMenge();
		// The adapter receives the owned-drug list together with the language string and the data
		// source.
		InventarDrogenLVAdapter adapterDrogen = new InventarDrogenLVAdapter(getActivity(), R.layout.adapter_inventar_drogen, listeBesitzDrogen, systemsprache, datasource);
		lv_inventar_drogen.setAdapter(adapterDrogen);
		
		ListView lv_inventar_waffen = (ListView) dialogView.findViewById(R.id.listView_inventar_waffen);
		
		/*
		 * Waffeninventar füllen
		 */
		List<WaffenInventar> listeBesitzWaffen = datasource.getAlleWaffeninventarListeMitMenge();
		InventarWaffenLVAdapter adapterWaffen = new InventarWaffenLVAdapter(getActivity(), R.layout.adapter_inventar_waffen, listeBesitzWaffen, systemsprache, datasource);
		lv_inventar_waffen.setAdapter(adapterWaffen);
		
		// view1 is hidden together with whichever list gets hidden.
		View view = dialogView.findViewById(R.id.view1);
		
		// This is true when exactly one list is empty. Example: 3 drugs and 0 weapons skips the
		// first inner branch, hides the weapons list and view1, and lets the drug list fill the
		// layout.
		if((listeBesitzDrogen.isEmpty() && !listeBesitzWaffen.isEmpty()) || (!listeBesitzDrogen.isEmpty() && listeBesitzWaffen.isEmpty()) ) {
			if(listeBesitzDrogen.isEmpty()) {
				lv_inventar_drogen.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
				
				// MATCH_PARENT in both directions lets the remaining list take the space freed by
				// the hidden one.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lv_inventar_waffen.setLayoutParams(params);
			}
			else if (listeBesitzWaffen.isEmpty()) {
				lv_inventar_waffen.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lv_inventar_drogen.setLayoutParams(params);
			}		
		}
		else if(listeBesitzDrogen.isEmpty() && listeBesitzWaffen.isEmpty() ) {
			dialogView = inflater.inflate(R.layout.dialog_inventar_leer, container);
			TextView tv_header = (TextView) dialogView.findViewById(R.id.tv_header);
			TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
    		
			// The cast requires the stored context to be a GooglePlayServicesActivity, whose
			// normalFont is applied.
			tv_header.setTypeface(((GooglePlayServicesActivity) context).normalFont);
			tv_content.setTypeface(((GooglePlayServicesActivity) context).normalFont);
		}
		
		/*
		 * Wenn es was zum Anlegen gibt
		 */
		if(waffeanlegen) {
			
			// With the weapon flag set, the drug list is hidden even if drugs are owned, and the
			// weapons list is stretched.
			lv_inventar_drogen.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			lv_inventar_waffen.setLayoutParams(params);
			
			// With the weapon flag set and no weapons owned, the empty layout is returned even if
			// drugs exist.
			if(listeBesitzWaffen.isEmpty()) {
				dialogView = inflater.inflate(R.layout.dialog_inventar_leer, container);
				TextView tv_header = (TextView) dialogView.findViewById(R.id.tv_header);
				TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
	    		
				tv_header.setTypeface(((GooglePlayServicesActivity) context).normalFont);
				tv_content.setTypeface(((GooglePlayServicesActivity) context).normalFont);
			}
		}
		
        return dialogView;
    }
 
    @Override
    public void onStart() {
        super.onStart();
        
        if (getDialog() != null) {
            // onStart runs once the window exists. getDialog is null when the fragment is not
            // shown as a dialog, so the check avoids calling getWindow on null.
            getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
       }
    }

}
