/*
 * Home screen with four buttons: open MainActivity, open the publisher's store listing, open this
 * app's store page, and open the saved-images list. Each tap is logged as an analytics event
 * first. The saved-images button needs write access to external storage. On API 23 and later, a
 * missing grant starts a runtime request, and the flow then continues in
 * onRequestPermissionsResult under request code 777, which repeats the same steps: create the
 * folder, then launch the list.
 */
package com.belrorix.status;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belrorix.status.analytics.CustomGoogleAnaytics;
import com.splunk.mint.Mint;

import java.io.File;

public class StartActivity extends Activity {
	LinearLayout ll_start,ll_more_apps,ll_rate_us,ll_myimages;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		Mint.initAndStartSession(StartActivity.this.getApplication(),getResources().getString(R.string.bugsense));
		
		findViewId();
	}
	
	@Override
    protected void onStart() {
    	super.onStart();
    	CustomGoogleAnaytics.startAnalytics(StartActivity.this, "Start Screen", "Open");
    }

    
    @Override
    protected void onStop() {
    	super.onStop();
    	CustomGoogleAnaytics.stopAnalytics(this, StartActivity.this);
    }
	
	private void findViewId(){
		ll_start=(LinearLayout)findViewById(R.id.ll_start);
		ll_more_apps=(LinearLayout)findViewById(R.id.ll_more_apps);
		ll_rate_us=(LinearLayout)findViewById(R.id.ll_rate_us);
		ll_myimages=(LinearLayout)findViewById(R.id.ll_myimages);
		ll_start.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				CustomGoogleAnaytics.startAnalytics(StartActivity.this, "Start Screen", "Start App");
				Intent intent=new Intent(StartActivity.this,MainActivity.class);
				startActivity(intent);
				// Finishing here means pressing back in MainActivity does not return to this
				// screen.
				finish();
		    	// Called right after startActivity so the slide animation replaces the default
		    	// transition.
		    	overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
			}
		});
		
		ll_more_apps.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CustomGoogleAnaytics.startAnalytics(StartActivity.this, "Start Screen", "More Apps");
				try {
		             // The market: scheme opens the Play Store app. If no app handles that scheme,
		             // ActivityNotFoundException falls back to the web address.
		             startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+"ExampleDev")));
		         } catch (ActivityNotFoundException e) {
		             startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="+"ExampleDev")));
		         }
			}
		});
		
		ll_rate_us.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CustomGoogleAnaytics.startAnalytics(StartActivity.this, "Start Screen", "Rate Us");
				  // Using the runtime package name makes the link follow whatever application id
				  // is installed.
				  final String appPackageName = getPackageName();
			        try {
			            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			        } catch (android.content.ActivityNotFoundException anfe) {
			            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			        }
			}
		});
		
		ll_myimages.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CustomGoogleAnaytics.startAnalytics(StartActivity.this, "Start Screen", "My Images");
				// When this returns false, a permission request is pending and navigation
				// continues in onRequestPermissionsResult.
				if(checkPermission()){
					String root = Environment.getExternalStorageDirectory().toString();
					File myDir = new File(root + "/NameArt");    
					// Makes sure the folder exists before MyImagesActivity lists it. mkdirs
					// returns false when the folder already exists, and that result is ignored.
					myDir.mkdirs();
					Intent intent=new Intent(StartActivity.this, MyImagesActivity.class);
					startActivity(intent);
			    	overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
			    	}
			}
		});
	}
	 /**
	  * Below API 23, storage permission is granted at install time, so this returns true. From API
	  * 23, it returns true only when the permission is already held; otherwise it starts the
	  * asynchronous request and returns false.
	  */
	 private boolean checkPermission() {
	    	boolean isPermission = false;
	        if (android.os.Build.VERSION.SDK_INT >= 23) {
	            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")!= PackageManager.PERMISSION_GRANTED) {
	                // 777 must match the case in onRequestPermissionsResult, or the grant would
	                // never open the list.
	                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},777);
	            }else{
	            	isPermission=true;
	            }
	        }else{
	        	isPermission=true;
	        }
	        return isPermission;
	    }
	    
	    @Override
	    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	        switch (requestCode) {
	            case 777:
	                // an interrupted request delivers no results
	                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	                	
	                	// Repeats the steps of the My Images click handler for the just-granted
	                	// path, so a change to one must also be made in the other.
	                	String root = Environment.getExternalStorageDirectory().toString();
						File myDir = new File(root + "/NameArt");    
						myDir.mkdirs();
						Intent intent=new Intent(StartActivity.this, MyImagesActivity.class);
						startActivity(intent);
				    	overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				    	
	                } else {
	                   // On denial the user stays on this screen and only sees a short toast.
	                   Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
	                }
	                return;
	            default:
	                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	        }
	    }
}
