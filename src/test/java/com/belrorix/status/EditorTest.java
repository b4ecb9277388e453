/*
 * Exercises MainActivity under Robolectric. Each picker is driven through its real activity, built
 * from the editor's request intent, and the picker's recorded result is fed back into the editor's
 * onActivityResult before the editor's views are checked. A second test walks the save path
 * through a denial and two grants and reads the written files. A third fills the NameArt folder,
 * refreshes MyImagesActivity and follows a tap to its share chooser. Bitmap widths show which
 * image reached a view: the test expects 90 pixels for the first background asset, and 64 for the
 * first symbol and for heart_1.png.
 */
package com.belrorix.status;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrorix.status.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The same folder that saveImage builds from the external storage root.
     */
    private final File nameArt = new File(Environment.getExternalStorageDirectory(), "NameArt");

    private MainActivity editor() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Presses an editor button and opens the picker it starts, as the system would. */
    private Intent pick(MainActivity editor, int button) {
        editor.findViewById(button).performClick();
        // getNextStartedActivityForResult removes the entry it returns, so each call sees the
        // request made by this click.
        return shadowOf(editor).getNextStartedActivityForResult().intent;
    }

    private void returnResult(MainActivity editor, Intent request, Activity picker) {
        ShadowActivity shadow = shadowOf(picker);
        // Robolectric maps the request intent back to the request code it was started with, so the
        // editor receives ADD_NAME, ADD_BG and so on, just as on a device.
        shadowOf(editor).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    private static int width(ImageView view) {
        // ImageView.setImageBitmap wraps the bitmap in a BitmapDrawable, and this cast relies on
        // that.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void pickerResultsChangeThePicture() throws Exception {
        MainActivity editor = editor();
        Intent request = pick(editor, R.id.btn_name);
        AddNameDialog dialog = Robolectric.buildActivity(AddNameDialog.class, request).setup().get();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Ann");
        PickersTest.tapFirstCell(dialog);
        dialog.findViewById(R.id.iv_ok).performClick();
        returnResult(editor, request, dialog);
        TextView name = (TextView) editor.findViewById(R.id.tv_name);
        assertEquals("Ann", name.getText().toString());
        // No colour was picked, yet the text has this colour rather than the WHITE fallback. So
        // the dialog sends a colour extra even when its wheel is unused.
        assertEquals(Color.rgb(0x21, 0x21, 0x21), name.getCurrentTextColor());
        assertNotEquals(Typeface.DEFAULT, name.getTypeface());

        request = pick(editor, R.id.btn_bg);
        assertEquals(1, request.getIntExtra(AppConstants.IS_BG, -1));
        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class, request).setup().get();
        PickersTest.tapFirstCell(background);
        returnResult(editor, request, background);
        assertEquals(90, width((ImageView) editor.findViewById(R.id.iv_bg)));
        // This gradient request is not answered, so iv_bg still shows the background picked above.
        assertEquals(0, pick(editor, R.id.btn_gradient).getIntExtra(AppConstants.IS_BG, -1));

        request = pick(editor, R.id.btn_symbol);
        SymbolActivity symbol = Robolectric.buildActivity(SymbolActivity.class, request).setup().get();
        PickersTest.tapFirstCell(symbol);
        returnResult(editor, request, symbol);
        assertEquals(64, width((ImageView) editor.findViewById(R.id.iv_symbol)));

        request = pick(editor, R.id.btn_gallery);
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // A cancelled result with null data hits the early return in onActivityResult, so the
        // width stays 90.
        shadowOf(editor).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(90, width((ImageView) editor.findViewById(R.id.iv_bg)));
        // Copies the 64-pixel-wide asset into a real file so the gallery result's file URI can be
        // opened through the content resolver. The width changing to 64 proves the photo replaced
        // the background.
        File photo = File.createTempFile("photo", ".png");
        try (InputStream in = editor.getAssets().open("symbol/heart/heart_1.png")) {
            Files.copy(in, photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(64, width((ImageView) editor.findViewById(R.id.iv_bg)));
        // Only the request is checked, since no camera app answers here.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick(editor, R.id.btn_camera).getAction());
    }

    @Test
    public void saveWritesNumberedPngsOnlyWithPermission() throws Exception {
        MainActivity editor = editor();
        editor.findViewById(R.id.btn_save).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        // A denial shows the toast and creates no folder, because saveImage, which calls mkdirs,
        // did not run.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertFalse(nameArt.exists());

        // A grant runs the deferred save and writes NameArt_1.png.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // With the permission now held, this click saves at once, finds NameArt_1.png taken, and
        // writes NameArt_2.png.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        editor.findViewById(R.id.btn_save).performClick();
        for (String name : new String[]{"NameArt_1.png", "NameArt_2.png"}) {
            byte[] png = Files.readAllBytes(new File(nameArt, name).toPath());
            // Each file must start with the PNG signature bytes 0x89 'P' 'N' 'G'.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
        }
    }

    @Test
    public void myImagesListsSavedFilesAndSharesTheTappedOne() throws Exception {
        ActivityController<MyImagesActivity> controller = Robolectric.buildActivity(MyImagesActivity.class).setup();
        MyImagesActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(0, list.getAdapter().getCount());
        nameArt.mkdirs();
        // The files hold their own names as bytes, not images. The list only needs them to exist,
        // and the share check compares these bytes.
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(nameArt, name))) {
                out.write(name.getBytes());
            }
        }
        // Pausing and resuming makes the activity read the folder again, which picks up the two
        // new files.
        controller.pause().resume();
        assertEquals(2, list.getAdapter().getCount());
        File second = (File) list.getAdapter().getItem(1);
        TextView label = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name);
        assertEquals(second.getName(), label.getText().toString());

        list.performItemClick(null, 1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(second.toPath()), in.readAllBytes());
        }

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
