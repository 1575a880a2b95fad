/*
 * Robolectric tests of PosterActivity, opened from the home Create button. The canvas starts
 * square, logos picked in LogoActivity become stickers on it, and backgrounds come from the server
 * strip or a picked image. Save writes a PNG and a JSON design. The helpers play the other side of
 * each activity started for a result: they take the captured intent, build or answer the child by
 * hand and pass its result back through receiveResult.
 */
package com.velvilor.logomakerpro.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.velvilor.logomakerpro.AppTestBase;
import com.velvilor.logomakerpro.R;
import com.velvilor.logomakerpro.utility.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PosterTest extends AppTestBase {

    static PosterActivity openPoster() {
        MainActivity home = HomeTest.homeWithItems();
        click(home, R.id.create);
        PosterActivity poster = follow(home, PosterActivity.class);
        // Waits until the canvas has been laid out and has a width.
        idleUntil(() -> poster.posterCanvas.getWidth() > 0);
        return poster;
    }

    /** Logo -> LogoActivity -> a tap on the grid, and the result goes back to the editor. */
    static LogoActivity chooseLogo(PosterActivity poster, int tab, int position) {
        click(poster, R.id.logo_btn);
        Intent request = shadowOf(poster).getNextStartedActivityForResult().intent;
        LogoActivity logos = Robolectric.buildActivity(LogoActivity.class, request).setup().get();
        // Tab 0 is selected when the screen opens, so only other tabs are tapped.
        if (tab > 0) tapItem(logos.recyclerView, tab);
        tapItem(logos.mRecyclerView, position);
        assertTrue(logos.isFinishing());
        // Robolectric does not return results by itself, so the logo screen's code and intent are
        // handed to the poster here.
        shadowOf(poster).receiveResult(request, shadowOf(logos).getResultCode(), shadowOf(logos).getResultIntent());
        return logos;
    }

    /** Image -> ImageImportDialog -> a picked file, as background or sticker. */
    static Uri importImage(PosterActivity poster, int choice) throws Exception {
        click(poster, R.id.image_btn);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Intent pick = shadowOf(poster).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // An empty temporary PNG is enough to stand for the picked file; its Uri is returned so
        // callers can compare it with the recorded sources.
        File picked = File.createTempFile("picked", ".png");
        Uri uri = Uri.fromFile(picked);
        shadowOf(poster).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    static void pickServerBackground(PosterActivity poster, int position) {
        click(poster, R.id.background_btn);
        // The Background button must reveal the strip before an item can be tapped.
        assertEquals(View.VISIBLE, poster.backgroundsRv.getVisibility());
        tapItem(poster.backgroundsRv, position);
    }

    @Test
    public void createOpensASquareCanvas() {
        PosterActivity poster = openPoster();
        assertEquals(poster.posterCanvas.getWidth(), poster.posterCanvas.getHeight());
        assertEquals("1:1", poster.ratio);
    }

    @Test
    public void logosFromLogoActivityStandOnTheCanvas() {
        PosterActivity poster = openPoster();
        // Tab 0 holds 12 images, so position 1 gives Gaming12 - 1 = 11.
        LogoActivity logos = chooseLogo(poster, 0, 1);
        assertEquals(1, shadowOf(logos).getResultIntent().getIntExtra("POSITION", -1));
        chooseLogo(poster, 1, 0);
        // stickerSources keeps the order stickers were added; Sports has 9 images, so position 0
        // gives Sports9.
        assertEquals(Arrays.asList("http://assets.example/LmTs_pf/Gaming/Gaming11.webp",
                "http://assets.example/LmTs_pf/Sports/Sports9.webp"), poster.stickerSources);
        // The canvas holds one child besides the stickers, so two stickers make 3 children, and
        // child 2 is the Sports logo.
        assertEquals(3, poster.posterCanvas.getChildCount());
        idleUntil(() -> ((ImageView) poster.posterCanvas.getChildAt(2)).getDrawable() != null);
    }

    @Test
    public void backgroundsComeFromTheServerStripAndFromPickedImages() throws Exception {
        PosterActivity poster = openPoster();
        pickServerBackground(poster, 0);
        // The strip counts down from 10, so position 0 is Backgrounds10.
        assertEquals("http://assets.example/LmTs_pf/Backgrounds/Backgrounds10.webp", poster.backgroundSource);
        idleUntil(() -> poster.posterBackground.getDrawable() != null);

        Uri background = importImage(poster, R.id.img_back);
        assertEquals(background.toString(), poster.backgroundSource);
        Uri sticker = importImage(poster, R.id.img_sticker);
        // A picked sticker adds one source and one canvas child, for 2 children in all.
        assertEquals(Arrays.asList(sticker.toString()), poster.stickerSources);
        assertEquals(2, poster.posterCanvas.getChildCount());
    }

    @Test
    public void saveWritesThePngAndTheDesign() throws Exception {
        PosterActivity poster = openPoster();
        pickServerBackground(poster, 2);
        chooseLogo(poster, 0, 0);
        click(poster, R.id.save_btn);
        File[] files = AppConstants.getSavedWorkFolder().listFiles();
        // Sorting by path lets the assertions expect the .json file first and the .png second.
        Arrays.sort(files);
        assertEquals(2, files.length);
        assertTrue(files[0].getName().endsWith(".json") && files[1].getName().endsWith(".png"));
        assertTrue(files[1].length() > 0);
        String design = new String(java.nio.file.Files.readAllBytes(files[0].toPath()));
        // The design names background position 2 (10 - 2 = 8) and logo position 0 of tab 0
        // (Gaming12).
        assertTrue(design.contains("Backgrounds8.webp") && design.contains("Gaming12.webp"));
    }
}
