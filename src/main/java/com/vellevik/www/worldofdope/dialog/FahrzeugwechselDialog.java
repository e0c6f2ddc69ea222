/*
 * Shows a confirmation dialog for swapping the player's current car or plane for one chosen in
 * FahrzeugActivity. newInstance stores the activity, resources, data source, chosen list item and
 * vehicle type in static fields, and onCreateView and the click handlers read them, so newInstance
 * must run before the dialog is shown. If the current vehicle ID of that type is not 18 (car) or
 * 19 (plane), an eighth of its price is shown as trade-in credit. Confirming pays that credit,
 * runs any achievement check tied to the new vehicle, stores it as the current one, charges its
 * price and refreshes the activity.
 */
package com.vellevik.www.worldofdope.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevik.www.worldofdope.FahrzeugActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.application.MyApplication;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;
import com.vellevik.www.worldofdope.fahrzeuge.FahrzeugKauf;
import com.vellevik.www.worldofdope.fahrzeuge.FahrzeugListViewItem;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

public class FahrzeugwechselDialog extends MyAbstractDialog {

	/**
	 * These static fields are shared by every instance, so each newInstance call replaces them for
	 * any dialog still open.
	 */
	static FahrzeugActivity context;
	static Resources res;
	private static FahrzeugListViewItem rowItem;
	private static DataSource datasource;
	private int aktAutoID;
	private int aktFlugzeugID;

	/**
	 * Trade-in divisor: a price of 10000 gives 10000 / 8 = 1250; integer division drops the
	 * remainder, so any price below 8 yields 0.
	 */
	private static int verkaufsanteil = 8; // ein 1/8-Teil des ursprünglichen Preises gibt das Auto in Zahlung
	/**
	 * The value 0 selects the car branch everywhere; onCreateView handles only 1 as a plane, but
	 * the OK handler sends every non-zero value to the plane branch.
	 */
	private static int fahrzeugtyp;
	/**
	 * These stay 0 when no trade-in applies, and the OK handler's "> 0" test then skips the
	 * credit.
	 */
	private int altAutoPreis = 0;
	private int altFlugzeugPreis = 0;
	
	

