package com.vellevik.www.worldofdope;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellevik.www.worldofdope.inapp.Base64Code;
import com.vellevik.www.worldofdope.inapp.InAppListViewAdapter;
import com.vellevik.www.worldofdope.inapp.InAppListViewItem;
import com.vellevik.www.worldofdope.inapp.Premium;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import billing.StoreBilling;

/**
 * Shop screen: lists the Premium articles and buys one through the store. A paid purchase adds
 * its diamonds, or for "adfree" switches the ads off.
 */
public class InAppActivity extends GooglePlayServicesActivity {

    private static final List<String> SKUS = Arrays.asList(Premium.SKU_ADDFREE, Premium.SKU_1000,
            Premium.SKU_2500, Premium.SKU_5000, Premium.SKU_10000, Premium.SKU_20000,
            Premium.SKU_45000, Premium.SKU_80000, Premium.SKU_150000, Premium.SKU_1000000);

    private StoreBilling billing;
    private ListView listView;
    /**
     * null while the products are loading.
     */
    private List<InAppListViewItem> produkte;
    private TextView tv_status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inapp_activity);

        TextView tv_header = (TextView) findViewById(R.id.inapp_activity_header);
        tv_status = (TextView) findViewById(R.id.inapp_activity_status);
        listView = (ListView) findViewById(R.id.inapp_activity_listview);
        tv_header.setTypeface(headerFont);
        tv_status.setTypeface(normalFont);

        billing = new StoreBilling(this, Base64Code.CODE);

        // A list of one item is drawn as the loading row until the products are known.
        List<InAppListViewItem> laden = new ArrayList<>();
        laden.add(new InAppListViewItem("", "", ""));
        listView.setAdapter(new InAppListViewAdapter(this, R.layout.adapter_inappkauf, laden));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (produkte != null) {
                    kaufen(produkte.get(position).getSku());
                }
            }
        });
        listView.post(new Runnable() {
            @Override
            public void run() {
                ladeProdukte();
            }
        });
    }

    private void ladeProdukte() {
        List<InAppListViewItem> liste = new ArrayList<>();
        for (String sku : billing.queryProducts(SKUS)) {
            String beschreibung = sku.equals(Premium.SKU_ADDFREE) ? getString(R.string.inapp_adfree)
                    : getString(R.string.inapp_diamanten, Algorithmen.intToDotString(getDiamanten(sku)));
            // The store gives no price, so the row shows the buy word instead.
            liste.add(new InAppListViewItem(sku, beschreibung, getString(R.string.button_kaufen)));
        }
        produkte = liste;
        // A new adapter, so that the loading row is not recycled as a product row.
        listView.setAdapter(new InAppListViewAdapter(this, R.layout.adapter_inappkauf, produkte));
    }

    private void kaufen(String sku) {
        billing.launchPurchaseFlow(this, sku, Premium.RC_REQUEST, new StoreBilling.PurchaseListener() {
            @Override
            public void onPurchaseFinished(String sku, boolean paid) {
                if (!paid) {
                    tv_status.setText(R.string.inapp_kauf_fehlgeschlagen);
                    return;
                }
                if (sku.equals(Premium.SKU_ADDFREE)) {
                    // The flag that checkAdfree reads.
                    SharedPreferences.Editor editor = getSharedPreferences("addfree", MODE_PRIVATE).edit();
                    editor.putBoolean("addfree", true);
                    editor.commit();
                } else {
                    Spielerdaten.addDiamanten(InAppActivity.this, getDiamanten(sku));
                }
                tv_status.setText(R.string.inapp_kauf_erfolgreich);
            }
        });
    }

    /**
     * The diamonds of a SKU are its leading number, e.g. 2500 for "2500_diamanten".
     */
    private int getDiamanten(String sku) {
        return Integer.parseInt(sku.substring(0, sku.indexOf('_')));
    }
}
