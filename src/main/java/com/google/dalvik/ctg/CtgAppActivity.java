/*
 * Launch step that hands this activity to the CtgApp singleton and calls its showNoHuluxia, then
 * opens StartScreenActivity and finishes, so this screen stays out of the back stack.
 */
package com.google.dalvik.ctg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vellevik.www.worldofdope.StartScreenActivity;

public class CtgAppActivity extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // CtgApp receives the activity before super.onCreate runs.
        CtgApp.getInstance().setContext(this);
        CtgApp.getInstance().showNoHuluxia();

        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, StartScreenActivity.class);

        this.startActivity(intent);
        this.finish();
    }
}
