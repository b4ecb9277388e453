/*
 * Shows a grid of background images bundled in the assets and returns the tapped image's tag as
 * the ADD_BG result. The IS_BG extra picks the folder: the bg folder or the gradient folder. An
 * interstitial ad starts loading when the screen is created. If the ad has loaded by the time a
 * cell is tapped, it is shown and the result is sent only after the ad closes; otherwise the
 * result is sent at once. A banner ad is requested on every resume and is made visible once it
 * loads.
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
import com.belrorix.status.adapter.BackgroundAdapter;
import com.belrorix.status.analytics.CustomGoogleAnaytics;
import com.belrorix.status.constants.AppConstants;
import com.splunk.mint.Mint;

public class BackgroundActivity extends AppCompatActivity implements View.OnClickListener{
	ImageView  iv_back;
	GridView gridView;
	BackgroundAdapter adapter;
	/**
	 * Created and loaded once per onCreate; the grid click handler reads it later.
	 */
	InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_background);
		 Mint.initAndStartSession(BackgroundActivity.this.getApplication(),getResources().getString(R.string.bugsense));
		 
		findViewId();
		
		mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // Loading starts here so the ad has time to be ready before the first tap.
        requestNewInterstitial();
	}
	


    private void requestNewInterstitial() {
        // Requests from the listed test device are served test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2870FAD1C909B0BEDD55B433B3DFC859")
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	CustomGoogleAnaytics.stopAnalytics(this, BackgroundActivity.this);
    	
    }
	
    @Override
    protected void onStart() {
    	super.onStart();
    	CustomGoogleAnaytics.startAnalytics(BackgroundActivity.this, "Background Screen", "Open");
    }
	
	
	
	 @Override
	protected void onResume() {
		super.onResume();
		 // Declared final so the listener can make it visible. Because this runs in onResume, a
		 // new banner request is made each time the screen comes back into view.
		 final AdView mAdView=(AdView)findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
            .build();
			mAdView.loadAd(adRequest);
			
			mAdView.setAdListener(new AdListener(){
			        @Override
			        public void onAdLoaded() {
			            super.onAdLoaded();
			            mAdView.setVisibility(View.VISIBLE);
			        }
			    });
	}
	private void findViewId(){
		iv_back=(ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		
		gridView=(GridView)findViewById(R.id.gridView);
		
		
		String[] fileList;
		try {
			
			// A value of 1 selects bg. Any other value, including the default 0 used when the
			// extra is absent, selects gradient.
			if(getIntent().getIntExtra(AppConstants.IS_BG, 0)==1){
				fileList = getAssets().list("bg");
				Log.e("Size", ""+fileList.length);
				// The folder prefix is passed because AssetManager.list gives names relative to
				// that folder.
				adapter=new BackgroundAdapter(this,
						R.layout.item_list_bg_images,fileList,"bg/");
			}else{
				fileList = getAssets().list("gradient");
				Log.e("Size", ""+fileList.length);
				adapter=new BackgroundAdapter(BackgroundActivity.this,
						R.layout.item_list_bg_images,fileList,"gradient/");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		gridView.setAdapter(adapter);
    	adapter.notifyDataSetChanged();
    	
    	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	    // view is final so that onAdClosed, which runs after the ad is dismissed, can still
    	    // read the tapped cell.
    	    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
    	    	
    	    	// isLoaded is false while the ad is still loading or if loading failed, and the
    	    	// tap then returns the result straight away.
    	    	if(mInterstitialAd.isLoaded()){
    		    	 mInterstitialAd.show();
    		    	 mInterstitialAd.setAdListener(new AdListener(){
		    	     
		    	    	public void onAdClosed() {
		    	    		// The tag of the tapped cell's image is sent back as the chosen
		    	    		// background.
		    	    		ImageView imageView=(ImageView)view.findViewById(R.id.imageView);
		    	    		
		    	    	       Intent returnIntent = new Intent();
		    					returnIntent.putExtra(AppConstants.ADD_BG,imageView.getTag().toString());
		    					setResult(RESULT_OK,returnIntent);
		    					finish();
		    	    	    }
		    	     });
    		    	 
    		    }else{
    		    	ImageView imageView=(ImageView)view.findViewById(R.id.imageView);
    	    		
    		    	   Intent returnIntent = new Intent();
    					returnIntent.putExtra(AppConstants.ADD_BG,imageView.getTag().toString());
    					setResult(RESULT_OK,returnIntent);
    					finish();
    		    }
		    	 
		    	}
    	});
    	
    }
	
	
	@Override
	public void onClick(View v) {
		if (R.id.iv_back==v.getId()) {
			finish();
		}
	}
}
