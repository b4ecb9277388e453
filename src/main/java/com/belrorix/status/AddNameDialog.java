/*
 * Lets the user type a name, choose a font from the assets under font/english and choose a text
 * colour, then returns all three to the calling activity as its result. One preview TextView holds
 * all the state. Its text follows the EditText on every edit. Its typeface and tag are set from
 * the tapped grid cell, and its colour is set by the colour picker's ok button. The ok icon reads
 * these three back into the result Intent, so a choice counts only if it reached the preview
 * first.
 */
package com.belrorix.status;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.belrorix.status.adapter.FontAdapter;
import com.belrorix.status.analytics.CustomGoogleAnaytics;
import com.belrorix.status.constants.AppConstants;
import com.splunk.mint.Mint;

public class AddNameDialog  extends Activity implements View.OnClickListener{
    EditText et_name;
	ImageView iv_close,iv_ok,iv_color;
	TextView tv_preview;
	GridView gridView;
	/**
	 * Grid of font samples; setupAdapter builds its adapter from the font file names found in the
	 * assets.
	 */
	FontAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_addname);
		 Mint.initAndStartSession(AddNameDialog.this.getApplication(),getResources().getString(R.string.bugsense));
		 // With a transparent window background, the dialog_addname layout draws the only visible
		 // background.
		 getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 
		 findViewId();
		 setupAdapter();
	}
	
	@Override
    protected void onStart() {
		super.onStart();
		CustomGoogleAnaytics.startAnalytics(AddNameDialog.this,"Name Dialog","Open");
		
		
	}
    @Override
    protected void onStop() {
    	super.onStop();
    	CustomGoogleAnaytics.stopAnalytics(this, AddNameDialog.this);
    }
    
    
    private void setupAdapter(){
    	gridView=(GridView)findViewById(R.id.gridView);
    	String[] fileList;
		try {
			// AssetManager.list returns bare file names, so the adapter also gets the folder
			// prefix to build full asset paths. If the listing throws, the grid is left without an
			// adapter, but the click listener below is still set.
			fileList = getAssets().list("font/english");
			Log.e("Size", ""+fileList.length);
			adapter=new FontAdapter(this,
					R.layout.item_list_font_style,fileList,"font/english/");
			
			gridView.setAdapter(adapter);
	    	adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	   // view is the tapped cell, so this finds the cell's own tv_preview, not the
        	   // dialog's field with the same id. Its tag is used as an asset path for the
        	   // typeface.
        	   TextView textview=(TextView)view.findViewById(R.id.tv_preview);
        
    	    	   Typeface typeFace = Typeface.createFromAsset(getAssets(),textview.getTag().toString());
 	        	   tv_preview.setTypeface(typeFace);
 		    	   // The font path is kept as the preview's tag so that the ok button can return
 		    	   // the chosen font.
 		    	   tv_preview.setTag(""+textview.getTag().toString());
    	    	
    	    
       	   }
    	});
    	
    }
	
	
	private void findViewId(){
		et_name=(EditText)findViewById(R.id.et_name);
		iv_close=(ImageView)findViewById(R.id.iv_close);
		iv_ok=(ImageView)findViewById(R.id.iv_ok);
		iv_color=(ImageView)findViewById(R.id.iv_color);
		tv_preview=(TextView)findViewById(R.id.tv_preview);
		
		iv_close.setOnClickListener(this);
		iv_color.setOnClickListener(this);
		iv_ok.setOnClickListener(this);
		
		
		et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            	// Runs after every edit, so the preview always matches the field, and it becomes
            	// empty when the field is cleared.
            	tv_preview.setText(""+s);
            }
                 
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }
                 
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });
     
		
	}

	@Override
	public void onClick(View v) {
		if (R.id.iv_close==v.getId()) {
			finish();
		}else if (R.id.iv_color==v.getId()) {
			showColorPicker();
		}else if (R.id.iv_ok==v.getId()) {
			
			Intent returnIntent = new Intent();
			// The name is read from the preview, which mirrors the EditText, and it is trimmed, so
			// "  abc  " is returned as "abc".
			returnIntent.putExtra(AppConstants.ADD_NAME,tv_preview.getText().toString().trim());
			// The colour is sent as a packed ARGB int. It is the layout's text colour until the
			// picker's ok button sets another one.
			returnIntent.putExtra(AppConstants.TEXT_COLOR,tv_preview.getCurrentTextColor());
			if(tv_preview.getTag().toString().equalsIgnoreCase("")){
				returnIntent.putExtra(AppConstants.TEXT_FONT,"");
			}else{
			returnIntent.putExtra(AppConstants.TEXT_FONT,tv_preview.getTag().toString());
			}
			setResult(RESULT_OK,returnIntent);
			finish();
			
		}
	}
	
	/**
	 * Only the positive button changes anything: it applies the chosen colour to the preview, and
	 * onClick later returns that colour. Live selection changes and cancel leave the preview as it
	 * was. The wheel always opens at white, not at the preview's current colour.
	 */
	private void showColorPicker(){
		   ColorPickerDialogBuilder
	        .with(this, R.style.MyDialogTheme)
	        .setTitle("Choose color")
	        .initialColor(Color.WHITE)
	        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
	        .density(12)
	        .setOnColorSelectedListener(new OnColorSelectedListener() {
	            @Override
	            public void onColorSelected(int selectedColor) {
	                
	            }
	        })
	        .setPositiveButton("ok", new ColorPickerClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
	            	tv_preview.setTextColor(selectedColor);
	            }
	        })
	        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                
	            }
	        })
	     
	        .build()
	        .show();

	}
	
}
