/*
 * Builds a logo from the launching intent's extras and saves what is shown. onCreate gives the
 * canvas the background colour, loads the logo image with Glide, and styles the user's text
 * through LogosAdapter.styleText. saveFunc then renders that canvas through saveViewAsPng, which
 * PosterActivity also calls for its own canvas.
 */
package com.velvilor.logomakerpro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velvilor.logomakerpro.adapter.LogosAdapter;
import com.velvilor.logomakerpro.utility.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows a chosen ready-made logo on its background colour with the user's text styled as in the
 * grid, and saves the composed logo as a PNG into the saved-work folder.
 */
public class EasyEditorActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read by saveFunc, so a save only works after onCreate has run.
     */
    View logoCanvas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_editor);

        logoCanvas = findViewById(R.id.logo_canvas);
        // A missing colour extra gives 0, which is fully transparent in ARGB; a missing font extra
        // gives index 0, the first typeface.
        logoCanvas.setBackgroundColor(getIntent().getIntExtra("M_L_B_C", 0));
        Glide.with(this).load(getIntent().getStringExtra("M_L_S")).into((ImageView) findViewById(R.id.editor_logo));

        TextView userText = findViewById(R.id.editor_text);
        userText.setText(getIntent().getStringExtra("M_U_T"));
        // The font index must lie within LogosAdapter.TYPEFACES, 0 to 4, or styleText throws.
        LogosAdapter.styleText(userText, getIntent().getIntExtra("M_L_T_C", 0),
                getIntent().getIntExtra("M_L_O_C", 0), getIntent().getIntExtra("M_L_F_N", 0));
    }

    public void saveFunc(View view) {
        // The current time in milliseconds keeps saves made at different milliseconds from
        // overwriting one another.
        File file = new File(AppConstants.getSavedWorkFolder(), "logo_" + System.currentTimeMillis() + ".png");
        try {
            saveViewAsPng(logoCanvas, file);
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the logo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the view as it shows and writes it as a PNG file.
     */
    public static void saveViewAsPng(View view, File file) throws IOException {
        // The bitmap takes the view's laid-out size; createBitmap throws if the view has not been
        // measured yet, since its width or height is then 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even if compress fails; the quality value 100 is
        // ignored because PNG is lossless.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
