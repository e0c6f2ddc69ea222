/*
 * Shows the "wasted" screen after the player dies. It records the death, displays the current
 * city's name, and on OK applies Algorithmen.wasted to the player before refreshing the game
 * screen. The context and DataSource come through newInstance into static fields shared by all
 * instances.
 */
package com.vellevik.www.worldofdope.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

public class WastedDialog extends MyAbstractDialog {

    /**
     * newInstance sets these fields, and it must run before onCreateView uses them.
     */
    private static GooglePlayServicesActivity context;
    private static DataSource dataSource;

    public static WastedDialog newInstance(GooglePlayServicesActivity ctx, DataSource ds) {
        WastedDialog frag = new WastedDialog();
        dataSource = ds;
        context = ctx;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_wasted, container, false);

        // Runs on every onCreateView, so each creation of the view adds one death to the stored
        // count.
        Spieldaten.addGestorben(context);

        TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
        TextView tv_content1 = (TextView) v.findViewById(R.id.tv_content1);
        TextView tv_content2 = (TextView) v.findViewById(R.id.tv_content2);
        TextView tv_content3 = (TextView) v.findViewById(R.id.tv_content3);
        Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
        ImageView iv_wasted = (ImageView) v.findViewById(R.id.iv_wasted);

        iv_wasted.setImageDrawable(LadeAssets.loadImageFromAssets(context, "backgrounds/wasted.png"));

        tv_header.setTypeface(context.normalFont);
        tv_content1.setTypeface(context.normalFont);
        tv_content2.setTypeface(context.normalFont);
        tv_content3.setTypeface(context.normalFont);
        btn_ok.setTypeface(context.normalFont);

        // Looks up the player's current city by its stored ID and places the name between the two
        // text resources.
        tv_content1.setText( context.getResources().getString(R.string.dialog_wasted_content_1) + " " + dataSource.getStadtByID(Spielerdaten.getAktuelleStadt(context)).getStadt() + " " + context.getResources().getString(R.string.dialog_wasted_content_2));

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the death consequences only when OK is pressed, then refreshes the host
                // screen before closing.
                Algorithmen.wasted(getActivity());
                ((GameScreenAbstract) getActivity()).updateUi();
                getDialog().dismiss();
            }
        });

        return v;
    }
}
