/*
 * Lists the files in the NameArt folder on external storage and shares a tapped file through the
 * system chooser. The list is rebuilt in onResume, so files saved while this screen was hidden
 * appear when it returns. Each share uses a FileProvider content URI with a temporary read grant
 * instead of a raw file path.
 */
package com.belrorix.status;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrorix.status.adapter.MyImagesAdapter;
import com.belrorix.status.analytics.CustomGoogleAnaytics;
import com.splunk.mint.Mint;

import java.io.File;

public class MyImagesActivity extends AppCompatActivity implements View.OnClickListener{
	ImageView  iv_back;
	ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_images);
		Mint.initAndStartSession(MyImagesActivity.this.getApplication(),getResources().getString(R.string.bugsense));
		findViewId();
	}

    @Override
    protected void onStart() {
    	super.onStart();
    	CustomGoogleAnaytics.startAnalytics(MyImagesActivity.this, "My Images Screen", "Open");
    }

    
    @Override
    protected void onStop() {
    	super.onStop();
    	CustomGoogleAnaytics.stopAnalytics(this, MyImagesActivity.this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Rebuilt here rather than in onCreate so the list is fresh every time the screen comes
    	// back into view.
    	getAllFiles();
    }
    
    private void getAllFiles() {
		      String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
		      // The folder name must match the one StartActivity creates before it opens this
		      // screen.
		      String targetPath = ExternalStorageDirectoryPath + "/NameArt"; 
		      Log.d("Files", "Path: " + targetPath);
		      File targetDirector = new File(targetPath);
		      // listFiles returns null when the folder is missing or cannot be read: list nothing then.
		      final File[] listed = targetDirector.listFiles();
		      final File[] files = listed == null ? new File[0] : listed;
		      Log.d("Files", "Size: "+ files.length);
		      for (int i = 0; i < files.length; i++)
		      {
		          Log.d("Files", "FileName:" + files[i].getName());
		      }
		      
		      // The adapter and the click handler use the same files array, so a list position is
		      // also an index into files.
		      final MyImagesAdapter adapter=new MyImagesAdapter(MyImagesActivity.this, 
		    		  R.layout.item_my_images, files);
		      
		      listView.setAdapter(adapter);
		      adapter.notifyDataSetChanged();
		      
		      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	    		// position is the row index in the list, and it maps directly onto
		    	    		// files.
		    	    		final String fileStr=files[position].getAbsolutePath();
		    	    		
		    	    		 // Each share tap is recorded as an analytics event.
		    	    		 CustomGoogleAnaytics.startAnalytics(MyImagesActivity.this, "My Images Screen", "Share Picture");
		    	    		 Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		 	                // A content URI from the FileProvider, which the receiving app may read.
		 	                Uri screenshotUri = FileProvider.getUriForFile(MyImagesActivity.this,
		 	                		getPackageName() + ".fileprovider", new File(fileStr));
		 	 
		 	                // Every file is offered as image/png, whatever its extension.
		 	                sharingIntent.setType("image/png");
		 	                // Without this grant, the app chosen to receive the share could not
		 	                // open the content URI.
		 	                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		 	                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		 	                
		 	               startActivity(Intent.createChooser(sharingIntent, "Share Snap Status"));
		 	 
		    	    		
		    	   }
		    	});
       
		     
		    
	}

	private void findViewId(){
		iv_back=(ImageView)findViewById(R.id.iv_back);
		listView=(ListView)findViewById(R.id.listView);
		iv_back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (R.id.iv_back==v.getId()) {
			finish();
		}
	}
}
