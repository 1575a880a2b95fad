/*
 * Lists the PNGs in the saved-work folder from both editors. Their paths go to CatAdapter as
 * square cells in a two-column grid. A tap sends an ACTION_VIEW intent for the file at that
 * position.
 */
package com.velvilor.logomakerpro.main;

import android.content.Intent;
import android.net.Uri;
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
 * A grid of the PNGs in the saved-work folder; a tap opens the file in an image viewer.
 */
public class SavedRasterActivity extends AppCompatActivity {

    RecyclerView savedRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);

        // Arrays.sort orders File objects by path, so with timestamped names all logo_ files come
        // before poster_ files, each group oldest first.
        final File[] files = AppConstants.getSavedWork(".png");
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            // CatAdapter hands these file paths to Glide just as it does URLs.
            paths[i] = files[i].getPath();
        }
        savedRv = findViewById(R.id.grid_rv);
        savedRv.setLayoutManager(new GridLayoutManager(this, 2));
        // true makes each cell square, sized by the column width.
        savedRv.setAdapter(new CatAdapter(paths, this, true));
        savedRv.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // files and paths share one order, so the adapter position picks the tapped file.
                intent.setDataAndType(Uri.fromFile(files[position]), "image/png");
                startActivity(intent);
            }
        }));
    }
}
