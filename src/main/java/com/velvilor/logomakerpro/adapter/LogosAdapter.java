/*
 * Fills a page of logo cells from shared metadata rows. Cell p uses bitmaps[p] for its image and
 * row MIN_VALUES[pageIndex] + p of logosData for its style, and its background colour cycles
 * through a fixed set. The text is styled through the static styleText, which EasyEditorActivity
 * also uses. A tap raises one click counter shared by all cells, then reports the logo's link, its
 * colours, its font and that count to the listener given through setLogosListener.
 */
package com.velvilor.logomakerpro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilor.logomakerpro.R;
import com.velvilor.logomakerpro.utility.AppConstants;

/**
 * One grid cell per outlined logo of a page, with the user's text on it in the row's text colour,
 * glow colour and font.
 */
public class LogosAdapter extends RecyclerView.Adapter<LogosAdapter.ViewHolder> {

    /**
     * The built-in typefaces that a row's font index picks from.
     */
    public static final Typeface[] TYPEFACES = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
            Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};

    /**
     * Backgrounds are cycled by position: the cell at position 5 gets index 5 % 4 = 1, the second
     * colour.
     */
    private static final int[] BACKGROUNDS = {Color.parseColor("#010e25"), Color.parseColor("#263238"),
            Color.parseColor("#1A237E"), Color.parseColor("#212121")};

    private final String userText;
    private final int pageIndex;
    /**
     * Holds the rows of every page; pageIndex picks this page's slice through
     * AppConstants.MIN_VALUES.
     */
    private final String[][] logosData;
    /**
     * Indexed by cell position, not by row, and its length sets the item count.
     */
    private final Bitmap[] bitmaps;
    private final Context context;
    private LogosListener logosListener;
    /**
     * Counts taps on all cells of this adapter together, not per logo; it is raised before being
     * reported, so the first tap reports 1.
     */
    private int clicks = 0;

    public LogosAdapter(String userText, int pageIndex, String[][] logosData, Bitmap[] bitmaps, Context context) {
        this.userText = userText;
        this.pageIndex = pageIndex;
        this.logosData = logosData;
        this.bitmaps = bitmaps;
        this.context = context;
    }

    /**
     * Styles a logo's text: its colour, a glow in the outline colour, and the typeface of the font
     * index.
     */
    public static void styleText(TextView textView, int textColor, int outColor, int fontIndex) {
        textView.setTextColor(textColor);
        // A radius of 8 with zero offset draws the shadow centred behind the glyphs, so it shows
        // as a glow around the text.
        textView.setShadowLayer(8f, 0f, 0f, outColor);
        // A font index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        textView.setTypeface(TYPEFACES[fontIndex]);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.logo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Cell p shows row MIN_VALUES[pageIndex] + p: 0 file name, 1 text colour, 2 glow colour, 3 font.
        final String[] row = logosData[AppConstants.MIN_VALUES[pageIndex] + position];
        final int bgColor = BACKGROUNDS[position % BACKGROUNDS.length];
        // Color.parseColor throws IllegalArgumentException on a malformed colour string, and
        // Integer.parseInt throws NumberFormatException on a non-numeric font; either one fails
        // the bind.
        final int textColor = Color.parseColor(row[1]);
        final int outColor = Color.parseColor(row[2]);
        final int fontIndex = Integer.parseInt(row[3]);
        holder.itemView.setBackgroundColor(bgColor);
        holder.logo.setImageBitmap(bitmaps[position]);
        holder.text.setText(userText);
        styleText(holder.text, textColor, outColor, fontIndex);
        // A new listener is set on every bind, so a recycled view reports the row of its current
        // position from final copies of its values.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks++;
                // The link is the server folder plus the row's file name; setLogosListener must
                // have been called before the first tap.
                logosListener.onLogoClicked("http://logo-maker.example/ReadyMade_EsportLogos/logos/" + row[0],
                        bgColor, outColor, textColor, fontIndex, clicks);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Cells follow the bitmaps array, so it needs one bitmap per row of the page, for example
        // 30 for rows 0 to 29.
        return bitmaps.length;
    }

    public void setLogosListener(LogosListener logosListener) {
        this.logosListener = logosListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView text;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo_img);
            text = itemView.findViewById(R.id.logo_text);
        }
    }

    public interface LogosListener {
        /**
         * finalTimer receives the running click count.
         */
        void onLogoClicked(String link, int bgColor, int outColor, int textColor, int textIndex, int finalTimer);
    }
}