	/**
	 * The returned fragment carries no arguments; everything the view needs comes from the static
	 * fields set here.
	 */
	public static FahrzeugwechselDialog newInstance(FahrzeugActivity contextE, DataSource datasourceE, FahrzeugListViewItem fahrzeug, int typ) {
		FahrzeugwechselDialog frag = new FahrzeugwechselDialog();

		context = contextE;
		rowItem = fahrzeug;
		fahrzeugtyp = typ;
		res = contextE.getResources();
		datasource = datasourceE; 
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater. inflate(R.layout.dialog_fahrzeugwechsel, container, false);
		
		TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
		TextView tv_content1 = (TextView) v.findViewById(R.id.tv_content1);
		TextView tv_content2 = (TextView) v.findViewById(R.id.tv_content2);
		TextView tv_fahrzeugname = (TextView) v.findViewById(R.id.tv_fahrzeugname);
		TextView tv_var_verkaufspreis = (TextView) v.findViewById(R.id.tv_var_verkaufspreis);
		Button btn_abbrechen = (Button) v.findViewById(R.id.btn_abbrechen);
		Button btn_ok = (Button) v.findViewById(R.id.btn_kaufen);
		
		ImageView iv_fahrzeug = (ImageView) v.findViewById(R.id.imageView_auto);

		tv_header.setTypeface(context.normalFont);
		tv_content1.setTypeface(context.normalFont);
		tv_content2.setTypeface(context.normalFont);
		tv_var_verkaufspreis.setTypeface(context.normalFont);
		btn_abbrechen.setTypeface(context.normalFont);
		btn_ok.setTypeface(context.normalFont);
		tv_fahrzeugname.setTypeface(context.normalFont);
		
		//bildbestückung
		iv_fahrzeug.setImageDrawable(LadeAssets.loadImageFromAssets(context, "fahrzeug/" + rowItem.getStrBildname()));		
		
        if(fahrzeugtyp == 0){
        	tv_content2.setText(res.getString(R.string.dialog_fahrzeugwechsel_content_auto));
        	
        	aktAutoID = Spielerdaten.getAuto(context);
        	// For ID 18 no old price is read, so altAutoPreis stays 0 and the sale-price line
        	// keeps the visibility given in the layout.
        	if(aktAutoID != 18){
            	altAutoPreis = datasource.getFahrzeugByID(aktAutoID).getPreis();
            	// Example: an old car costing 36000 gives 36000 / 8 = 4500 shown and later
            	// credited.
            	altAutoPreis /= verkaufsanteil;
            	String strVerkaufsString = String.format(res.getString(R.string.dialog_fahrzeugwechsel_verkaufspreis), altAutoPreis);
            	tv_var_verkaufspreis.setText(strVerkaufsString);
            	tv_var_verkaufspreis.setVisibility(View.VISIBLE);
            }
        	
        }else if(fahrzeugtyp == 1){
        	tv_content2.setText(res.getString(R.string.dialog_fahrzeugwechsel_content_flugzeug));
        	aktFlugzeugID = Spielerdaten.getFlugzeug(context);
        	if(aktFlugzeugID != 19){
            	altFlugzeugPreis = datasource.getFahrzeugByID(aktFlugzeugID).getPreis();
            	altFlugzeugPreis /= verkaufsanteil;
            	String strVerkaufsString = String.format(res.getString(R.string.dialog_fahrzeugwechsel_verkaufspreis), altFlugzeugPreis);
            	tv_var_verkaufspreis.setText(strVerkaufsString);
            	tv_var_verkaufspreis.setVisibility(View.VISIBLE);
            }
        }
		
		//top texte
		tv_fahrzeugname.setText(rowItem.getStrName());

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	
				if(fahrzeugtyp == 0){
					
					// The credit uses the price worked out in onCreateView, from the vehicle owned
					// before this purchase.
					if(altAutoPreis > 0){
						Spielerdaten.addGeld(context, altAutoPreis);
					}
					
					// Only vehicle IDs 1 and 11 (cars) and 12 and 17 (planes) trigger an
					// achievement check and a push of accomplishments.
					if(rowItem.getId() == 1){
						context.checkForAchievementsErstesAuto(true);
						context.pushAccomplishments();
					}
					if(rowItem.getId() == 11){
						context.checkForAchievementsMogetti(true);
						context.pushAccomplishments();
					}
					
					// Storing the new ID happens after the credit, which already holds the old
					// vehicle's value, so the order does not change the amount.
					Spielerdaten.setAuto(context, (int) rowItem.getId());
					context.fillAutoListe();
				}else{
					if(altFlugzeugPreis > 0){
						Spielerdaten.addGeld(context, altFlugzeugPreis);
					}
					
					if(rowItem.getId() == 12){
						context.checkForAchievementsErstesFlugzeug(true);
						context.pushAccomplishments();
					}
					if(rowItem.getId() == 17){
						context.checkForAchievementsefftwo_trex(true);
						context.pushAccomplishments();
					}
					
					Spielerdaten.setFlugzeug(context, (int) rowItem.getId());
					context.fillFlugzeugListe();
				}
				
				//bezahlt das fahrzeug und aktualisiert die ansicht
				FahrzeugKauf.fahrzeugBezahlen(context, res, rowItem.getIntKaufpreisGeld(), rowItem.getIntKaufpreisDiamanten());
				// Payment runs after the credit and the new vehicle ID are stored; then the
				// activity's views are rebuilt for the new state.
				context.initViewsNachKauf();
				((MyApplication)context.getApplicationContext()).leereReiseDaten();
				context. makeToast(rowItem.getStrName()+ " " +res.getString(R.string.toast_gekauft), false);
				FahrzeugwechselDialog.this.getDialog().dismiss();
			}
		});

		btn_abbrechen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FahrzeugwechselDialog.this.getDialog().dismiss();
			}
		});
		return v;
	}
	@Override
	public void onStart() {
		super.onStart();

		if (getDialog() != null) {
			// Only sets the fullscreen window flag when a dialog exists; getDialog() is null when
			// the fragment is not shown as a dialog.
			getDialog().getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

}
