/*
 * Edits a poster made of a background and a stack of image stickers on a canvas. onCreate either
 * rebuilds a saved JSON design from the "design" path or starts from the intent's ratio and
 * optional template, then sizes the canvas and sets up the background strip. The logo button opens
 * LogoActivity for a result, and the image button opens the import dialog, which leads to the
 * system image picker. ratio, backgroundSource and stickerSources mirror what the canvas shows:
 * saveDesign writes them next to the PNG, and loadDesign replays them through setBackground and
 * addSticker.
 */
package com.velvilor.logomakerpro.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvilor.logomakerpro.EasyEditorActivity;
import com.velvilor.logomakerpro.R;
import com.velvilor.logomakerpro.adapter.CatAdapter;
import com.velvilor.logomakerpro.adapter.RecyclerItemClickListener;
import com.velvilor.logomakerpro.utility.AppConstants;
import com.velvilor.logomakerpro.utility.AppDialogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The poster editor: a canvas in the given ratio with a background and logo or image stickers. It
 * saves the canvas as a PNG and the design beside it, and rebuilds a saved design.
 */
public class PosterActivity extends AppCompatActivity implements View.OnClickListener, AppDialogs.ImageImportListener {

    /**
     * onActivityResult uses these codes to tell a picked logo, a background image and a sticker
     * image apart.
     */
    static final int REQUEST_LOGO = 1, REQUEST_BACK_IMG = 2, REQUEST_STICK_IMG = 3;

    FrameLayout posterCanvas;
    ImageView posterBackground;
    RecyclerView backgroundsRv;

