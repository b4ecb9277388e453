/*
 * Shows a grid of symbol images read from asset subfolders and hands the tapped one back to the
 * calling screen as an activity result. onCreate starts crash reporting, binds the category
 * images, fills the grid from the "symbol/cool" folder and starts loading an interstitial ad.
 * Tapping a category image rebuilds the grid adapter from that category's folder. Tapping a grid
 * cell returns the tag of the cell's image view under AppConstants.ADD_SYMBOL, either at once or,
 * if the interstitial is ready, after it is closed. Analytics events are sent on start, on
 * selection and on stop.
 */
package com.belrorix.status;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belrorix.status.adapter.SymbolAdapter;
import com.belrorix.status.analytics.CustomGoogleAnaytics;
import com.belrorix.status.constants.AppConstants;
import com.splunk.mint.Mint;

/**
 * The activity is the single click listener for all eight header images and tells them apart by
 * view id in onClick.
 */
public class SymbolActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView iv_back;
    ImageView iv_cool;
    ImageView iv_couple;
    ImageView iv_dots;
    ImageView iv_extra;
    ImageView iv_heart;
    ImageView iv_feather;
    ImageView iv_stroke;

    SymbolAdapter adapter;

    /**
     * Holds the file names of the category currently shown; it and adapter are replaced together
     * on every successful category switch.
     */
    String[] fileList;
    GridView gridView;

    /**
     * Created and loaded only in onCreate, so at most one ad request is made per activity
     * instance.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symbol);

        // Crash reporting starts before any view work, so failures while binding views or reading
        // assets are captured; the key comes from a string resource.
        Mint.initAndStartSession(getApplication(), getResources().getString(R.string.bugsense));
        findViewId();
        // Must run before any category click, because it is the only place gridView is assigned
        // and onClick calls gridView.setAdapter.
        setupAdapter();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Loading now gives the ad time to finish before the first tap, when isLoaded decides
        // whether it is shown.
        requestNewInterstitial();
    }

    /**
     * Builds a request that marks one device id as a test device, so that device receives test
     * ads.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2870FAD1C909B0BEDD55B433B3DFC859")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start sends an "Open" event and reports the activity start; onStop reports the
        // matching stop.
        CustomGoogleAnaytics.startAnalytics(this, "Symbol Screen", "Open");
    }
    @Override
    protected void onStop() {
        super.onStop();
        CustomGoogleAnaytics.stopAnalytics(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is reloaded on every resume and made visible only when onAdLoaded fires.
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupAdapter(){
        gridView = (GridView) findViewById(R.id.gridView);

        try {
            // AssetManager.list returns bare names, so the folder prefix with a trailing slash is
            // passed separately for the adapter to join, for example "symbol/cool/" plus a file
            // name.
            fileList = getAssets().list("symbol/cool");
            Log.e("Size", "" + fileList.length);
            adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/cool/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Also reports an activity start again, because startAnalytics always does.
                CustomGoogleAnaytics.startAnalytics(SymbolActivity.this, "Symbol Screen", "Select Symbol");
                // Both branches finish with RESULT_OK and the same extra; the loaded branch only
                // delays this until the ad closes.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                            Intent returnIntent = new Intent();
                            // The extra is the cell image view's tag as a string, so callers read
                            // the chosen symbol by the ADD_SYMBOL key.
                            returnIntent.putExtra(AppConstants.ADD_SYMBOL, imageView.getTag().toString());
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    });
                }else{
                    ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(AppConstants.ADD_SYMBOL, imageView.getTag().toString());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        });
    }

    /**
     * Binds the back button and seven category images and registers this activity as the click
     * listener on all eight.
     */
    private void findViewId(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_cool = (ImageView) findViewById(R.id.iv_cool);
        iv_couple = (ImageView) findViewById(R.id.iv_couple);
        iv_dots = (ImageView) findViewById(R.id.iv_dots);
        iv_extra = (ImageView) findViewById(R.id.iv_extra);
        iv_heart = (ImageView) findViewById(R.id.iv_heart);
        iv_feather = (ImageView) findViewById(R.id.iv_feather);
        iv_stroke = (ImageView) findViewById(R.id.iv_stroke);

        iv_cool.setOnClickListener(this);
        iv_couple.setOnClickListener(this);
        iv_dots.setOnClickListener(this);
        iv_extra.setOnClickListener(this);
        iv_heart.setOnClickListener(this);
        iv_feather.setOnClickListener(this);
        iv_stroke.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Each category branch repeats the setupAdapter steps with its own folder; the listed folder
     * and the adapter prefix must name the same directory, as in "symbol/dot" and "symbol/dot/".
     * If listing fails, the exception is printed before any field or the grid changes, so the
     * previous category stays on screen.
     */
    @Override
    public void onClick(View v) {
        if(R.id.iv_cool == v.getId()){
            try {
                fileList = getAssets().list("symbol/cool");
                Log.e("Size", "" + fileList.length);
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/cool/");

                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(R.id.iv_couple == v.getId()){
            try {
                fileList = getAssets().list("symbol/couple");
                Log.e("Size", "" + fileList.length);
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/couple/");

                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(R.id.iv_dots == v.getId()){
            try {
                fileList = getAssets().list("symbol/dot");
                Log.e("Size", "" + fileList.length);
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/dot/");

                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(R.id.iv_extra == v.getId()){
            try {
                fileList = getAssets().list("symbol/extra");
                Log.e("Size", "" + fileList.length);
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/extra/");

                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(R.id.iv_feather == v.getId()){
            try {
                fileList = getAssets().list("symbol/feathers");
                Log.e("Size", "" + fileList.length);
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/feathers/");

                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(R.id.iv_heart == v.getId()){
            try {
                fileList = getAssets().list("symbol/heart");
                Log.e("Size", "" + fileList.length);
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/heart/");

                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(R.id.iv_stroke == v.getId()){
            try {
                fileList = getAssets().list("symbol/strock");
                Log.e("Size", "" + fileList.length);
                adapter = new SymbolAdapter(this, R.layout.item_list_symbols, fileList, "symbol/strock/");

                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(R.id.iv_back == v.getId()){
            // Finishes without setResult, so the caller receives the default cancelled result and
            // no ADD_SYMBOL extra.
            finish();
        }
    }
}
