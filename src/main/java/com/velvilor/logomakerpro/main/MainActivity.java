/*
 * Runs the home screen, where a splash layout covers everything for seven seconds. After that the
 * splash is hidden, an interstitial ad is shown and, on API 23 and up, a dialog asks for storage
 * permissions if either is missing. Buttons open the editor, templates, saved designs, saved
 * images, the ready-made text screen, the privacy policy and the store page, or share the app
 * icon. Category names, image counts, backgrounds and template data come from a GetServerItems
 * instance and are copied into a Bundle for the next activity. When that data is missing, a
 * connection dialog offers a retry that builds a new fetcher, and OnConnected then repeats the
 * action recorded in reconnectState.
 */
package com.velvilor.logomakerpro.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvilor.logomakerpro.AdsLib.AdsHelper;
import com.velvilor.logomakerpro.EasyTextActivity;
import com.velvilor.logomakerpro.R;
import com.velvilor.logomakerpro.constant_value;
import com.velvilor.logomakerpro.utility.AppDialogs;
import com.velvilor.logomakerpro.utility.GetServerItems;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class MainActivity extends Activity implements View.OnClickListener, AppDialogs.ConnectionListener, GetServerItems.ServerListener{

    RelativeLayout splashLayout;

    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    SharedPreferences remove_ad_pref;
    SharedPreferences dialog_prefs;
    /**
     * Set once a permission request result still leaves a storage permission missing; it makes
     * permissionDialog show its Settings button.
     */
    private boolean permissionDenied = false;

    AdsHelper adsHelper;
    GetServerItems getServerItems;

    /**
     * Created only when templates or saved designs find no server data; retryListener,
     * closeListener and OnServerError all use this instance.
     */
    AppDialogs.ConnectionDialog connectionDialog;

    /**
     * Records which button last needed server data: 0 create, 1 templates, 2 saved designs, 3
     * ready-made. OnConnected treats every value other than 0 and 1, including 3, as saved
     * designs.
     */
    int reconnectState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // setServerListener is called only on the fetcher built in retryListener, not on this one.
        getServerItems = new GetServerItems(this,false);

        splashLayout = findViewById(R.id.splash);
        adsHelper = new AdsHelper(this);


        // Fb
        adsHelper.showBanner(constant_value.fb_mainBanner);
        adsHelper.loadFbInterstitialAd();

        try {
            // The policy is built and installed before detectFileUriExposure is called, so that
            // call changes only the builder and the installed VM policy has no detections.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.detectFileUriExposure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // editor and prefs point at the same preferences file, one for writing and one for
        // reading.
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        remove_ad_pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        dialog_prefs = getSharedPreferences("MY_DIALOG_KEY", MODE_PRIVATE);

        findViewById(R.id.splash).setOnClickListener(this);
        findViewById(R.id.create).setOnClickListener(this);
        findViewById(R.id.templates).setOnClickListener(this);
        findViewById(R.id.edit).setOnClickListener(this);
        findViewById(R.id.savework).setOnClickListener(this);
        findViewById(R.id.privacypolicy).setOnClickListener(this);
        findViewById(R.id.rate).setOnClickListener(this);
        findViewById(R.id.readmade).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);

        splashFunc();



    }


    public  void  splashFunc(){
        // The Handler is created on the main thread in onCreate, so stopper runs there after 7000
        // ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopper();
            }
        }, 7000);
    }
    public void stopper(){

        splashLayout.setVisibility(View.GONE);
        adsHelper.showFbInterstitialAd();
        // Before API 23 storage permissions are granted at install time, so no dialog is needed
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                permissionDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.create:

                    // Opens the editor straight away without checking for server data, so no
                    // connection dialog can appear from this button.
                    callActivity("1:1");


                reconnectState = 0;

                break;
            case R.id.edit:

                    // reconnectState is set after this call, which still works because OnConnected
                    // only runs after the user taps retry in the dialog.
                    savedDesignActivity();

                reconnectState = 2;

                break;
            case R.id.privacypolicy:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacypolicy)));
                startActivity(browserIntent);
                break;
            case R.id.rate:
                // Opens the store app through a market URI and falls back to the web store page
                // when no activity handles it.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.readmade:
                // EasyTextActivity is started without server data; this state matters only if a
                // later retry completes.
                reconnectState = 3;
                Intent intent1 = new Intent(this, EasyTextActivity.class);
                startActivity(intent1);
                break;

            case R.id.share:

                // Shares the app's launcher icon: it is written as a full-quality PNG named
                // Share.png in the public Pictures folder and sent as a file URI together with a
                // store link.
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

                String s = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Share.png";
                File f=new File(s);
                // try-with-resources closes the stream even when compress or flush throws; the
                // exception is only printed.
                try (OutputStream is=new FileOutputStream(f)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG,100,is);
                    is.flush();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                Uri u = Uri.parse("file://" + f.getPath());
                Intent share = new Intent(Intent.ACTION_SEND);
                // FLAG_ACTIVITY_NEW_TASK is set on the share intent; the chooser wrapping it is
                // what gets started.
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);




                share.putExtra(Intent.EXTRA_STREAM,u);

                share.putExtra(Intent.EXTRA_TEXT, "Let me recommend you this application for Design Gaming Logos\n\n https://play.google.com/store/apps/details?id="
                        + getPackageName());
                share.setType("image/png");

                startActivity(Intent.createChooser(share, "Share with"));

                break;
            case R.id.savework:
                Intent intent = new Intent(this, SavedRasterActivity.class);
                startActivity(intent);
                // The interstitial is requested right after starting the saved images screen.
                adsHelper.showFbInterstitialAd();
                break;
            case R.id.templates:
                startTemplateActivity();
                reconnectState = 1;
                adsHelper.showFbInterstitialAd();
            break;



        }
    }


    private void startTemplateActivity(){
        // The Bundle is filled before the null check, so it carries whatever the current fetcher
        // holds, possibly null arrays.
        Bundle b = new Bundle();
        b.putStringArray("CATEGORY_NAMES",getServerItems.getCategoryNameList());
        b.putIntArray("CATEGORY_LENGTHS",getServerItems.getCategoryLengthList());
        b.putString("BACKGROUNDS_NAME",getServerItems.getBackgroundsName());
        b.putInt("BACKGROUNDS_LENGTH",getServerItems.getBackgroundsLength());
        b.putString("TEMPLATE_NAME",getServerItems.getTemplateName());
        b.putInt("TEMPLATE_LENGTH",getServerItems.getTemplateLength());
        // The connection dialog appears only when both arrays are null; if just one is null,
        // TemplateActivity still starts.
        if (getServerItems.getCategoryLengthList()== null && getServerItems.getCategoryNameList() == null){
            connectionDialog=new AppDialogs.ConnectionDialog(this,"");
            connectionDialog.setConnectionListener(this);
            connectionDialog.show();
        }else {
            Intent intent = new Intent(this, TemplateActivity.class);
            intent.putExtras(b);
            startActivity(intent);
        }
    }
    private void savedDesignActivity(){
        Bundle b = new Bundle();
        b.putStringArray("CATEGORY_NAMES",getServerItems.getCategoryNameList());
        b.putIntArray("CATEGORY_LENGTHS",getServerItems.getCategoryLengthList());
        b.putString("BACKGROUNDS_NAME",getServerItems.getBackgroundsName());
        b.putInt("BACKGROUNDS_LENGTH",getServerItems.getBackgroundsLength());
        b.putString("TEMPLATE_NAME",getServerItems.getTemplateName());
        b.putInt("TEMPLATE_LENGTH",getServerItems.getTemplateLength());
        // Same test as startTemplateActivity, leading to SavedTemplatesActivity instead.
        if (getServerItems.getCategoryLengthList()== null && getServerItems.getCategoryNameList() == null){
            connectionDialog=new AppDialogs.ConnectionDialog(this,"");
            connectionDialog.setConnectionListener(this);
            connectionDialog.show();
        }else {
            Intent intent = new Intent(this, SavedTemplatesActivity.class);
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    /**
     * Unlike the other two launchers, it starts PosterActivity without checking for server data,
     * so null arrays can be passed on.
     */
    private void callActivity(String ratio){
        Bundle b = new Bundle();
        b.putStringArray("CATEGORY_NAMES",getServerItems.getCategoryNameList());
        b.putIntArray("CATEGORY_LENGTHS",getServerItems.getCategoryLengthList());
        b.putString("BACKGROUNDS_NAME",getServerItems.getBackgroundsName());
        b.putInt("BACKGROUNDS_LENGTH",getServerItems.getBackgroundsLength());
        b.putString("TEMPLATE_NAME",getServerItems.getTemplateName());
        b.putInt("TEMPLATE_LENGTH",getServerItems.getTemplateLength());

            Intent in = new Intent(this, PosterActivity.class);
            // The ratio comes from the caller, and both callers here pass 1:1. The string flags
            // are set to no and loadUserFrame to true.
            in.putExtra("ratio", ratio);
            in.putExtra("profile", "no");
            in.putExtra("hex", "no");
            in.putExtra("loadUserFrame", true);
            in.putExtra("template", "no");
            in.putExtras(b);

        startActivity(in);
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called, so leaving goes through one of the exit dialogs.
        // The ad variant is used only when server ad data exists.
        if (getServerItems.getAdsData() != null) {
            new AppDialogs.AdExitDialog(this, getServerItems).show();
        } else {
            AppDialogs.ExitDialog exitDialog = new AppDialogs.ExitDialog(this);
            exitDialog.show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code of the app settings screen opened from the permission dialog. On
        // return both permissions are checked again and the dialog reopens if one is still
        // missing.
        if (requestCode == 101){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                permissionDialog();
            }}
    }
    }
    public void permissionDialog()
    {
            final Dialog dialog=new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.permissionsdialog);
            dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
            // The dialog cannot be cancelled, so it closes only through its buttons.
            dialog.setCancelable(false);
            Button ok=dialog.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Request code 100 ties the answer to the case handled in
                        // onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                    dialog.dismiss();
                }
            });
            // permissionDenied becomes true only after a result for request 100 still lacks a
            // permission.
            if(permissionDenied){
                Button settings=dialog.findViewById(R.id.settings);
                settings.setVisibility(View.VISIBLE);
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    // Opens this app's system settings page with request code 101, which
                    // onActivityResult handles.
                    startActivityForResult(i, 101);
                    dialog.dismiss();
                }
            });
        }


            dialog.show();


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 100: {

                // Only the first result is checked, and an interrupted request with no results
                // counts as denied, but both branches check both permissions again and reopen the
                // dialog if either is missing.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Marshmallow+
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                            // The flag is set before reopening so the new dialog shows the
                            // Settings button.
                            permissionDenied = true;
                            permissionDialog();
                        }
                    }
                }else {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Marshmallow+
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                            // Reached when the first permission was granted but the second was
                            // not.
                            permissionDenied = true;
                            permissionDialog();
                        }
                    }

                }
            }
        }
    }

    @Override
    public void retryListener() {
        // Retry Run
        connectionDialog.dismiss();
        // A new fetcher replaces the old one, and because its listener is set, its outcome arrives
        // in OnConnected or OnServerError.
        getServerItems = new GetServerItems(this,true);
        getServerItems.setServerListener(this);
    }

    @Override
    public void closeListener() {
        connectionDialog.dismiss();
    }

    @Override
    public void OnServerError() {
        // Shows the same connection dialog instance again so the user can retry or close.
        Toast.makeText(this, "Not connected", Toast.LENGTH_SHORT).show();
        connectionDialog.show();
    }

    @Override
    public void OnConnected() {
        // Repeats the last action that needed server data: with reconnectState 1 the templates
        // screen opens, with 0 the editor, and with 2 or 3 the saved designs screen.
        if (reconnectState == 0){
            callActivity("1:1");
        }else if (reconnectState ==1){
            startTemplateActivity();
        }else {
            savedDesignActivity();
        }
    }
}
