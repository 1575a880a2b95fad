/*
 * Shows one cell per saved poster design, using the PNG that saveDesign wrote beside its JSON. A
 * tap starts PosterActivity with this activity's extras plus the design's path, so the editor
 * rebuilds that design.
 */
package com.velvilor.logomakerpro.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilor.logomakerpro.R;
import com.velvilor.logomakerpro.adapter.CatAdapter;
import com.velvilor.logomakerpro.adapter.RecyclerItemClickListener;
import com.velvilor.logomakerpro.utility.AppConstants;

import java.io.File;

/**
 * The designs that the poster editor saved, each shown by its PNG; a tap reopens the design.
 */
public class SavedTemplatesActivity extends AppCompatActivity {

    RecyclerView designsRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);

        // Only the poster editor writes .json files, so the logo PNGs from EasyEditorActivity are
        // not listed here.
        final File[] designs = AppConstants.getSavedWork(".json");
        String[] pngs = new String[designs.length];
        for (int i = 0; i < designs.length; i++) {
            // The regex matches only at the end of the path: /x/poster_5.json becomes
            // /x/poster_5.png.
            pngs[i] = designs[i].getPath().replaceAll("\\.json$", ".png");
        }
        designsRv = findViewById(R.id.grid_rv);
        designsRv.setLayoutManager(new GridLayoutManager(this, 2));
        designsRv.setAdapter(new CatAdapter(pngs, this, true));
        designsRv.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SavedTemplatesActivity.this, PosterActivity.class);
                // Passes on whatever extras this activity received; PosterActivity reads them for
                // its logo picker and background strip.
                intent.putExtras(getIntent());
                // With design set, PosterActivity rebuilds from the file and ignores ratio and
                // template.
                intent.putExtra("design", designs[position].getPath());
                startActivity(intent);
            }
        }));
    }
}
