/*
 * Shows a progress bar while Glide loads an image from a URL into an ImageView, and hides the bar
 * when the load ends, whether it succeeded or failed. Instances come only from init, which wraps
 * the Context that every request binds Glide to.
 */
package com.velvilor.logomakerpro.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads images from the server into views; Glide does the work.
 */
public class HttpDownloaderManager {

    /**
     * Glide.with(context) ties each request to this context's lifecycle.
     */
    private final Context context;

    private HttpDownloaderManager(Context context) {
        this.context = context;
    }

    /**
     * The constructor is private, so init is the only way to get an instance.
     */
    public static HttpDownloaderManager init(Context context) {
        return new HttpDownloaderManager(context);
    }

    /**
     * Shows the progress bar until the image has loaded or failed.
     */
    public void displayImage(String url, ImageView imageView, final ProgressBar progressBar) {
        // The bar is shown before the request starts, so it is visible for the whole load.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false tells Glide the event is not consumed, so Glide still handles
                // the failure on the target itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide put the drawable into imageView as usual; the
                // listener only hides the bar.
                return false;
            }
        }).into(imageView);
    }
}
