/*
 * Binds tab i from names.get(i) and iconUrls.get(i), loading the icon with Glide. The index to
 * mark is fixed at construction, so marking a different tab needs a new adapter. Each bind sets
 * both the selected and the unselected look explicitly.
 */
package com.velvilor.logomakerpro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvilor.logomakerpro.R;

import java.util.ArrayList;

/**
 * Horizontal category tabs, each an icon and a name; the selected tab is marked.
 */
public class TabItemsAdapter extends RecyclerView.Adapter<TabItemsAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<String> iconUrls;
    private final ArrayList<String> names;
    /**
     * A value outside 0 to size - 1 leaves no tab marked.
     */
    private final int selected;

    public TabItemsAdapter(Context context, ArrayList<String> iconUrls, ArrayList<String> names, int selected) {
        this.context = context;
        this.iconUrls = iconUrls;
        this.names = names;
        this.selected = selected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(names.get(position));
        Glide.with(context).load(iconUrls.get(position)).into(holder.icon);
        boolean isSelected = position == selected;
        // setSelected also lets state-list drawables in the layout react, on top of the explicit
        // colours set below.
        holder.itemView.setSelected(isSelected);
        // Both looks are set on every bind, so a recycled view does not keep the marked
        // appearance.
        holder.itemView.setBackgroundColor(isSelected ? Color.parseColor("#010e25") : Color.parseColor("#E8E8E8"));
        holder.name.setTextColor(isSelected ? Color.WHITE : Color.GRAY);
    }

    @Override
    public int getItemCount() {
        // The count follows names; iconUrls needs at least as many entries, or get throws
        // IndexOutOfBoundsException.
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tab_icon);
            name = itemView.findViewById(R.id.tab_name);
        }
    }
}
