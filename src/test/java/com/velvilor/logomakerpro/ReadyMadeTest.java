/*
 * Robolectric tests of the ready-made logo flow. EasyTextActivity checks a name and loads category
 * metadata from the server. EasyLogoActivity downloads logos a page of 30 at a time and shows each
 * with the name. EasyEditorActivity saves the chosen logo as a PNG. The helpers build this path in
 * order: openEasyText, openEasyLogo, idleUntilPageShown, then tapItem. Other tests cover page
 * caching, a stopped server, a screen left early, and how Volley errors map to messages.
 */
package com.velvilor.logomakerpro;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.velvilor.logomakerpro.main.MainActivity;
import com.velvilor.logomakerpro.utility.AppConstants;
import com.velvilor.logomakerpro.utility.AppDialogs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadyMadeTest extends AppTestBase {

    static EasyTextActivity openEasyText() {
        MainActivity home = launchHome();
        click(home, R.id.readmade);
        EasyTextActivity text = follow(home, EasyTextActivity.class);
        // The screen is ready only once the category name list has arrived from the server.
        idleUntil(() -> text.getServerItems.getCategoryNameList() != null);
        return text;
    }

    static EasyLogoActivity openEasyLogo(String name) {
        EasyTextActivity text = openEasyText();
        text.editText.setText(name);
        // Calls the Next handler directly, passing null for its argument.
        text.nextFunc(null);
        return follow(text, EasyLogoActivity.class);
    }

    /** Readymade -> a name -> the first logo -> Save in the editor. */
    public static void saveAReadyMadeLogo() {
        EasyLogoActivity logos = openEasyLogo("Ace");
        idleUntilPageShown(logos, 0);
        tapItem(logos.logosRv, 0);
        click(follow(logos, EasyEditorActivity.class), R.id.save_btn);
    }

    /**
     * Needs the holder at position to exist, or this throws; callers call it only after
     * idleUntilPageShown.
     */
    static TextView cellText(EasyLogoActivity logos, int position) {
        return ((ViewGroup) logos.logosRv.findViewHolderForAdapterPosition(position).itemView).findViewById(R.id.logo_text);
    }

    static void idleUntilPageShown(EasyLogoActivity logos, int page) {
        // A page counts as downloaded when its 30th bitmap (index 29) is set and the grid has an
        // adapter; the second wait needs the first cell to be laid out.
        idleUntil(() -> logos.pageBitmaps[page][29] != null && logos.logosRv.getAdapter() != null);
        idleUntil(() -> logos.logosRv.findViewHolderForAdapterPosition(0) != null);
    }

    @Test
    public void easyTextChecksTheNameAndOpensTheLogos() {
        EasyTextActivity text = openEasyText();
        // An empty name gives a toast and starts no activity.
        text.nextFunc(null);
        assertEquals("Please Enter Your Name", ShadowToast.getTextOfLatestToast());
        // Sixteen letters are rejected with the length toast.
        text.editText.setText("ABCDEFGHIJKLMNOP");
        text.nextFunc(null);
        assertEquals("Text length should be less than 15", ShadowToast.getTextOfLatestToast());
        // The trailing space is gone in the M_U_T extra, so the name is trimmed before it is sent.
        text.editText.setText("Ace ");
        text.nextFunc(null);
        Intent intent = shadowOf(text).getNextStartedActivity();
        assertEquals(EasyLogoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ace", intent.getStringExtra("M_U_T"));
        // The first category and the count of 8 come from the metadata the server returns.
        assertEquals("Gaming", intent.getStringArrayExtra("CATEGORY_NAMES")[0]);
        assertEquals(8, intent.getIntExtra("TEMPLATE_LENGTH", 0));
    }

    @Test
    public void firstPageIsDownloadedOutlinedAndShownWithTheName() {
        EasyLogoActivity logos = openEasyLogo("Ace");
        idleUntilPageShown(logos, 0);
        assertEquals(30, logos.logosRv.getAdapter().getItemCount());
        for (int p = 0; p < 30; p++) {
            // Every one of the 30 bitmaps is 445 px on each side.
            assertEquals(400 + 45, logos.pageBitmaps[0][p].getWidth());
            assertEquals(400 + 45, logos.pageBitmaps[0][p].getHeight());
        }
        TextView cell = cellText(logos, 1);
        assertEquals("Ace", cell.getText().toString());
        // Column 1 of a logosData row holds the text colour as a string Color.parseColor accepts;
        // cell 1 of page 0 uses row 1.
        assertEquals(Color.parseColor(logos.logosData[1][1]), cell.getCurrentTextColor());
    }

    @Test
    public void secondPageLoadsRowsThirtyOnAndASeenPageComesFromTheCache() {
        EasyLogoActivity logos = openEasyLogo("Ace");
        idleUntilPageShown(logos, 0);
        // The page tabs are siblings of text_btn and are found by their string tags "0", "1" and
        // so on.
        ViewGroup tabs = (ViewGroup) logos.findViewById(R.id.text_btn).getParent();
        tabs.findViewWithTag("1").performClick();
        idleUntilPageShown(logos, 1);
        // Cell 0 of page 1 takes its colour from row AppConstants.MIN_VALUES[1], the first data
        // row of that page.
        assertEquals(Color.parseColor(logos.logosData[AppConstants.MIN_VALUES[1]][1]), cellText(logos, 0).getCurrentTextColor());
        assertNotSame(logos.pageBitmaps[0][0], logos.pageBitmaps[1][0]);

        // Going back to page 0 must not replace loadingDialog, so the seen page is shown from
        // pageBitmaps without a new download.
        AppDialogs.LoadingDialog lastDownload = logos.loadingDialog;
        tabs.findViewWithTag("0").performClick();
        idleUntilPageShown(logos, 0);
        assertEquals(Color.parseColor(logos.logosData[0][1]), cellText(logos, 0).getCurrentTextColor());
        assertSame(lastDownload, logos.loadingDialog);
    }

    @Test
    public void aPageWhoseLogosAreInMemoryLoadsAgainInASecondLogoScreen() {
        // As on a phone, the memory cache holds a whole page and keeps the logos that are let go.
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder()
                .setMemoryCache(new LruResourceCache(64 << 20)).setIsActiveResourceRetentionAllowed(true));
        EasyLogoActivity first = openEasyLogo("Night Owls");
        idleUntilPageShown(first, 0);
        // A second logo screen built from the same intent asks Glide for logos it already holds in
        // memory.
        EasyLogoActivity second = Robolectric.buildActivity(EasyLogoActivity.class, first.getIntent()).setup().get();
        idleUntilPageShown(second, 0);
        assertEquals(30, second.logosRv.getAdapter().getItemCount());
        assertEquals("Night Owls", cellText(second, 0).getText().toString());
        // Even when every logo comes from memory, the page must finish and close its loading
        // dialog.
        assertFalse(second.loadingDialog.isShowing());
    }

    @Test
    public void withTheServerDownTheConnectionDialogRetries() throws Exception {
        EasyTextActivity text = openEasyText();
        // The metadata has already loaded, so only the logo screen's own request fails.
        serverDown();
        text.editText.setText("Ace");
        text.nextFunc(null);
        EasyLogoActivity logos = follow(text, EasyLogoActivity.class);
        idleUntil(() -> logos.connectionDialog != null);
        TextView message = logos.connectionDialog.findViewById(R.id.user_msg);
        assertEquals("1 : Cannot connect to Internet...Please check your connection!", message.getText().toString());

        // After the server restarts, Retry must load the first page.
        serverUp();
        logos.connectionDialog.findViewById(R.id.retry_btn).performClick();
        idleUntilPageShown(logos, 0);
    }

    @Test
    public void aMetadataErrorAfterLeavingTheLogosShowsNoDialog() {
        EasyTextActivity text = openEasyText();
        serverDown();
        text.editText.setText("Ace");
        text.nextFunc(null);
        // Only created, so the user leaves before the error is delivered.
        EasyLogoActivity logos = Robolectric.buildActivity(EasyLogoActivity.class, shadowOf(text).getNextStartedActivity()).create().get();
        logos.finish();
        // The two-argument wait does not assert, so running out the 3 seconds is the expected
        // result here.
        idleUntil(() -> logos.connectionDialog != null, 3000);
        assertNull(logos.connectionDialog);
    }

    @Test
    public void aFailedLogoDownloadClosesTheLoadingAndTheTabLoadsAgain() throws Exception {
        EasyLogoActivity logos = openEasyLogo("Ace");
        idleUntil(() -> logos.loadingDialog != null);
        // The server stops while the first page's logos are downloading.
        serverDown();
        idleUntil(() -> !logos.loadingDialog.isShowing());
        assertEquals("Cannot connect to Internet...Please check your connection!", ShadowToast.getTextOfLatestToast());

        serverUp();
        ((ViewGroup) logos.findViewById(R.id.text_btn).getParent()).findViewWithTag("0").performClick();
        idleUntilPageShown(logos, 0);
    }

    @Test
    public void logoTapOpensTheEditorWhichSavesAPng() {
        EasyLogoActivity logos = openEasyLogo("Ace");
        idleUntilPageShown(logos, 0);
        tapItem(logos.logosRv, 2);
        EasyEditorActivity editor = follow(logos, EasyEditorActivity.class);
        Intent intent = editor.getIntent();
        assertEquals("Ace", intent.getStringExtra("M_U_T"));
        // Columns 0 to 3 of the tapped row become the logo URL's file name, the outline colour,
        // the text colour and the M_L_F_N integer.
        assertEquals("http://logo-maker.example/ReadyMade_EsportLogos/logos/" + logos.logosData[2][0], intent.getStringExtra("M_L_S"));
        assertEquals(Color.parseColor(logos.logosData[2][2]), intent.getIntExtra("M_L_O_C", 0));
        assertEquals(Color.parseColor(logos.logosData[2][1]), intent.getIntExtra("M_L_T_C", 0));
        assertEquals(Integer.parseInt(logos.logosData[2][3]), intent.getIntExtra("M_L_F_N", -1));
        assertTrue(intent.hasExtra("M_L_B_C"));

        // Counting files before and after the save shows it adds exactly one file.
        File[] before = AppConstants.getSavedWorkFolder().listFiles();
        click(editor, R.id.save_btn);
        File[] after = AppConstants.getSavedWorkFolder().listFiles();
        assertEquals(before.length + 1, after.length);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to "));
    }

    @Test
    public void volleyErrorsGiveTheirMessages() {
        EasyLogoActivity logos = openEasyLogo("Ace");
        AppDialogs.MetaDataConnectionDialog dialog = logos.metaDataConnectionDialog;
        // NoConnectionError and AuthFailureError share one message, and a plain VolleyError maps
        // to null.
        assertEquals("Cannot connect to Internet...Please check your connection!", dialog.volleyErrorFunc(new NoConnectionError()));
        assertEquals("Cannot connect to Internet...Please check your connection!", dialog.volleyErrorFunc(new AuthFailureError()));
        assertEquals("The server could not be found. Please try again after some time!!", dialog.volleyErrorFunc(new ServerError()));
        assertEquals("Parsing error! Please try again after some time!!", dialog.volleyErrorFunc(new ParseError()));
        assertEquals("Connection TimeOut! Please check your internet connection.", dialog.volleyErrorFunc(new TimeoutError()));
        assertNull(dialog.volleyErrorFunc(new VolleyError()));
    }
}