    /**
     * This default is overwritten from the intent or the loaded design before sizeCanvas reads it.
     */
    String ratio = "1:1";
    /**
     * Stays null until a background is set; JSONObject.put drops a key whose value is null, so
     * loadDesign checks has("background") before reading it.
     */
    String backgroundSource;
    /**
     * Kept in the order the stickers were added; its size also sets each new sticker's offset.
     */
    ArrayList<String> stickerSources = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);

        posterCanvas = findViewById(R.id.poster_canvas);
        posterBackground = findViewById(R.id.poster_background);
        backgroundsRv = findViewById(R.id.backgrounds_rv);
        findViewById(R.id.logo_btn).setOnClickListener(this);
        findViewById(R.id.background_btn).setOnClickListener(this);
        findViewById(R.id.image_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);

        String design = getIntent().getStringExtra("design");
        if (design != null) {
            // A saved design brings its own ratio, so the intent's ratio and template are read
            // only for a new poster.
            loadDesign(new File(design));
        } else {
            ratio = getIntent().getStringExtra("ratio");
            String template = getIntent().getStringExtra("template");
            // The value "no" is treated like a missing template, and the background stays unset.
            if (template != null && !template.equals("no")) {
                setBackground(template);
            }
        }
        // Runs after loadDesign, so the saved ratio rather than the default sizes the canvas.
        sizeCanvas();
        setBackgroundsStrip();
    }

    /**
     * Fits the canvas into its holder in the ratio W:H.
     */
    private void sizeCanvas() {
        final View holder = findViewById(R.id.poster_holder);
        String[] parts = ratio.split(":");
        final float w = Float.parseFloat(parts[0]), h = Float.parseFloat(parts[1]);
        // Posted so the holder has been laid out and has a real size when it is read.
        holder.post(new Runnable() {
            @Override
            public void run() {
                // The smaller scale makes both sides fit: for a 1000x800 holder and 16:9,
                // min(62.5, 88.9) = 62.5, so the canvas becomes 1000 x 562.
                float scale = Math.min(holder.getWidth() / w, holder.getHeight() / h);
                ViewGroup.LayoutParams params = posterCanvas.getLayoutParams();
                params.width = (int) (w * scale);
                params.height = (int) (h * scale);
                posterCanvas.setLayoutParams(params);
            }
        });
    }

    private void setBackgroundsStrip() {
        String name = getIntent().getStringExtra("BACKGROUNDS_NAME");
        // Without a backgrounds folder name the strip gets no adapter and stays empty.
        if (name == null) {
            return;
        }
        // A missing count gives 0 and an empty strip.
        final String[] urls = CatAdapter.serverImageUrls(name, getIntent().getIntExtra("BACKGROUNDS_LENGTH", 0));
        backgroundsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundsRv.setAdapter(new CatAdapter(urls, this, true));
        backgroundsRv.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The URLs are the same array the cells show, indexed by adapter position.
                setBackground(urls[position]);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logo_btn:
                // A null category list is treated as no server connection, and the picker is not
                // opened.
                if (getIntent().getStringArrayExtra("CATEGORY_NAMES") == null) {
                    Toast.makeText(this, "Not connected", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(this, LogoActivity.class);
                intent.putExtra("CATEGORY_NAMES", getIntent().getStringArrayExtra("CATEGORY_NAMES"));
                intent.putExtra("CATEGORY_LENGTHS", getIntent().getIntArrayExtra("CATEGORY_LENGTHS"));
                // The result comes back to onActivityResult under REQUEST_LOGO, with the logo
                // source in the "Cat" extra.
                startActivityForResult(intent, REQUEST_LOGO);
                break;
            case R.id.background_btn:
                // GONE also frees the strip's layout space.
                backgroundsRv.setVisibility(backgroundsRv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.image_btn:
                AppDialogs.ImageImportDialog imageImportDialog = new AppDialogs.ImageImportDialog(this);
                // The dialog calls back onBackImgImport or onStickImgImport, and both go through
                // pickImage.
                imageImportDialog.setImageImportListener(this);
                imageImportDialog.show();
                break;
            case R.id.save_btn:
                saveDesign();
                break;
        }
    }

    @Override
    public void onBackImgImport() {
        pickImage(REQUEST_BACK_IMG);
    }

    @Override
    public void onStickImgImport() {
        pickImage(REQUEST_STICK_IMG);
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the poster unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_LOGO) {
            addSticker(data.getStringExtra("Cat"));
        } else if (requestCode == REQUEST_BACK_IMG) {
            // The URI string becomes the background source that saveDesign records.
            setBackground(data.getData().toString());
        } else if (requestCode == REQUEST_STICK_IMG) {
            addSticker(data.getData().toString());
        }
    }

    void setBackground(String source) {
        backgroundSource = source;
        // centerCrop fills the canvas and cuts off whatever does not fit its ratio.
        Glide.with(this).load(source).centerCrop().into(posterBackground);
    }

    /**
     * Places a sticker on the canvas, each a little below and right of the one before.
     */
    void addSticker(String source) {
        // 120 dp converted to pixels; on a screen with density 2 this is 240 px.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        // Each earlier sticker shifts the new one by a fifth of the size: the third sticker at
        // density 2 sits 2 * 240 / 5 = 96 px in from the top and the left.
        int offset = stickerSources.size() * size / 5;
        ImageView sticker = new ImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = offset;
        params.topMargin = offset;
        posterCanvas.addView(sticker, params);
        // Recorded in the order the views are added, so loadDesign rebuilds the same stack with
        // the same offsets.
        stickerSources.add(source);
        Glide.with(this).load(source).fitCenter().into(sticker);
    }

    /**
     * Writes the canvas as a PNG into the saved-work folder and the design as JSON beside it.
     */
    private void saveDesign() {
        String name = "poster_" + System.currentTimeMillis();
        File folder = AppConstants.getSavedWorkFolder();
        try {
            JSONObject design = new JSONObject();
            design.put("ratio", ratio);
            design.put("background", backgroundSource);
            design.put("stickers", new JSONArray(stickerSources));
            // Both files share one base name, which SavedTemplatesActivity uses to find a design's
            // PNG; the PNG is written first, so a failed image write leaves no JSON.
            EasyEditorActivity.saveViewAsPng(posterCanvas, new File(folder, name + ".png"));
            Files.write(new File(folder, name + ".json").toPath(), design.toString().getBytes(StandardCharsets.UTF_8));
            Toast.makeText(this, "Saved to " + folder.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the design", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadDesign(File file) {
        try {
            JSONObject design = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // getString throws JSONException when the ratio is missing, and then nothing is
            // rebuilt.
            ratio = design.getString("ratio");
            if (design.has("background")) {
                setBackground(design.getString("background"));
            }
            // A missing stickers array throws after the background may already have been set.
            JSONArray stickers = design.getJSONArray("stickers");
            for (int i = 0; i < stickers.length(); i++) {
                addSticker(stickers.getString(i));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // After a failure the activity stays open; ratio keeps 1:1 if it was not read.
            Toast.makeText(this, "Could not open the design", Toast.LENGTH_SHORT).show();
        }
    }
}
