/*
 * Fills the info screen after its layout is set: the name, version and text views get the shared
 * fonts, and the version line is built from the installed package's versionName; the name and text
 * keep whatever content the layout gives them.
 */
package com.vellevik.www.worldofdope;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Info screen: the game's name, its version and a short text about it.
 */
public class InfoActivity extends GooglePlayServicesActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_activity);

        TextView tv_name = (TextView) findViewById(R.id.info_activity_name);
        TextView tv_version = (TextView) findViewById(R.id.info_activity_version);
        TextView tv_text = (TextView) findViewById(R.id.info_activity_text);

        tv_name.setTypeface(headerFont);
        tv_version.setTypeface(normalFont);
        tv_text.setTypeface(normalFont);

        // The version is the manifest's versionName.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tv_version.setText(getString(R.string.info_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            tv_version.setText("");
        }
    }
}
