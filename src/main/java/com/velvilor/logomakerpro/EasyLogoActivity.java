/*
 * Shows a grid of ready-made logos built for the user's text, split into pages chosen by tab
 * buttons. onCreate starts the banner, preloads the logo interstitial and opens the metadata
 * dialog. Its onDataLoaded stores the logo table and opens a loading dialog for the current page.
 * That dialog's getServerBitmaps opens a bitmap dialog, whose getFinalBitmaps fills the grid and
 * caches that page. A metadata error opens a connection dialog whose retry restarts the metadata
 * step. Tapping a logo opens the editor with that logo's settings.
 */
package com.velvilor.logomakerpro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilor.logomakerpro.AdsLib.AdsHelper;
import com.velvilor.logomakerpro.adapter.LogosAdapter;
import com.velvilor.logomakerpro.utility.AppConstants;
import com.velvilor.logomakerpro.utility.AppDialogs;

public class EasyLogoActivity extends AppCompatActivity implements LogosAdapter.LogosListener,
        AppDialogs.AppLoadingListener, AppDialogs.MetaDataListener,
        AppDialogs.ConnectionListener {

    /**
     * The text passed in from EasyTextActivity under key M_U_T. It is handed to every adapter and
     * to the editor.
     */
    String userText = "";
    RecyclerView logosRv;
    /**
     * The table from the metadata dialog. It is null until onDataLoaded runs, and the loading
     * dialogs and adapters read it.
     */
    String[][] logosData;
    Bitmap[][] pageBitmaps;

    /**
     * The tab currently shown as selected. btnFilter restores this tab's colours before another
     * tab takes its place.
     */
    View textBtnItem;

    AppDialogs.LoadingDialog loadingDialog;
    AppDialogs.LoadingBitmapDialog loadingBitmapDialog;
    AppDialogs.MetaDataConnectionDialog metaDataConnectionDialog;
    AppDialogs.ConnectionDialog connectionDialog;

    AdsHelper adsHelper ;

    /**
     * Current page, taken from the tapped tab's tag. It indexes pageBitmaps rows and
     * AppConstants.MIN_VALUES/MAX_VALUES, so it must stay below 3.
     */
    int pageIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_logo);

        adsHelper = new AdsHelper(this);
        adsHelper.showBanner(constant_value.fb_designBanner);
        // Preloaded so the first qualifying logo tap in onLogoClicked can show an ad.
        adsHelper.loadfbInterstitialAdlogo();

        userText = getIntent().getStringExtra("M_U_T");

        logosRv = findViewById(R.id.logos_rv);

        // Starts the chain of loading steps. The grid stays empty until getFinalBitmaps delivers a
        // page.
        setMetaDataConnectionDialog();

        textBtnItem = findViewById(R.id.text_btn);

        // cached logos per page: 3 pages of up to 30 bitmaps
        pageBitmaps = new Bitmap[3][30];

    }

    /**
     * Tab tags must parse as integers. pageIndex is set before loading because setLoadingDialog
     * reads the range for pageIndex. A page counts as cached only when its first slot is non-null.
     */
    public void pageIndexFunc(View view){
        btnFilter(view);
        // Example: a tab tagged "1" whose first slot is still null opens the loading dialog for
        // page 1. Coming back to it later reuses the cached row.
        pageIndex = Integer.parseInt(view.getTag().toString());

        if(pageBitmaps[pageIndex][0]!=null )
        setLogosAdapter(pageBitmaps[pageIndex]);
        else
        setLoadingDialog();
    }

    /**
     * Highlights the tapped tab, greys the previously selected tab unless it has the same tag,
     * then records the tapped tab as selected.
     */
    public void btnFilter(View view){
        TextView textView = (TextView) view;

        // Skipped when the text is already white, so tapping the selected tab again changes
        // nothing.
        if(textView.getCurrentTextColor()!= Color.WHITE){
            view.setBackgroundColor(Color.parseColor("#010e25"));
            textView.setTextColor(Color.WHITE);
        }

        // Tags are compared, not views, so a tab with the same tag as the selected one keeps its
        // highlight.
        if(!view.getTag().equals(textBtnItem.getTag())) {
            textBtnItem.setBackgroundColor(Color.parseColor("#E8E8E8"));
            ((TextView) textBtnItem).setTextColor(Color.GRAY);
        }

        textBtnItem = view;
    }

    public void setMetaDataConnectionDialog(){
        metaDataConnectionDialog = new AppDialogs.MetaDataConnectionDialog(this);
        metaDataConnectionDialog.setMetaDataListener(EasyLogoActivity.this);
        metaDataConnectionDialog.show();
    }

    @Override
    public void onDataLoaded(String[][] data) {
        // Callbacks can arrive after the activity starts finishing. The guard keeps dialogs from
        // being dismissed or shown on a closing window.
        if(!isFinishing()) {
            metaDataConnectionDialog.dismiss();
            // Stored before setLoadingDialog, which passes logosData into the new dialog.
            logosData = data;
            setLoadingDialog();
        }
    }

    /**
     * Builds a new dialog on every call, with the bounds from AppConstants for the current
     * pageIndex, so pageIndex must already hold the page to load.
     */
    public void setLoadingDialog(){
        loadingDialog = new AppDialogs.LoadingDialog(EasyLogoActivity.this,
                logosData, AppConstants.MIN_VALUES[pageIndex], AppConstants.MAX_VALUES[pageIndex]);
        loadingDialog.setLoadingListener(this);
        if(!loadingDialog.isShowing())
        loadingDialog.show();
        // Started once the listener is set and the dialog shows: logos in memory arrive at once.
        loadingDialog.getAllBitmaps();
    }

    @Override
    public void onDataLoadingError(String errorMessage) {
        if(!isFinishing()) {
            metaDataConnectionDialog.dismiss();

            // The error message from the metadata step is passed to the dialog unchanged.
            connectionDialog = new AppDialogs.ConnectionDialog(this, errorMessage);
            connectionDialog.setConnectionListener(this);
            if(!connectionDialog.isShowing())
                connectionDialog.show();
        }
    }

    @Override
    public void retryListener() {
        if(!isFinishing()) {
            connectionDialog.dismiss();
            // Builds a new metadata dialog, rerunning the whole first step.
            setMetaDataConnectionDialog();
        }
    }

    @Override
    public void closeListener() {
        if(!isFinishing())
            connectionDialog.dismiss();
    }

    /**
     * First of two bitmap stages. The server bitmaps go into a second dialog together with
     * pageIndex and logosData, and that dialog later calls getFinalBitmaps.
     */
    @Override
    public void getServerBitmaps(Bitmap[] bitmaps) {
        if(!isFinishing()){
            loadingDialog.dismiss();
            loadingBitmapDialog = new AppDialogs.LoadingBitmapDialog(EasyLogoActivity.this,
                    pageIndex, logosData, bitmaps);
            loadingBitmapDialog.setLoadingListener(EasyLogoActivity.this);
            if(!loadingBitmapDialog.isShowing())
            loadingBitmapDialog.show();
        }
    }

    @Override
    public void getFinalBitmaps(Bitmap[] bitmaps) {
        if(!isFinishing()){
            loadingBitmapDialog.dismiss();
            setLogosAdapter(bitmaps);
            // Replaces the whole row, so its length follows the delivered array. The row is
            // whatever pageIndex holds when this callback runs.
            pageBitmaps[pageIndex] = bitmaps;
        }
    }

    /**
     * Builds a new adapter and a 2-column grid on every call. Scroll position is not kept between
     * pages.
     */
    public void setLogosAdapter(Bitmap[] bitmaps){
        LogosAdapter logosAdapter = new LogosAdapter(userText, pageIndex, logosData, bitmaps,
                EasyLogoActivity.this);
        logosAdapter.setLogosListener(EasyLogoActivity.this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        logosRv.setLayoutManager(gridLayoutManager);
        logosRv.setAdapter(logosAdapter);
    }

    /**
     * Example: finalTimer 4 opens the editor with no ad, and finalTimer 5 also shows the logo
     * interstitial. finalTimer itself is not passed to the editor.
     */
    @Override
    public void onLogoClicked(String link, int bgColor, int outColor, int textColor, int textIndex, int finalTimer) {
        // Keys read by EasyEditorActivity: text, logo link, background, outline and text colours,
        // and font index.
        Intent intent = new Intent(EasyLogoActivity.this, EasyEditorActivity.class);
        intent.putExtra("M_U_T",userText);
        intent.putExtra("M_L_S",link);
        intent.putExtra("M_L_B_C",bgColor);
        intent.putExtra("M_L_O_C",outColor);
        intent.putExtra("M_L_T_C",textColor);
        intent.putExtra("M_L_F_N",textIndex);
        startActivity(intent);
        if(finalTimer >= 5){
        // Called after startActivity, so the ad appears over the editor as it opens.
        adsHelper.showfbInterstitialAdlogo();
        }
    }
}
