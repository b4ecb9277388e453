/*
 * Tests the three picker screens that MainActivity opens: the name dialog, the background picker
 * and the symbol picker. Each is built as a real activity, driven by view clicks and grid taps,
 * and judged by the result code and extras it records and by whether it finishes. tapFirstCell and
 * firstCellPath are shared with EditorTest. Both rely on a cell's image view carrying its asset
 * path, folder prefix included, as its tag.
 */
package com.belrorix.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belrorix.status.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps grid cell 0 as a user would, returning the tapped cell. */
    static View tapFirstCell(Activity activity) {
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // getView builds a fresh, unattached cell. Passing that cell to performItemClick gives the
        // item listener the same view whose tags it reads.
        View cell = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(cell, 0, 0);
        return cell;
    }

    static String firstCellPath(Activity activity) {
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        return grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageView).getTag().toString();
    }

    @Test
    public void nameDialogReturnsNameColourAndFont() {
        AddNameDialog dialog = open(AddNameDialog.class, null);
        TextView preview = (TextView) dialog.findViewById(R.id.tv_preview);
        ((EditText) dialog.findViewById(R.id.et_name)).setText("  Ann ");
        // The preview mirrors the raw text, spaces included. Only the returned name is trimmed,
        // giving "Ann" below.
        assertEquals("  Ann ", preview.getText().toString());

        View cell = tapFirstCell(dialog);
        // Font cells carry their font asset path as the tag of their own preview text.
        String font = cell.findViewById(R.id.tv_preview).getTag().toString();
        assertTrue(font.startsWith("font/english/") && font.endsWith(".ttf"));
        // The dialog also records the chosen font on its preview's tag.
        assertEquals(font, preview.getTag());
        assertNotEquals(Typeface.DEFAULT, preview.getTypeface());

        dialog.findViewById(R.id.iv_color).performClick();
        // Idling the main looper lets the colour dialog show before it is fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View wheel = shadowOf(picker).getView();
        // The wheel's right edge is hue 0 at full saturation: red.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        // The touch at (width - 1, height / 2) lies beside step 0 of the outermost ring. That dot
        // has hue 0 and saturation density / density = 1, which is Color.RED. The positive button
        // then passes that colour to the preview.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, preview.getCurrentTextColor());

        dialog.findViewById(R.id.iv_ok).performClick();
        Intent result = shadowOf(dialog).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("Ann", result.getStringExtra(AppConstants.ADD_NAME));
        assertEquals(Color.RED, result.getIntExtra(AppConstants.TEXT_COLOR, 0));
        assertEquals(font, result.getStringExtra(AppConstants.TEXT_FONT));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void nameDialogWithoutFontReturnsEmptyFontAndCloseReturnsNothing() {
        AddNameDialog dialog = open(AddNameDialog.class, null);
        ((EditText) dialog.findViewById(R.id.et_name)).setText("   ");
        dialog.findViewById(R.id.iv_ok).performClick();
        // A blank name returns an empty name. With no font cell tapped, the font is empty too, and
        // MainActivity keeps its typeface for that value.
        assertEquals("", shadowOf(dialog).getResultIntent().getStringExtra(AppConstants.ADD_NAME));
        assertEquals("", shadowOf(dialog).getResultIntent().getStringExtra(AppConstants.TEXT_FONT));

        dialog = open(AddNameDialog.class, null);
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(dialog.isFinishing());
        // Closing sets no result, so the editor would get a cancelled result and change nothing.
        assertNull(shadowOf(dialog).getResultIntent());
    }

    @Test
    public void backgroundPickerListsItsFolderAndReturnsTheTappedImage() {
        Intent bg = new Intent().putExtra(AppConstants.IS_BG, 1);
        // IS_BG 1 lists bg/. Without the extra the picker lists gradient/, which matches the 0
        // that the gradient button sends.
        assertTrue(firstCellPath(open(BackgroundActivity.class, bg)).startsWith("bg/"));
        assertTrue(firstCellPath(open(BackgroundActivity.class, new Intent())).startsWith("gradient/"));

        BackgroundActivity picker = open(BackgroundActivity.class, bg);
        String path = tapFirstCell(picker).findViewById(R.id.imageView).getTag().toString();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(path, shadowOf(picker).getResultIntent().getStringExtra(AppConstants.ADD_BG));
        assertTrue(picker.isFinishing());

        picker = open(BackgroundActivity.class, bg);
        picker.findViewById(R.id.iv_back).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void symbolPickerSwitchesCategoriesAndReturnsTheTappedSymbol() {
        SymbolActivity picker = open(SymbolActivity.class, null);
        assertTrue(firstCellPath(picker).startsWith("symbol/cool/"));
        int[] buttons = {R.id.iv_couple, R.id.iv_dots, R.id.iv_extra, R.id.iv_feather, R.id.iv_heart,
                R.id.iv_stroke, R.id.iv_cool};
        // The folder for each button in the same order, spelled as the picker's asset folders are
        // named.
        String[] folders = {"couple", "dot", "extra", "feathers", "heart", "strock", "cool"};
        // Each button reloads the grid from its folder. The loop ends on cool, the category the
        // picker opens with.
        for (int i = 0; i < buttons.length; i++) {
            picker.findViewById(buttons[i]).performClick();
            assertTrue(firstCellPath(picker).startsWith("symbol/" + folders[i] + "/"));
        }

        String path = tapFirstCell(picker).findViewById(R.id.imageView).getTag().toString();
        assertEquals(path, shadowOf(picker).getResultIntent().getStringExtra(AppConstants.ADD_SYMBOL));
        assertTrue(picker.isFinishing());

        picker = open(SymbolActivity.class, null);
        picker.findViewById(R.id.iv_back).performClick();
        assertTrue(picker.isFinishing());
    }
}
