/*
 * Runs the picture editor. Seven buttons either start a picker activity for a result or save.
 * onActivityResult routes each returned extra, by request code, into one of three views: the
 * background image, the name text or the symbol. The background has four sources (a background or
 * gradient asset, a gallery photo, a camera thumbnail), and whichever arrived last is shown.
 * Saving captures whatever fl_picture draws at that moment. It runs at once when write-storage
 * permission is held, and otherwise only after onRequestPermissionsResult reports the grant.
 */
package com.belrorix.status;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrorix.status.analytics.CustomGoogleAnaytics;
import com.belrorix.status.constants.AppConstants;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The editor: composes a background, the user's name and a symbol from the pickers, and saves the
 * picture as a PNG into the NameArt folder that the images screen lists.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    // Request codes of the pickers; photos use AppConstants.SELECT_GALLERY and SELECT_CAMERA.
    private static final int ADD_NAME = 1, ADD_BG = 2, ADD_SYMBOL = 3;
    /**
     * Request code for the storage permission. onRequestPermissionsResult ignores every other
     * code, so this value must stay distinct from any other permission request this activity
     * makes.
     */
    private static final int SAVE_PERMISSION = 777;

    /**
     * Everything this layout draws becomes the saved PNG, and its current width and height become
     * the image size.
     */
    FrameLayout fl_picture;
    ImageView iv_bg, iv_symbol;
    TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Mint.initAndStartSession(getApplication(), getResources().getString(R.string.bugsense));
        // Must follow setContentView, because the lookups search the inflated activity_main
        // layout.
        findViewId();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CustomGoogleAnaytics.startAnalytics(this, "Main Screen", "Open");
    }

    @Override
    protected void onStop() {
        super.onStop();
        CustomGoogleAnaytics.stopAnalytics(this, this);
    }

    private void findViewId() {
        fl_picture = (FrameLayout) findViewById(R.id.fl_picture);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_symbol = (ImageView) findViewById(R.id.iv_symbol);
        tv_name = (TextView) findViewById(R.id.tv_name);
        // One listener serves all seven buttons, and onClick dispatches on the view id. Each id
        // must exist in activity_main, or findViewById returns null and setOnClickListener throws.
        for (int id : new int[]{R.id.btn_name, R.id.btn_bg, R.id.btn_gradient, R.id.btn_symbol,
                R.id.btn_gallery, R.id.btn_camera, R.id.btn_save}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_name == v.getId()) {
            startActivityForResult(new Intent(this, AddNameDialog.class), ADD_NAME);
        } else if (R.id.btn_bg == v.getId() || R.id.btn_gradient == v.getId()) {
            Intent intent = new Intent(this, BackgroundActivity.class);
            // Background and gradient share one picker and one request code. IS_BG is 1 for the
            // background button and 0 for the gradient button, and the picker lists bg/ or
            // gradient/ to match, as PickersTest checks.
            intent.putExtra(AppConstants.IS_BG, R.id.btn_bg == v.getId() ? 1 : 0);
            startActivityForResult(intent, ADD_BG);
        } else if (R.id.btn_symbol == v.getId()) {
            startActivityForResult(new Intent(this, SymbolActivity.class), ADD_SYMBOL);
        } else if (R.id.btn_gallery == v.getId()) {
            // The gallery answers with a content URI in getData, which onActivityResult opens
            // through the content resolver.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    AppConstants.SELECT_GALLERY);
        } else if (R.id.btn_camera == v.getId()) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), AppConstants.SELECT_CAMERA);
        } else if (R.id.btn_save == v.getId()) {
            // Without the permission the save waits for onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, SAVE_PERMISSION);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns nothing and leaves the picture as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Only IOException from opening an asset or URI is caught. The layer stays unchanged
        // because the failing open happens before setImageBitmap.
        try {
            if (requestCode == ADD_NAME) {
                tv_name.setText(data.getStringExtra(AppConstants.ADD_NAME));
                // WHITE is only a fallback for a result without TEXT_COLOR.
                tv_name.setTextColor(data.getIntExtra(AppConstants.TEXT_COLOR, Color.WHITE));
                String font = data.getStringExtra(AppConstants.TEXT_FONT);
                // An empty font name, which the dialog returns when no font cell was tapped, keeps
                // the current typeface. Otherwise the value is an asset path under font/english/
                // ending in .ttf.
                if (!"".equals(font)) {
                    tv_name.setTypeface(Typeface.createFromAsset(getAssets(), font));
                }
            } else if (requestCode == ADD_BG) {
                // The extra is the asset path the tapped grid cell carried as its tag, under bg/
                // or gradient/, so it is opened from assets, not from storage.
                iv_bg.setImageBitmap(decode(getAssets().open(data.getStringExtra(AppConstants.ADD_BG))));
            } else if (requestCode == ADD_SYMBOL) {
                iv_symbol.setImageBitmap(decode(getAssets().open(data.getStringExtra(AppConstants.ADD_SYMBOL))));
            } else if (requestCode == AppConstants.SELECT_GALLERY) {
                // Gallery, camera and asset backgrounds all replace iv_bg, so they overwrite one
                // another and the latest one stays.
                iv_bg.setImageBitmap(decode(getContentResolver().openInputStream(data.getData())));
            } else if (requestCode == AppConstants.SELECT_CAMERA) {
                // Without EXTRA_OUTPUT the camera returns a small bitmap in the "data" extra.
                iv_bg.setImageBitmap((Bitmap) data.getParcelableExtra("data"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the stream in finally whether decoding succeeds or throws, so callers hand over a
     * freshly opened stream. BitmapFactory returns null for data it cannot decode, and
     * setImageBitmap then shows an empty view.
     */
    private Bitmap decode(InputStream in) throws IOException {
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * Draws the picture area into a bitmap and writes it under the first free NameArt_N.png name,
     * so an earlier picture is never overwritten.
     */
    private void saveImage() {
        // createBitmap throws IllegalArgumentException for a zero width or height, so fl_picture
        // must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(fl_picture.getWidth(), fl_picture.getHeight(), Bitmap.Config.ARGB_8888);
        fl_picture.draw(new Canvas(bitmap));
        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/NameArt");
        // mkdirs returns false when the folder already exists, so its result is not checked. If
        // the folder is really missing, opening the file below throws and the failure toast
        // appears.
        myDir.mkdirs();
        File file;
        // Counts up from 1 to the first name not on disk. With NameArt_1.png and NameArt_2.png
        // present, the loop tests 1, then 2, and picks 3. With only NameArt_2.png present it picks
        // 1, so gaps are refilled.
        int number = 0;
        do {
            file = new File(myDir, "NameArt_" + (++number) + ".png");
        } while (file.exists());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SAVE_PERMISSION) {
            // Only one permission is requested, so grantResults[0] is its answer. An empty array,
            // which Android delivers when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Runs the save that the button press deferred, so the user need not press save
                // again.
                saveImage();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
