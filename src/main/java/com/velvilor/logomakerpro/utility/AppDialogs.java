/*
 * Groups the app's modal dialogs as nested static classes, along with the listener interfaces they
 * report through. MetaDataConnectionDialog fetches a JSON table of logo rows with Volley and
 * passes either the rows or a readable error message to a MetaDataListener. LoadingDialog then
 * downloads a range of those rows as bitmaps, one at a time, into a 30-slot array.
 * LoadingBitmapDialog draws a colored glow around each of the 30 bitmaps on a background task.
 * Both loaders report through AppLoadingListener. The remaining dialogs offer import choices, exit
 * or rate prompts, a four-card ad panel and a retry prompt. Each listener is set through a setter
 * and is read without a null check, so the setter must run before any click or callback can reach
 * it.
 */
package com.velvilor.logomakerpro.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvilor.logomakerpro.R;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDialogs {
    /**
     * A non-cancelable dialog that shows the retry layout and starts its own metadata request from
     * the constructor. Volley delivers responses on the main thread through a posted callback, so
     * a listener set on the main thread right after construction is in place before onResponse or
     * onErrorResponse runs.
     */
    public static class MetaDataConnectionDialog extends Dialog {

        RequestQueue requestQueue;
        /**
         * Rows of four strings each. Column 0 is a file name that LoadingDialog appends to its
         * logo path. Column 2 is a color string that LoadingBitmapDialog parses.
         */
        String[][] logosData;
        MetaDataListener metaDataListener;

        public MetaDataConnectionDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setCancelable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.setContentView(R.layout.retry_dialog_layout);
            // Each dialog owns its own queue, and that queue is stopped in whichever callback
            // fires first.
            requestQueue = Volley.newRequestQueue(context);
            jsonParse();
        }


        public void jsonParse() {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.GET, "http://logo-maker.example/ReadyMade_EsportLogos/metadata.json", null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // One request per dialog, so its queue's threads stop once it answers.
                            requestQueue.stop();
                            try {
                                JSONArray jsonArray = response.getJSONArray("logoData");

                                // The column count is fixed at four. A response row with fewer
                                // entries makes get(j) throw JSONException, which is caught below.
                                // A row with more entries keeps only its first four, so
                                // ["a.png","x","#FF0000","y","z"] becomes
                                // {"a.png","x","#FF0000","y"}.
                                logosData = new String[jsonArray.length()][4];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    for (int j = 0; j < logosData[i].length; j++) {
                                        logosData[i][j] = jsonArray.getJSONArray(i).get(j).toString();
                                    }
                                }

                                // Reached only when every row parsed. On the JSONException path
                                // neither listener method is called.
                                metaDataListener.onDataLoaded(logosData);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();
                            error.printStackTrace();
                            // The message can be null when the error is none of the subclasses
                            // that volleyErrorFunc checks.
                            metaDataListener.onDataLoadingError(volleyErrorFunc(error));

                        }
                    });
            requestQueue.add(jsonObjectRequest);
        }


        /**
         * Turns a Volley error into user-facing text by testing its subclass in order, and returns
         * null for any other type. In Volley, NoConnectionError extends NetworkError, so the first
         * branch already catches it. Both branches produce the same text.
         */
        public String volleyErrorFunc(VolleyError error) {
            String errorMessage = null;
            if (error instanceof NetworkError) {
                errorMessage = "Cannot connect to Internet...Please check your connection!";
            } else if (error instanceof ServerError) {
                errorMessage = "The server could not be found. Please try again after some time!!";
            } else if (error instanceof AuthFailureError) {
                errorMessage = "Cannot connect to Internet...Please check your connection!";
            } else if (error instanceof ParseError) {
                errorMessage = "Parsing error! Please try again after some time!!";
            } else if (error instanceof NoConnectionError) {
                errorMessage = "Cannot connect to Internet...Please check your connection!";
            } else if (error instanceof TimeoutError) {
                errorMessage = "Connection TimeOut! Please check your internet connection.";
            }

            return errorMessage;
        }

        public void setMetaDataListener(MetaDataListener metaDataListener) {
            this.metaDataListener = metaDataListener;
        }

    }

    /**
     * Shows loading progress while Glide fetches one row range of logos into a fixed array. The
     * caller then invokes getAllBitmaps and receives the array through getServerBitmaps.
     */
    public static class LoadingDialog extends Dialog {

        /**
         * cnt is the array slot being filled. cntMin walks from the first row toward cntMax, and
         * both advance together.
         */
        private int cnt = 0;
        private int cntMin = 0, cntMax = 0;
        private Context context;
        TextView loadingTitle, loadingStatus;
        private String[][] logosData;
        private Bitmap[] bitmaps = null;

        private AppLoadingListener loadingListener;

        public LoadingDialog(@NonNull Context context, String[][] logosData, int cntMin, int cntMax) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setCancelable(false);
            this.context = context;
            this.logosData = logosData;
            // Always 30 slots, whatever the requested range. Slots past the range stay null.
            bitmaps = new Bitmap[30];
            this.cntMin = cntMin;
            this.cntMax = cntMax;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.setContentView(R.layout.loading_dialog_layout);

            loadingTitle = findViewById(R.id.loading_title);
            loadingTitle.setText("Loading eSport Logos");
            loadingStatus = findViewById(R.id.loading_status);

        }


        /**
         * Loads one logo at a time. The next request starts only from the previous callback, so
         * slot cnt always holds row cntMin. Rows cntMin to cntMax inclusive are loaded, so the
         * range may hold at most 30 rows, the size of bitmaps.
         */
        public void getAllBitmaps() {

            // The path ends with column 0 of the current row. Because cntMin is bumped before each
            // recursive call, every call fetches the next row.
            String logoPath = "http://logo-maker.example/ReadyMade_EsportLogos/logos/" + logosData[cntMin][0];
            Glide.with(context)
                    .asBitmap().
                    load(logoPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>(400, 400) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    bitmaps[cnt] = resource;

                    // Uses 3.3 percent per slot, with the text showing the index of the slot just
                    // stored. For example, slot 0 shows 0.0 and slot 29 shows 95.7.
                    float percentage = cnt * 3.3f;
                    loadingStatus.setText("loading : " + percentage + " % ");

                    // Once row cntMax is stored, the full array goes to loadingListener.
                    if (cntMin < cntMax) {
                        cnt++;
                        cntMin++;
                        getAllBitmaps();
                    } else {
                        // Hands over the whole 30-slot array, including null slots, through
                        // getServerBitmaps. The dialog is not dismissed here.
                        loadingListener.getServerBitmaps(bitmaps);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Loading stops here and the user is told; tapping the page tab loads it again.
                    dismiss();
                    Toast.makeText(context, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }


            });

        }

        public void setLoadingListener(AppLoadingListener loadingListener) {
            this.loadingListener = loadingListener;
        }
    }

    /**
     * Adds a glow to each of the 30 downloaded bitmaps on a background task and shows progress.
     * The work starts from the constructor at slot 0, and the result arrives through
     * getFinalBitmaps once slot 29 is done.
     */
    public static class LoadingBitmapDialog extends Dialog {

        private int pageIndex = 0, cnt = 0;
        private Context context;
        TextView loadingTitle, loadingStatus;

        private String[][] logosData;
        private Bitmap[] bitmaps = null;

        private AppLoadingListener loadingListener;

        /**
         * glowRadius feeds the blur and the margin. With 15, margin is 45 and halfMargin is 22 by
         * integer division, so a 400 by 400 input becomes 445 by 445 with 22 pixels before the
         * image and 23 after it.
         */
        float glowRadius = 15.0f;
        int margin = (int) (glowRadius * 3);
        int halfMargin = margin / 2;

        public LoadingBitmapDialog(@NonNull Context context, int pageIndex, String[][] logosData, Bitmap[] bitmaps) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setCancelable(false);
            this.context = context;
            this.pageIndex = pageIndex;
            this.logosData = logosData;
            // The array reference is stored, and onPostExecute writes each bordered bitmap back
            // into it. The caller's array therefore ends up holding the bordered versions.
            this.bitmaps = bitmaps;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.setContentView(R.layout.loading_dialog_layout);

            loadingTitle = findViewById(R.id.loading_title);
            loadingTitle.setText("Setting Up Logos");
            loadingStatus = findViewById(R.id.loading_status);

            try {
                getFinalBitmap();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * One task per slot. The next task is started only from onPostExecute, so slots run in
         * order and cnt changes only on the main thread while doInBackground reads it.
         */
        private class OutlineCreator extends AsyncTask<Void, Void, Bitmap> {

            @Override
            protected void onPreExecute() {
                // Shows progress before the slot is worked on. For example, cnt 0 shows 0.0.
                float percentage = cnt * 3.3f;
                loadingStatus.setText("loading : " + percentage + " % ");
            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                // Slot cnt corresponds to row MIN_VALUES[pageIndex] + cnt of logosData. Column 2 of
                // that row must be a string that Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                int iIndex = AppConstants.MIN_VALUES[pageIndex] + cnt;
                return borderedBitmap(bitmaps[cnt], Color.parseColor(logosData[iIndex][2]));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                bitmaps[cnt] = bitmap;
                // The limit is fixed at 29, so exactly slots 0 to 29 are processed. The array must
                // have 30 non-null entries, because extractAlpha is called on each one.
                if (cnt < 29) {
                    cnt++;
                    try {
                        getFinalBitmap();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    loadingListener.getFinalBitmaps(bitmaps);
                }

            }
        }

        /**
         * Starts one OutlineCreator for the current value of cnt.
         */
        private void getFinalBitmap() throws IOException {

            new OutlineCreator().execute();

        }

        /**
         * Builds the glow from the bitmap's alpha mask, which is filled with glowColor under a
         * SOLID blur of radius 7.5. SOLID keeps the shape opaque and blurs only outside it. The
         * original is drawn over the mask at the same offset, so the color shows only as a halo
         * around the edges.
         */
        public Bitmap borderedBitmap(Bitmap bitmap, int glowColor) {

            Bitmap extractAlpha = bitmap.extractAlpha();

            // ARGB_8888 keeps the transparent margin around the halo.
            Bitmap fbitmap = Bitmap.createBitmap(bitmap.getWidth() + margin, bitmap.getHeight() + margin, Bitmap.Config.ARGB_8888);

            for (int i = 0; i < 50; i++) {
                Canvas cnvs = new Canvas(fbitmap);

                Paint glowPaint = new Paint();
                glowPaint.setColor(glowColor);
                glowPaint.setMaskFilter(new BlurMaskFilter(glowRadius / 2, BlurMaskFilter.Blur.SOLID));
                cnvs.drawBitmap(extractAlpha, halfMargin, halfMargin, glowPaint);

                cnvs.drawBitmap(bitmap, halfMargin, halfMargin, null);

            }

            return fbitmap;
        }

        public void setLoadingListener(AppLoadingListener loadingListener) {
            this.loadingListener = loadingListener;
        }
    }

    /**
     * Offers two import choices. Each choice dismisses the dialog before calling its listener
     * method, so the listener can open another screen without this dialog staying on top.
     */
    public static class ImageImportDialog extends Dialog implements View.OnClickListener {

        TextView backImgBtn, stickImgBtn;
        ImageImportListener imageImportListener;

        public ImageImportDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.image_import_dialog);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            backImgBtn = findViewById(R.id.img_back);
            stickImgBtn = findViewById(R.id.img_sticker);


            backImgBtn.setOnClickListener(this);
            stickImgBtn.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    this.dismiss();
                    imageImportListener.onBackImgImport();
                    break;
                case R.id.img_sticker:
                    this.dismiss();
                    imageImportListener.onStickImgImport();
                    break;
                default:
                    break;
            }
        }

        public void setImageImportListener(ImageImportListener imageImportListener) {
            this.imageImportListener = imageImportListener;
        }
    }

    /**
     * The exit prompt. It shows a "press again" toast as soon as it is constructed and offers rate
     * and exit buttons.
     */
    public static class ExitDialog extends Dialog implements View.OnClickListener {

        Context mContext;
        TextView rate, exit;

        public ExitDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mContext = context;
            setContentView(R.layout.rate_app);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Toast.makeText(getContext(), "Press Again to Exit...", Toast.LENGTH_SHORT).show();

            rate = findViewById(R.id.rate);
            exit = findViewById(R.id.exit);
            rate.setOnClickListener(this);
            exit.setOnClickListener(this);

            // Returns true for every key, so the dialog consumes all key events. The back key
            // finishes the owning activity, so the context must be an Activity or the cast throws
            // ClassCastException.
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ((Activity) context).finish();//Close my Activity
                    }
                    return true;
                }
            });

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rate: {
                    rateFunc();
                }
                break;

                case R.id.exit: {
                    ((Activity) mContext).finish();
                }
                break;
                default:
                    break;
            }
        }

        private void rateFunc() {
            // Builds the store details URI from this app's own package name.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(myAppLinkToMarket);

        }

        /**
         * Builds an email intent addressed to support with the app name as subject. When the
         * specific mail package is installed, the intent is pinned to that package; otherwise the
         * system chooses a handler.
         */
        private void feedbackFunc() {

            Intent intent = new Intent(Intent.ACTION_SEND);

            if (isAppInstalled(mContext, "com.google.android.gm")) {
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@logo-maker.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
                intent.setPackage("com.google.android.gm");
                mContext.startActivity(intent);
            } else {
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@logo-maker.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
            }

            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.getStackTrace();
            }

        }

        /**
         * Probes for a package: getApplicationInfo throws NameNotFoundException when the package
         * is not found, and that exception is turned into false.
         */
        private boolean isAppInstalled(Context context, String packageName) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * The exit prompt with four ad cards. Each card is filled from a row of the server's ads
     * table, and tapping a card opens the store page for that row's package id.
     */
    public static class AdExitDialog extends Dialog implements View.OnClickListener {
        Context mContext;
        CardView adView_1, adView_2, adView_3, adView_4;
        ImageView logo;
        TextView title, des;
        int dynamicPosition = 0;
        String[] adLinks;

        String[][] adsData;


        /**
         * These three id arrays are indexed by card slot 0 to 3 and pick each card's logo, title
         * and description views.
         */
        int logoViews[] = {
                R.id.logo_1,
                R.id.logo_2,
                R.id.logo_3,
                R.id.logo_4,
        };
        int titleViews[] = {
                R.id.title_1,
                R.id.title_2,
                R.id.title_3,
                R.id.title_4,
        };
        int desViews[] = {
                R.id.des_1,
                R.id.des_2,
                R.id.des_3,
                R.id.des_4,
        };


        public AdExitDialog(@NonNull Context context, GetServerItems serverItems) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mContext = context;
            setContentView(R.layout.ad_exit_dialog_layout);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            adsData = serverItems.getAdsData();
            adLinks = new String[4];
            // Picks a random start row so that four consecutive rows fit. For example, 10 rows
            // give a start from 0 to 6. Fewer than 4 rows makes the bound given to nextInt zero or
            // negative, and nextInt then throws IllegalArgumentException.
            dynamicPosition = randInt(0, adsData.length - 4);

            adView_1 = findViewById(R.id.ad_1);
            adView_2 = findViewById(R.id.ad_2);
            adView_3 = findViewById(R.id.ad_3);
            adView_4 = findViewById(R.id.ad_4);

            adView_1.setOnClickListener(this);
            adView_2.setOnClickListener(this);
            adView_3.setOnClickListener(this);
            adView_4.setOnClickListener(this);

            // Card i takes its values from row dynamicPosition, which starts at the random row and
            // moves up by one per card. For example, 10 rows and a start of 6 fill the cards from
            // rows 6, 7, 8 and 9. Column 0 is the logo file, 1 the title, 2 the description and 3
            // the package id. The inner loop takes its column count from row i.
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < adsData[i].length; j++) {
                    logo = findViewById(logoViews[i]);
                    title = findViewById(titleViews[i]);
                    des = findViewById(desViews[i]);
                    // When the start is at most length minus 4, this holds for all four cards.
                    if (dynamicPosition < adsData.length) {
                        if (j == 0) {
                            String logoPath = "http://logo-maker.example/ads/" + adsData[dynamicPosition][j];
                            HttpDownloaderManager.init(getContext()).displayImage(logoPath, logo, new ProgressBar(getContext()));
                        }
                        if (j == 1) {
                            title.setText(adsData[dynamicPosition][j]);
                        }
                        if (j == 2) {
                            des.setText(adsData[dynamicPosition][j]);
                        }
                        if (j == 3) {
                            adLinks[i] = adsData[dynamicPosition][j];
                        }
                    }

                }
                dynamicPosition++;
            }

            // Matches ExitDialog: every key is consumed, and back finishes the owning activity.
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ((Activity) context).finish();//Close my Activity
                    }
                    return true;
                }
            });
            Toast.makeText(getContext(), "Press Again to Exit...", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ad_1:
                    adOpener(adLinks[0]);
                    break;
                case R.id.ad_2:
                    adOpener(adLinks[1]);

                    break;
                case R.id.ad_3:
                    adOpener(adLinks[2]);
                    break;
                case R.id.ad_4:
                    adOpener(adLinks[3]);
                    break;
                default:
                    break;
            }
        }

        /**
         * Both bounds are inclusive, because nextInt takes the span plus one. For example,
         * randInt(0, 6) calls nextInt(7) and returns 0 to 6.
         */
        public static int randInt(int min, int max) {
            java.util.Random rand = new java.util.Random();
            return rand.nextInt((max - min) + 1) + min;
        }

        /**
         * Appends the card's package id to the store details URI and opens it with ACTION_VIEW.
         */
        private void adOpener(String adLink) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + adLink);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            mContext.startActivity(goToMarket);

        }

    }

    /**
     * Shows the retry layout with no buttons wired and no listener. Unlike
     * MetaDataConnectionDialog, it keeps the default cancelable setting.
     */
    public static class ServerConnectionDialog extends Dialog {
        public ServerConnectionDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.retry_dialog_layout);


        }
    }

    /**
     * Asks the user to retry or exit. Touches outside are ignored, but back still cancels, because
     * setCancelable is not called.
     */
    public static class ConnectionDialog extends Dialog implements View.OnClickListener {

        TextView retryBtn, exitBtn, userMsg;
        ConnectionListener connectionListener;

        public ConnectionDialog(@NonNull Context context, String msg) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.connection_dialog);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            setCanceledOnTouchOutside(false);

            userMsg = findViewById(R.id.user_msg);
            // msg must not be null, because isEmpty is called on it. An empty message keeps the
            // layout's own text, and any other message is shown with a "1 : " prefix.
            if (!msg.isEmpty()) {
                userMsg.setText("1 : " + msg);
            }
            retryBtn = findViewById(R.id.retry_btn);
            exitBtn = findViewById(R.id.exit_btn);
            retryBtn.setOnClickListener(this);
            exitBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.retry_btn:
                    // Neither button dismisses the dialog, so closing it is left to the listener.
                    connectionListener.retryListener();
                    break;
                case R.id.exit_btn:
                    connectionListener.closeListener();
                    break;
            }
        }


        public void setConnectionListener(ConnectionListener connectionListener) {
            this.connectionListener = connectionListener;
        }
    }

    /**
     * Callbacks from MetaDataConnectionDialog. onDataLoadingError can receive null when the error
     * type is not mapped.
     */
    public interface MetaDataListener {
        void onDataLoaded(String[][] logosData);

        void onDataLoadingError(String msg);
    }

    /**
     * getServerBitmaps carries the raw downloads from LoadingDialog, and getFinalBitmaps carries
     * the glowing versions from LoadingBitmapDialog.
     */
    public interface AppLoadingListener {
        void getServerBitmaps(Bitmap[] bitmaps);

        void getFinalBitmaps(Bitmap[] bitmaps);
    }

    /**
     * Called by ConnectionDialog's retry and exit buttons.
     */
    public interface ConnectionListener {
        void retryListener();

        void closeListener();
    }

    /**
     * Called by ImageImportDialog after it has dismissed itself.
     */
    public interface ImageImportListener {
        void onBackImgImport();

        void onStickImgImport();
    }


}
