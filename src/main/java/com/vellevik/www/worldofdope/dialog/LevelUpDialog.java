/*
 * Tells the player what their current experience level unlocks. newInstance stores the context,
 * data source and resources in static fields that onCreateView needs. onCreateView reads the level
 * from Spielerdaten and asks the data source for the drugs, weapons and jobs tied to that level.
 * It writes each group as one comma-separated line, hides lines for empty groups, always shows a
 * skill point line, and adds an extra line only for levels 4 to 6. The OK button dismisses the
 * dialog, and onStart makes its window fullscreen.
 */
package com.vellevik.www.worldofdope.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.Arbeit;
import com.vellevik.www.worldofdope.datenbank.dao.Droge;
import com.vellevik.www.worldofdope.datenbank.dao.Waffe;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import java.util.List;

public class LevelUpDialog extends MyAbstractDialog {
	
	/**
	 * These are static and shared across instances. newInstance must set them before onCreateView
	 * runs, because that method uses all three.
	 */
	static Context ctx;
	static DataSource datasource;
	static Resources res;
	
	/**
	 * These view references are assigned in onCreateView and used only while filling in the texts.
	 */
	private TextView header;
	private TextView info0;
	private TextView info1;
	private TextView info2;
	private TextView info3;
	private TextView info4;
	private TextView info5;
	private Button btn_ok;
	
	public static LevelUpDialog newInstance(Context context, DataSource datasourcE, Resources resE) {
		LevelUpDialog frag = new LevelUpDialog();
        
		ctx = context;
		datasource = datasourcE;
		res = resE;
        return frag;
    }
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	View dialogView = inflater.inflate(R.layout.dialog_levelup, container);
    	
    	header = (TextView) dialogView.findViewById(R.id.tv_header);
    	info0 = (TextView) dialogView.findViewById(R.id.tv_var_info0);
    	info1 = (TextView) dialogView.findViewById(R.id.tv_var_info1);
    	info2 = (TextView) dialogView.findViewById(R.id.tv_var_info2);
    	info3 = (TextView) dialogView.findViewById(R.id.tv_var_info3);
    	info4 = (TextView) dialogView.findViewById(R.id.tv_var_info4);
    	info5 = (TextView) dialogView.findViewById(R.id.tv_var_info5);
    	btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
    	
    	// ctx must be a GooglePlayServicesActivity to supply normalFont. info5, the level-specific
    	// line, is the one set in bold.
    	header.setTypeface(((GooglePlayServicesActivity) ctx).normalFont);
    	info0.setTypeface(((GooglePlayServicesActivity) ctx).normalFont);
    	info1.setTypeface(((GooglePlayServicesActivity) ctx).normalFont);
    	info2.setTypeface(((GooglePlayServicesActivity) ctx).normalFont);
    	info3.setTypeface(((GooglePlayServicesActivity) ctx).normalFont);
    	info4.setTypeface(((GooglePlayServicesActivity) ctx).normalFont);
    	info5.setTypeface(((GooglePlayServicesActivity) ctx).normalFont, Typeface.BOLD);
    	btn_ok.setTypeface(((GooglePlayServicesActivity) ctx).normalFont);
    	
    	// The same level drives the three queries below, so each list holds what the data source
    	// links to this exact level.
    	int userLevel = Spielerdaten.getErfahrungslevel(ctx);
    	List<Droge> neueDrogen = datasource.getDrogenByLevel(userLevel);
    	List<Waffe> neueWaffen = datasource.getWaffenByLevel(userLevel);
    	List<Arbeit> neueArbeit = datasource.getArbeitByLevel(userLevel);
    	// These accumulators start empty and collect joined names only when a group has two or
    	// more entries.
    	String strDroge = "";
    	String strWaffe = "";
    	String strArbeit = "";
    	
    	// An empty list hides the line, a single entry prints its name directly, and longer lists
    	// are joined with ", ". Example: names A, B, C give "A, B, C", because the separator is
    	// left off when i equals size minus 1.
    	if (neueDrogen.size() == 0) {
			info1.setVisibility(View.GONE);
		}
		else if (neueDrogen.size() == 1) {
			info1.setText(res.getString(R.string.dialog_levelup_drogen) + " " + neueDrogen.get(0).getName());
		}
		else {
			for (int i = 0; i < neueDrogen.size(); i++) {
				if(i==neueDrogen.size()-1) {
					strDroge = strDroge + neueDrogen.get(i).getName();
				}
				else {
					strDroge = strDroge + neueDrogen.get(i).getName()+ ", ";
				}
			}
			
			info1.setText(res.getString(R.string.dialog_levelup_drogen) + " " + strDroge);
		}

		// Weapons follow the same rule: hidden when none, the single name when one, a joined list
		// otherwise.
		if (neueWaffen.size() == 0) {
			info2.setVisibility(View.GONE);
		}
		else if (neueWaffen.size() == 1) {
			info2.setText(res.getString(R.string.dialog_levelup_waffen) + " " + neueWaffen.get(0).getName());
		}
		else {
			for (int i = 0; i < neueWaffen.size(); i++) {
				if(i==neueWaffen.size()-1) {
					strWaffe = strWaffe + neueWaffen.get(i).getName();
				}
				else {
					strWaffe = strWaffe + neueWaffen.get(i).getName()+ ", ";
				}
			}	
			
			info2.setText(res.getString(R.string.dialog_levelup_waffen) + " " + strWaffe);
		}
		
		// Jobs follow the same pattern, using info3 and strArbeit.
		if (neueArbeit.size() == 0) {
			info3.setVisibility(View.GONE);
		}
		else if (neueArbeit.size() == 1) {
			info3.setText(res.getString(R.string.dialog_levelup_arbeit) + " " + neueArbeit.get(0).getName());
		}
		else {
			for (int i = 0; i < neueArbeit.size(); i++) {
				if(i==neueArbeit.size()-1) {
					strArbeit = strArbeit + neueArbeit.get(i).getName();
				}
				else {
					strArbeit = strArbeit + neueArbeit.get(i).getName()+ ", ";
				}
			}			
			
			info3.setText(res.getString(R.string.dialog_levelup_arbeit) + " " + strArbeit);
		}
		
		info0.setText(res.getString(R.string.dialog_levelup_freischalten));
		// The skill point line always shows a gain of 1, whatever the level.
		info4.setText(res.getString(R.string.dialog_levelup_skillpunkt) + " 1");
		
		// Only levels 4, 5 and 6 have an extra message. At every other level info5 is hidden.
		if(userLevel == 4) {
			info5.setText(res.getString(R.string.dialig_levelup_level4));
		}
		else if(userLevel == 5) {
			info5.setText(res.getString(R.string.dialog_levelup_interkonti));
		}
		else if(userLevel == 6) {
			info5.setText(res.getString(R.string.dialog_levelup_questfreischalten));
		}
		else {
			info5.setVisibility(View.GONE);
		}
		
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing is the button's only action, since nothing is changed while this
				// dialog is open.
				getDialog().dismiss();
			}
		});
    	
        return dialogView;
    }
 
    @Override
    public void onStart() {
        super.onStart();
        
        // Like the other dialogs, this sets the fullscreen window flag only when a dialog exists.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
       }
    }

}
