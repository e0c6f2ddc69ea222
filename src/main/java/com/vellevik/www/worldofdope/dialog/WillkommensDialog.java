/*
 * Welcome dialog for the first start of the world map. newInstance stores the map's layout;
 * onCreateView takes the font from the hosting activity, which must be a
 * GooglePlayServicesActivity, and wires the two buttons. The skip button calls
 * Spieldaten.deaktviereTutorial, hides the overlay container inside the stored layout, then
 * closes; onStart makes the window fullscreen.
 */
package com.vellevik.www.worldofdope.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;

/**
 * Begruessung beim ersten Start der Weltkarte. Der Spieler spielt das Tutorial oder ueberspringt es.
 */
public class WillkommensDialog extends MyAbstractDialog {

    /**
     * The world map's layout, which holds the first-start help overlay.
     */
    private static RelativeLayout layout;

    public static WillkommensDialog newInstance(RelativeLayout relativeLayout) {
        WillkommensDialog frag = new WillkommensDialog();
        // Static, so the latest newInstance decides which layout the skip button edits; that
        // layout must hold a view with id container_helpoverlay_firststart, or findViewById
        // returns null and the skip click throws.
        layout = relativeLayout;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_willkommen, container, false);

        TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
        Button btn_ueberspringen = (Button) v.findViewById(R.id.btn_ueberspringen);

        tv_header.setTypeface(((GooglePlayServicesActivity) getActivity()).normalFont);
        tv_content.setTypeface(((GooglePlayServicesActivity) getActivity()).normalFont);
        btn_ok.setTypeface(((GooglePlayServicesActivity) getActivity()).normalFont);
        btn_ueberspringen.setTypeface(((GooglePlayServicesActivity) getActivity()).normalFont);

        // Tutorial spielen: die Hilfe bleibt
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Tutorial ueberspringen: alle Hilfen abschalten und die Einstiegshilfe ausblenden
        btn_ueberspringen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is passed on as the context; it is still attached here because the
                // dialog is dismissed only after this call and the overlay change.
                Spieldaten.deaktviereTutorial(getActivity());
                layout.findViewById(R.id.container_helpoverlay_firststart).setVisibility(View.GONE);
                getDialog().dismiss();
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null when the fragment is not shown as a dialog; only a real dialog window gets the
        // flag.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
