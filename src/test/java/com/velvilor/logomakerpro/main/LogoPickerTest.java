/*
 * Robolectric tests of LogoActivity, opened from PosterActivity's Logo button. The screen has a
 * row of category tabs, a three-column grid of images, search hints and Back handling. openLogos
 * builds the activity from the intent PosterActivity started for a result. Tapping a grid cell
 * returns the image URL and position and finishes the screen.
 */
package com.velvilor.logomakerpro.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velvilor.logomakerpro.AppTestBase;
import com.velvilor.logomakerpro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogoPickerTest extends AppTestBase {

    static LogoActivity openLogos() {
        PosterActivity poster = PosterTest.openPoster();
        click(poster, R.id.logo_btn);
        // The activity is built from the captured for-result intent, since Robolectric does not
        // start it.
        return Robolectric.buildActivity(LogoActivity.class, shadowOf(poster).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void tabsAndADescendingThreeColumnGridReturnTheTappedImage() {
        LogoActivity logos = openLogos();
        assertEquals(3, logos.recyclerView.getAdapter().getItemCount());
        idleUntil(() -> logos.recyclerView.findViewHolderForAdapterPosition(1) != null);
        TextView tabName = logos.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tab_name);
        assertEquals("Sports", tabName.getText().toString());
        assertEquals(3, ((GridLayoutManager) logos.mRecyclerView.getLayoutManager()).getSpanCount());
        // The first tab's grid holds 12 images.
        assertEquals(12, logos.mRecyclerView.getAdapter().getItemCount());

        tapItem(logos.recyclerView, 2);
        // Tab 2 holds 7 images. The grid runs in descending order: position 4 of 7 gives image 7 -
        // 4 = 3, Animals3.
        assertEquals(7, logos.mRecyclerView.getAdapter().getItemCount());
        tapItem(logos.mRecyclerView, 4);
        assertEquals("http://assets.example/LmTs_pf/Animals/Animals3.webp", shadowOf(logos).getResultIntent().getStringExtra("Cat"));
        assertEquals(4, shadowOf(logos).getResultIntent().getIntExtra("POSITION", -1));
        assertTrue(logos.isFinishing());
    }

    @Test
    public void searchHintsFilterAndOnlyAnExactNameOpensACategory() {
        LogoActivity logos = openLogos();
        logos.searchView.setIconified(false);
        // Typing shows the hint box; the hint list narrows to the one matching name.
        logos.searchView.setQuery("Sp", false);
        assertEquals(View.VISIBLE, logos.hintBox.getVisibility());
        idleUntil(() -> logos.listView.getAdapter().getCount() == 1);

        // Submitting only part of a name opens nothing and toasts "No Match found".
        logos.searchView.setQuery("Gam", true);
        assertEquals("No Match found", ShadowToast.getTextOfLatestToast());
        logos.searchView.setQuery("Sports", true);
        // Submitting the exact name "Sports" opens its 9 images and hides the hints.
        assertEquals(9, logos.mRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, logos.hintBox.getVisibility());
    }

    @Test
    public void backFirstCollapsesAnOpenSearch() {
        LogoActivity logos = openLogos();
        logos.searchView.setIconified(false);
        // With the search open, the first Back only collapses it; the second finishes the screen.
        logos.onBackPressed();
        assertTrue(logos.searchView.isIconified());
        assertFalse(logos.isFinishing());
        logos.onBackPressed();
        assertTrue(logos.isFinishing());
    }
}
