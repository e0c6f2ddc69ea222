/*
 * Shows the name, country, continent, population and coordinates of one city in a dialog without a
 * title bar, sized to a share of the screen. newInstance stores the city in a static field, and
 * onCreateView reads it to fill the texts. The OK button refreshes the game screen when the host
 * activity is one, then closes the dialog.
 */
package com.vellevik.www.worldofdope.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.dao.Stadt;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.textview.FontTextView;

/**
 * Dies ist ein universeller Dialog um Informationen einer Stadt anzuzeigen
 */
public class StadtInfoDialog extends MyAbstractDialog {

    /**
     * Static, so every instance shows the city passed to the most recent newInstance call.
     */
    private static Stadt city;

    /**
     * Erstellt einen neuen Dialog und speichert die Stadt zwischen.
     */
    public static StadtInfoDialog newInstance(Stadt stadt) {
        StadtInfoDialog frag = new StadtInfoDialog();
        city = stadt;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.dialog_stadtinfo, container, false);

        FontTextView tv_stadt_name_val = (FontTextView) v.findViewById(R.id.tv_stadt_name_val);
        FontTextView tv_landname_val = (FontTextView) v.findViewById(R.id.tv_landname_val);
        FontTextView tv_stadt_kontinent_val = (FontTextView) v.findViewById(R.id.tv_stadt_kontinent_val);
        FontTextView tv_stadt_einwohnerzahl_val = (FontTextView) v.findViewById(R.id.tv_stadt_einwohnerzahl_val);
        FontTextView tv_stadt_position_val = (FontTextView) v.findViewById(R.id.tv_stadt_position_val);
        Button btn_ok = (Button) v.findViewById(R.id.button_reisen);


        // A non-empty US state is appended to the city name after a comma; otherwise only the city
        // name is shown.
        if (city.getStaat_usa().length() > 0) {
            tv_stadt_name_val.setText(city.getStadt() + ", " + city.getStaat_usa());
        } else {
            tv_stadt_name_val.setText(city.getStadt());
        }

        tv_landname_val.setText(city.getLand());
        tv_stadt_kontinent_val.setText(city.getKontinent());
        tv_stadt_einwohnerzahl_val.setText(Algorithmen.intToDotString(city.getEinwohnerzahl()) + "");
        tv_stadt_position_val.setText(city.getBreitengrad() + ", " + city.getLaengengrad());

        btn_ok.setTypeface(((GooglePlayServicesActivity) getActivity()).normalFont);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other host activity gets no UI refresh, only the dismissal.
                if (getActivity() instanceof GameScreenAbstract){
                    ((GameScreenAbstract) getActivity()).updateUi();
                }
                getDialog().dismiss();
            }
        });

        return v;
    }

    /**
     * Erzeugt Dialog ohne Titelleiste
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The feature is requested here, before the framework sets the dialog's content view,
        // because requesting a window feature after the content is set throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Beim Start des Dialogs werden Größe und Hintergrund des Fensters gesetzt
     */
    @Override
    public void onStart() {

        super.onStart();

        if (getDialog() != null) {

            Rect displayRectangle = new Rect();
            Window window = getActivity().getWindow();

            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

            // The size comes from the activity's visible display frame, which excludes system
            // decorations. For example, a 1080 x 1920 frame gives 918 x 1190, with 1190.4
            // truncated by the int cast.
            int dialogWidth = (int) (displayRectangle.width() * 0.85f);
            int dialogHeight = (int) (displayRectangle.height() * 0.62f);

            getDialog().getWindow().setLayout(dialogWidth, dialogHeight);

            // Replaces the default window background with the dialog drawable, after the layout
            // size has been set.
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialogbg);
        }

    }

}
