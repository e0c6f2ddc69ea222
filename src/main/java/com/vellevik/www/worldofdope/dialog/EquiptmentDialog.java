/*
 * Shows details of the player's equipped weapon, car or plane, chosen by the static typ: 0 weapon,
 * 1 car, 2 plane. newInstance stores the activity, data source, language, type and resources in
 * static fields, and onCreateView reads them. onCreateView gets the equipped item's id from
 * Spielerdaten, loads its record from the DataSource, sets its image from assets and fills the
 * header, name and up to four info lines. For vehicles, the unit setting from Spieldaten chooses
 * kilometre or mile text. Any other typ matches no case, so the views keep their inflated content.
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

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.StatusScreenActivity;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.Fahrzeug;
import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;
import com.vellevik.www.worldofdope.datenbank.dao.Waffe;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

public class EquiptmentDialog extends MyAbstractDialog {

	private ImageView imageview;
	private TextView header;
	private TextView name;
	private TextView info1;
	private TextView info2;
	private TextView info3;
	private TextView info4;
	private Button btn_ok;

	/**
	 * Static fields are shared by all instances, and each newInstance call overwrites them.
	 */
	static DataSource datasource;
	static GooglePlayServicesActivity ctx;
	static String systemsprache;
	static int typ;
	static Resources res;

	public static EquiptmentDialog newInstance(GooglePlayServicesActivity context, DataSource datasourcE,
			String systemSprache, int typE, Resources resE) {
		EquiptmentDialog frag = new EquiptmentDialog();
		ctx = context;
		datasource = datasourcE;
		systemsprache = systemSprache;
		typ = typE;
		res = resE;
		return frag;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate Layout:
		View dialogView = inflater.inflate(R.layout.dialog_equiptment, container);

		// Find Views:
		imageview = (ImageView) dialogView.findViewById(R.id.imageview);
		header = (TextView) dialogView.findViewById(R.id.tv_header);
		name = (TextView) dialogView.findViewById(R.id.tv_var_name);
		info1 = (TextView) dialogView.findViewById(R.id.tv_var_info1);
		info2 = (TextView) dialogView.findViewById(R.id.tv_var_info2);
		info3 = (TextView) dialogView.findViewById(R.id.tv_var_info3);
		info4 = (TextView) dialogView.findViewById(R.id.tv_var_info4);
		btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);

		// Setze Font:
		header.setTypeface(((StatusScreenActivity) ctx).normalFont);
		name.setTypeface(((StatusScreenActivity) ctx).normalFont);
		info1.setTypeface(((StatusScreenActivity) ctx).normalFont);
		info2.setTypeface(((StatusScreenActivity) ctx).normalFont);
		info3.setTypeface(((StatusScreenActivity) ctx).normalFont);
		info4.setTypeface(((StatusScreenActivity) ctx).normalFont);
		btn_ok.setTypeface(((StatusScreenActivity) ctx).normalFont);
		
		// Hole aktuelle Einheit:
		int einheit = Spieldaten.getEinheiten(ctx);

		switch (typ) {
		case 0:
			// WAFFE:
			long id = Spielerdaten.getWaffe(ctx);
			Waffe waffe = datasource.getWaffeByID(id);

			// Setze Bild:
			if (waffe.getId() == 0) {
				imageview.setImageDrawable(LadeAssets.loadImageFromAssets(ctx, "waffe/nogun.png"));
			} else {
				imageview.setImageDrawable(LadeAssets.loadImageFromAssets(ctx, "waffe/" + waffe.getBildname()));
			}

			// Setze Header:
			header.setText(R.string.dialog_equiptment_waffe);

			// Setze Tv:
			name.setText(waffe.getName());
			info1.setText(res.getString(R.string.dialog_equiptment_schaden) + " " + waffe.getSchaden());

			// Setze Tv:
			info2.setVisibility(View.INVISIBLE);
			info3.setVisibility(View.INVISIBLE);
			info4.setText(res.getString(R.string.dialog_equiptment_waffeninfo));
			break;
		case 1:
			// Auto:
			id = Spielerdaten.getAuto(ctx);
			Fahrzeug auto = datasource.getFahrzeugByID(id);

			// Setze Bild:
			imageview.setImageDrawable(LadeAssets.loadImageFromAssets(ctx, "fahrzeug/" + auto.getBildname()));

			// Setze Header:
			header.setText(R.string.dialog_equiptment_fahrzeug);

			// Setze Tv:
			name.setText(auto.getName());

			
			if (einheit == 1) {
				info1.setText(res.getString(R.string.textview_geschwindigkeit) + " " + auto.getKmh() + res.getString(R.string.kmh));
				// The range line uses the same label and the same getReiseDistanz value in both
				// unit branches; only the speed, cost label and mileage differ.
				info2.setText(res.getString(R.string.textview_akpverbrauch_km) + " " + auto.getReiseDistanz(ctx));
				info3.setText(res.getString(R.string.textview_kostenpro_km) + " $"
						+ auto.getVerbrauch());
				info4.setText(res.getString(R.string.dialog_equiptment_laufleistung_km) + " "
						+ Algorithmen.intToDotString(auto.getLaufleistung()));
			} else {
				// In the imperial branch, speed comes directly from getMph, while mileage is
				// stored in km and converted with convertKmtoMi before grouping.
				info1.setText(res.getString(R.string.textview_geschwindigkeit) + " " + auto.getMph() + res.getString(R.string.mph));
				info2.setText(res.getString(R.string.textview_akpverbrauch_km) + " " + auto.getReiseDistanz(ctx));
				info3.setText(res.getString(R.string.textview_kostenpro_mi) + " $"
						+ auto.getVerbrauch());
				info4.setText(res.getString(R.string.dialog_equiptment_laufleistung_mi) + " " + Algorithmen.intToDotString(Algorithmen.convertKmtoMi(auto.getLaufleistung())));
			}
			break;
		case 2:
			// Flugzeug:
			id = Spielerdaten.getFlugzeug(ctx);
			Fahrzeug flugzeug = datasource.getFahrzeugByID(id);

			// Setze Bild:
			imageview.setImageDrawable(LadeAssets.loadImageFromAssets(ctx, "fahrzeug/" + flugzeug.getBildname()));

			// Setze Header:
			header.setText(R.string.dialog_equiptment_flugzeug);

			// Setze Tv:
			name.setText(flugzeug.getName());			
			if (einheit == 1) {
				// In the metric branch, plane speed and cost go through intToDotString for digit
				// grouping; fuel use is shown as returned by getFakp.
				info1.setText(res.getString(R.string.textview_geschwindigkeit) + " " + Algorithmen.intToDotString(flugzeug.getKmh()) + res.getString(R.string.kmh));
				info2.setText(res.getString(R.string.textView_fakpverbrauch) + " " + flugzeug.getFakp());
				info3.setText(res.getString(R.string.textView_kostenflug) + " $"
						+ Algorithmen.intToDotString(flugzeug.getVerbrauch()));
				info4.setText(res.getString(R.string.dialog_equiptment_geflogen_km) + " " + Algorithmen.intToDotString(flugzeug.getLaufleistung()));
			} else {
				info1.setText(res.getString(R.string.textview_geschwindigkeit) + " " + Algorithmen.intToDotString(flugzeug.getMph()) + res.getString(R.string.mph));
				info2.setText(res.getString(R.string.textView_fakpverbrauch) + " " +  flugzeug.getFakp());
				info3.setText(res.getString(R.string.textView_kostenflug) + " $"
						+ flugzeug.getVerbrauch());
				// Flown distance is kept in km, so the imperial branch converts it before
				// formatting, the same way the car case does.
				info4.setText(res.getString(R.string.dialog_equiptment_geflogen_mi) + " " + Algorithmen.intToDotString(Algorithmen.convertKmtoMi(flugzeug.getLaufleistung())));
			}
			break;
		}

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});

		return dialogView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Sets the fullscreen flag only when the fragment is shown as a dialog and getDialog() is
		// not null.
		if (getDialog() != null) {
			getDialog().getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
