/*
 * Shows a grid of help screenshots with captions and opens a tapped one as a full-screen image.
 * onCreate builds the grid adapter from getData, which loads five asset bitmaps from a German or
 * English folder and pairs each with a caption string. Tapping a grid cell puts that item's bitmap
 * into the full-screen ImageView and plays a zoom-in animation. Back, or clickImage, first closes
 * a shown full-screen image; only when none is shown does it leave the activity.
 */
package com.vellevik.www.worldofdope;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;
import com.vellevik.www.worldofdope.help.GridViewAdapter;
import com.vellevik.www.worldofdope.help.HelpImageItem;

import java.util.LinkedList;
import java.util.List;

public class HelpActivity extends GooglePlayServicesActivity {
    private GridView gridView;
    private GridViewAdapter gridAdapter;
    private Context context;
    private Resources res;
    /**
     * Filled by getData and handed to the adapter, so its order is the grid order.
     */
    private List<HelpImageItem> bitmapList = new LinkedList<>();
    private ImageView fullscreenImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        context = getApplicationContext();
        res = getResources();
        gridView = (GridView) findViewById(R.id.gridView);
        fullscreenImage = (ImageView) findViewById(R.id.image_fullscreen);
        gridAdapter = new GridViewAdapter(this, R.layout.help_activity, getData());
        gridView.setAdapter(gridAdapter);
        final Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        // The same animation object is replayed on every tap.
        fullscreenImage.setAnimation(zoomin);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                fullscreenImage.setVisibility(View.VISIBLE);
                fullscreenImage.startAnimation(zoomin);
                // The item comes from the adapter, so its bitmap is the one getData loaded for
                // that position.
                HelpImageItem item = (HelpImageItem) parent.getItemAtPosition(position);
                fullscreenImage.setImageBitmap(item.getImage());
            }
        });
    }

    /**
     * Routes through onBackPressed, so a click handled here either hides the full-screen image or
     * leaves the screen, exactly like the back key.
     */
    public void clickImage(View view){
        onBackPressed();
    }

    // Hilfebilder je nach Systemsprache (de oder en) laden
    private List<HelpImageItem> getData() {
        Bitmap mybitmap1;
        Bitmap mybitmap2;
        Bitmap mybitmap3;
        Bitmap mybitmap4;
        Bitmap mybitmap5;
        // Only the exact value "de" picks the German images; every other language falls back to
        // the English folder.
        if(systemsprache.equals("de")) {
            mybitmap1 = LadeAssets.getBitmapFromAsset(context, "help/de/help_header.png");
            mybitmap2 = LadeAssets.getBitmapFromAsset(context, "help/de/help_raymenu.png");
            mybitmap3 = LadeAssets.getBitmapFromAsset(context, "help/de/help_stadt.png");
            mybitmap4 = LadeAssets.getBitmapFromAsset(context, "help/de/help_handelsplatz_itemkauf.png");
            mybitmap5 = LadeAssets.getBitmapFromAsset(context, "help/de/help_handelsplatz_marktfarben.png");
        }else {
            mybitmap1 = LadeAssets.getBitmapFromAsset(context, "help/en/help_header.png");
            mybitmap2 = LadeAssets.getBitmapFromAsset(context, "help/en/help_raymenu.png");
            mybitmap3 = LadeAssets.getBitmapFromAsset(context, "help/en/help_stadt.png");
            mybitmap4 = LadeAssets.getBitmapFromAsset(context, "help/en/help_handelsplatz_itemkauf.png");
            mybitmap5 = LadeAssets.getBitmapFromAsset(context, "help/en/help_handelsplatz_marktfarben.png");
        }
        HelpImageItem helpImage1 = new HelpImageItem(mybitmap1,res.getString(R.string.help_description_headermenu));
        HelpImageItem helpImage2 = new HelpImageItem(mybitmap2,res.getString(R.string.help_description_raymenu));
        HelpImageItem helpImage3 = new HelpImageItem(mybitmap3,res.getString(R.string.help_description_stadt));
        HelpImageItem helpImage4 = new HelpImageItem(mybitmap4,res.getString(R.string.help_description_handelsplatz_gesamt));
        HelpImageItem helpImage5 = new HelpImageItem(mybitmap5,res.getString(R.string.help_description_handelsplatz_farben));

        // Items are appended to the field list rather than a new one, so each call adds five more
        // entries; onCreate calls it once.
        bitmapList.add(helpImage1);
        bitmapList.add(helpImage2);
        bitmapList.add(helpImage3);
        bitmapList.add(helpImage4);
        bitmapList.add(helpImage5);

        return bitmapList;
    }

    @Override
    public void onBackPressed() {
        // isShown is true only while the view and all its ancestors are visible.
        if(fullscreenImage.isShown()){
            fullscreenImage.setVisibility(View.INVISIBLE);
            // Drops the view's reference to the bitmap; bitmapList still holds it for the next
            // tap.
            fullscreenImage.setImageBitmap(null);
        }else {
            super.onBackPressed();
        }
    }

}
