/*
 * Tests StartActivity, the launcher screen. It covers the manifest's launch intent and application
 * class, the four labelled entries, Start opening the editor, the store links and the My Images
 * permission path. The store test makes unresolvable intents fail, so it can show which link is
 * chosen depending on which viewers are installed. The permission tests check the NameArt folder
 * on external storage, which the granted path creates and the denied path does not.
 */
package com.belrorix.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets a view intent for the URI resolve, as an installed store or browser would. */
    private void installViewer(String uri) {
        // Registers a resolver for exactly this view intent, so the package manager reports an
        // activity able to open the URI.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void launchStartsTheAppAndShowsFourEntries() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("com.belrorix.status");
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);

        StartActivity activity = start();
        int[] ids = {R.id.ll_start, R.id.ll_more_apps, R.id.ll_rate_us, R.id.ll_myimages};
        String[] words = {"Start", "More Apps", "Rate Us", "My Images"};
        for (int i = 0; i < ids.length; i++) {
            LinearLayout entry = (LinearLayout) activity.findViewById(ids[i]);
            assertTrue(entry.isShown());
            // The first child of each entry holds its label.
            assertEquals(words[i], ((TextView) entry.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void startOpensTheEditorAndFinishes() {
        StartActivity activity = start();
        Intent next = click(activity, R.id.ll_start);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Start finishes StartActivity after opening the editor, so pressing back does not return
        // to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsAndRateUsOpenTheStoreOrElseTheWeb() {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installViewer("https://play.google.com/store/apps/developer?id=ExampleDev");
        installViewer("https://play.google.com/store/apps/details?id=com.belrorix.status");
        StartActivity activity = start();
        // With only the https pages resolvable, both entries fall back to their web links.
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDev",
                click(activity, R.id.ll_more_apps).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.belrorix.status",
                click(activity, R.id.ll_rate_us).getDataString());

        installViewer("market://search?q=pub:ExampleDev");
        installViewer("market://details?id=com.belrorix.status");
        assertEquals("market://search?q=pub:ExampleDev", click(activity, R.id.ll_more_apps).getDataString());
        assertEquals("market://details?id=com.belrorix.status", click(activity, R.id.ll_rate_us).getDataString());
    }

    @Test
    public void myImagesWithPermissionCreatesTheFolderAndOpensTheList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Intent next = click(start(), R.id.ll_myimages);
        assertEquals(MyImagesActivity.class.getName(), next.getComponent().getClassName());
        // With the permission already held, the click creates NameArt directly and opens
        // MyImagesActivity.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "NameArt").isDirectory());
    }

    @Test
    public void myImagesRefusedShowsPermissionDenied() {
        StartActivity activity = start();
        activity.findViewById(R.id.ll_myimages).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "NameArt").exists());
    }
}
