/*
 * Robolectric tests of MainActivity. They cover the splash timing, the storage permission dialog
 * and its Settings path, and the intents the menu buttons start. They also cover the connection
 * dialog shown when server data is missing, and which exit dialog Back shows. homeWithItems waits
 * for the ad rows, which the ad exit dialog needs.
 */
package com.velvilor.logomakerpro.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilor.logomakerpro.AppTestBase;
import com.velvilor.logomakerpro.EasyTextActivity;
import com.velvilor.logomakerpro.R;
import com.velvilor.logomakerpro.utility.AppDialogs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    static MainActivity homeWithItems() {
        MainActivity home = launchHome();
        // The ad rows arrive from the server after launch, so the wait is needed before Back.
        idleUntil(() -> home.getServerItems.getAdsData() != null);
        return home;
    }

    @Test
    public void splashHidesAfterSevenSecondsThenOkAsksForStorage() {
        // Built without launchHome and not yet idled, so the splash timer has not run.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At 6900 ms the splash is still up; 200 ms more (7100 ms) hides it and shows the
        // permission dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertEquals(View.VISIBLE, home.findViewById(R.id.splash).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, home.findViewById(R.id.splash).getVisibility());

        Dialog permissions = ShadowDialog.getLatestDialog();
        assertTrue(permissions.isShowing());
        permissions.findViewById(R.id.ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // OK requests both storage permissions together under request code 100 and closes the
        // dialog.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(permissions.isShowing());
        // Settings stays hidden on the first dialog.
        assertEquals(View.GONE, permissions.findViewById(R.id.settings).getVisibility());

        // Still denied: the dialog comes again, now with Settings, which opens the app's details.
        home.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{-1, -1});
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.settings).getVisibility());
        assertTrue(again.findViewById(R.id.settings).performClick());
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // Settings opens the app details screen for a result under request code 101.
        assertEquals(101, settings.requestCode);
    }

    @Test
    public void menuOpensPolicyStoreShareAndReadyMade() {
        MainActivity home = launchHome();
        click(home, R.id.privacypolicy);
        assertEquals(Uri.parse(home.getString(R.string.privacypolicy)), shadowOf(home).getNextStartedActivity().getData());

        click(home, R.id.rate);
        assertEquals("market://details?id=com.velvilor.logomakerpro", shadowOf(home).getNextStartedActivity().getDataString());

        click(home, R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must point to a non-empty file, and the text must carry the store link
        // with the package id.
        assertTrue(new File(stream.getPath()).length() > 0);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.velvilor.logomakerpro"));

        click(home, R.id.readmade);
        follow(home, EasyTextActivity.class);
    }

    @Test
    public void withoutServerDataRetryLoadsThenOpensTheScreen() throws Exception {
        serverDown();
        MainActivity home = launchHome();
        // One second lets the failed metadata request report back before any button is clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(home, R.id.edit);
        assertTrue(home.connectionDialog.isShowing());

        home.connectionDialog.findViewById(R.id.retry_btn).performClick();
        // With the server still down, Retry toasts "Not connected" and the dialog stays open.
        idleUntil(() -> "Not connected".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(home.connectionDialog.isShowing());

        serverUp();
        // Once Templates has been clicked, Retry opens TemplateActivity, not the editor.
        click(home, R.id.templates);
        home.connectionDialog.findViewById(R.id.retry_btn).performClick();
        // While data loads, a ServerConnectionDialog is the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppDialogs.ServerConnectionDialog);
        // peek leaves the intent in place for follow to consume.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        TemplateActivity templates = follow(home, TemplateActivity.class);
        assertEquals("Templates", templates.getIntent().getStringExtra("TEMPLATE_NAME"));
    }

    @Test
    public void backShowsAdExitDialogWithServerAds() {
        MainActivity home = homeWithItems();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppDialogs.AdExitDialog);
        String[][] ads = home.getServerItems.getAdsData();
        int first = -1;
        // Finds the row shown in the first card; the four cards then show four rows in a row from
        // there. If no title matches, first stays -1 and the indexing below throws.
        for (int i = 0; i < ads.length; i++) {
            if (ads[i][1].equals(((TextView) dialog.findViewById(R.id.title_1)).getText().toString())) first = i;
        }
        int[] titles = {R.id.title_1, R.id.title_2, R.id.title_3, R.id.title_4};
        int[] descriptions = {R.id.des_1, R.id.des_2, R.id.des_3, R.id.des_4};
        for (int card = 0; card < 4; card++) {
            assertEquals(ads[first + card][1], ((TextView) dialog.findViewById(titles[card])).getText().toString());
            assertEquals(ads[first + card][2], ((TextView) dialog.findViewById(descriptions[card])).getText().toString());
        }
        // The fourth logo image must finish loading before its card is clicked.
        idleUntil(() -> ((ImageView) dialog.findViewById(R.id.logo_4)).getDrawable() != null);
        dialog.findViewById(R.id.ad_4).performClick();
        // Column 3 of an ad row is the package id the card's store link uses.
        assertEquals("https://play.google.com/store/apps/details?id=" + ads[first + 3][3],
                shadowOf(home).getNextStartedActivity().getDataString());

        // The last card can show the last row too.
        boolean lastRowShown = false;
        // Builds up to 60 fresh dialogs until card 4 shows the last row, proving the start row can
        // reach ads.length - 4.
        for (int i = 0; i < 60 && !lastRowShown; i++) {
            TextView title4 = new AppDialogs.AdExitDialog(home, home.getServerItems).findViewById(R.id.title_4);
            lastRowShown = ads[ads.length - 1][1].equals(title4.getText().toString());
        }
        assertTrue(lastRowShown);
    }

    @Test
    public void backWithoutServerDataShowsExitDialogThatRatesAndExits() {
        // With no server data, Back shows the plain ExitDialog instead of the ad dialog.
        serverDown();
        MainActivity home = launchHome();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppDialogs.ExitDialog);
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.velvilor.logomakerpro",
                shadowOf(home).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.exit).performClick();
        assertTrue(home.isFinishing());
    }
}
