/*
 * Builds template URLs from the folder name and count in the intent and shows them as square cells
 * in a two-column grid. A tap opens PosterActivity with this intent's extras, a 1:1 ratio and the
 * tapped URL as its template background.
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

/**
 * A grid of the server templates; a tap opens the poster editor with that template as background.
 */
public class TemplateActivity extends AppCompatActivity {

    RecyclerView templatesRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);

        // A missing count gives 0 and an empty grid; the URLs run from the highest number down to
        // 1.
        final String[] urls = CatAdapter.serverImageUrls(getIntent().getStringExtra("TEMPLATE_NAME"),
                getIntent().getIntExtra("TEMPLATE_LENGTH", 0));
        templatesRv = findViewById(R.id.grid_rv);
        templatesRv.setLayoutManager(new GridLayoutManager(this, 2));
        templatesRv.setAdapter(new CatAdapter(urls, this, true));
        templatesRv.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TemplateActivity.this, PosterActivity.class);
                // The extras are copied first, so the ratio and template put after them replace
                // any extras of the same name.
                intent.putExtras(getIntent());
                // Templates always open on a square canvas.
                intent.putExtra("ratio", "1:1");
                intent.putExtra("template", urls[position]);
                startActivity(intent);
            }
        }));
    }
}
