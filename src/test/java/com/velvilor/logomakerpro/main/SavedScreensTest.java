/*
 * Walks three home-screen flows: templates, saved designs and saved work. Each test saves or picks
 * content through the PosterTest, HomeTest and ReadyMadeTest helpers, then follows each tap to the
 * next activity and checks what that activity was given. Saves made earlier in a test are what the
 * later list screens count, so each test's steps must run in the order written.
 */
package com.velvilor.logomakerpro.main;

import android.content.Intent;
import android.net.Uri;

import com.velvilor.logomakerpro.AppTestBase;
import com.velvilor.logomakerpro.R;
import com.velvilor.logomakerpro.ReadyMadeTest;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SavedScreensTest extends AppTestBase {

    @Test
    public void templatesOpenTheEditorWithTheTemplateAsBackground() {
        MainActivity home = HomeTest.homeWithItems();
        click(home, R.id.templates);
        TemplateActivity templates = follow(home, TemplateActivity.class);
        assertEquals(8, templates.templatesRv.getAdapter().getItemCount());
        // The URL, the ratio and the first category asserted below all belong to whichever
        // template sits at index 1 of this list.
        tapItem(templates.templatesRv, 1);
        PosterActivity poster = follow(templates, PosterActivity.class);
        assertEquals("http://assets.example/LmTs_pf/Templates/Templates7.webp", poster.backgroundSource);
        assertEquals("1:1", poster.ratio);
        assertEquals("Gaming", poster.getIntent().getStringArrayExtra("CATEGORY_NAMES")[0]);
    }

    @Test
    public void savedDesignsReopenWithTheSameBackgroundAndStickers() throws Exception {
        PosterActivity first = PosterTest.openPoster();
        PosterTest.pickServerBackground(first, 1);
        click(first, R.id.save_btn);
        // Pauses between the two saves so they do not land in the same few milliseconds.
        Thread.sleep(5);
        PosterActivity second = PosterTest.openPoster();
        PosterTest.importImage(second, R.id.img_back);
        PosterTest.chooseLogo(second, 2, 0);
        PosterTest.chooseLogo(second, 0, 3);
        click(second, R.id.save_btn);

        MainActivity home = HomeTest.homeWithItems();
        click(home, R.id.edit);
        SavedTemplatesActivity saved = follow(home, SavedTemplatesActivity.class);
        // Two designs are expected, one from each save above, and index 1 must be the second save,
        // whose background and stickers the rebuilt poster is compared with.
        assertEquals(2, saved.designsRv.getAdapter().getItemCount());
        tapItem(saved.designsRv, 1);
        PosterActivity rebuilt = follow(saved, PosterActivity.class);
        assertEquals(second.backgroundSource, rebuilt.backgroundSource);
        assertEquals(second.stickerSources, rebuilt.stickerSources);
        // Expects three views on the canvas after one imported image and two chosen logos.
        assertEquals(3, rebuilt.posterCanvas.getChildCount());
        assertEquals("Gaming", rebuilt.getIntent().getStringArrayExtra("CATEGORY_NAMES")[0]);
    }

    @Test
    public void savedWorkShowsPostersAndLogosAndViewsOne() {
        PosterActivity poster = PosterTest.openPoster();
        click(poster, R.id.save_btn);
        // Adds a logo to the saved poster, so the saved-work list should show two items.
        ReadyMadeTest.saveAReadyMadeLogo();

        MainActivity home = HomeTest.homeWithItems();
        click(home, R.id.savework);
        SavedRasterActivity saved = follow(home, SavedRasterActivity.class);
        assertEquals(2, saved.savedRv.getAdapter().getItemCount());
        tapItem(saved.savedRv, 0);
        Intent view = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        // Lists the PNG files beside the viewed file and sorts them by path, since File compares
        // paths as strings, so tapping index 0 must open the one that sorts first.
        File[] pngs = new File(Uri.parse(view.getDataString()).getPath()).getParentFile().listFiles((d, n) -> n.endsWith(".png"));
        Arrays.sort(pngs);
        assertEquals(Uri.fromFile(pngs[0]), view.getData());
    }
}
