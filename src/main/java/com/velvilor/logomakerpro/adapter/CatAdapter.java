package com.velvilor.logomakerpro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Grid cells showing the images at the given URLs or file paths.
 */
public class CatAdapter extends RecyclerView.Adapter<CatAdapter.ViewHolder> {

    private final String[] urls;
    private final Context context;
    private final boolean square;

    /**
     * With square, each cell is square; otherwise it takes the image's size.
     */
    public CatAdapter(String[] urls, Context context, boolean square) {
        this.urls = urls;
        this.context = context;
        this.square = square;
    }

    /**
     * The URLs of a server folder's images (a category, the backgrounds or the templates), numbered
     * from the highest down to 1: with length 3 and folder "x" this gives x3, x2, x1 in grid order.
     */
    public static String[] serverImageUrls(String folder, int length) {
        String[] urls = new String[length];
        for (int i = 0; i < length; i++) {
            urls[i] = "http://assets.example/LmTs_pf/" + folder + "/" + folder + (length - i) + ".webp";
        }
        return urls;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // In a horizontal strip the cells take the strip's height, in a grid the column's width.
        final boolean strip = ((RecyclerView) parent).getLayoutManager().canScrollHorizontally();
        ImageView imageView = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (square) {
                    int side = strip ? heightMeasureSpec : widthMeasureSpec;
                    super.onMeasure(side, side);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        };
        imageView.setLayoutParams(strip ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(!square);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(4, 4, 4, 4);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(urls[position]).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return urls.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
