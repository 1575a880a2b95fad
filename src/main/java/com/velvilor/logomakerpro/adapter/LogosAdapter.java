package com.velvilor.logomakerpro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LogosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LogosAdapter(String userText, int gIndex, String[][] logosData, Bitmap[] bitmaps, Context context) {
    }
    public void setLogosListener(LogosListener l) {}
    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {}
    @Override public int getItemCount() { return 0; }
    public interface LogosListener {
        void onLogoClicked(String link, int bgColor, int outColor, int textColor, int textIndex, int finalTimer);
    }
}
