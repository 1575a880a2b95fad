/*
 * Takes the user's logo text and passes it, together with category, background and template info
 * from GetServerItems, to EasyLogoActivity. nextFunc trims one trailing space and accepts 1 to 15
 * characters. ReadyMadeLogo then either starts the logo screen or, when both server lists are
 * null, opens a connection dialog. Retry builds a new GetServerItems with this activity as
 * listener, and its OnConnected runs ReadyMadeLogo again while reconnectState is 0. The first
 * interstitial is preloaded at creation and shown after each accepted text.
 */
package com.velvilor.logomakerpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvilor.logomakerpro.AdsLib.AdsHelper;
import com.velvilor.logomakerpro.utility.AppDialogs;
import com.velvilor.logomakerpro.utility.GetServerItems;

public class EasyTextActivity extends AppCompatActivity implements
        AppDialogs.ConnectionListener, GetServerItems.ServerListener {

    EditText editText;

    /**
     * Replaced on each retry. ReadyMadeLogo reads whichever instance is current.
     */
    GetServerItems getServerItems;

    /**
     * Set to 0 before the ad is shown. OnConnected continues to the logo screen only while it is
     * 0.
     */
    int reconnectState = 0;
    AppDialogs.ConnectionDialog connectionDialog;

    AdsHelper adsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_text);

        adsHelper = new AdsHelper(this);
        adsHelper.showBanner(constant_value.fb_designBanner);
        adsHelper.loadfbInterstitialAdfirst();


        // The first instance is built with false and no listener. Only retry instances set this
        // activity as listener.
        getServerItems = new GetServerItems(EasyTextActivity.this, false);

        editText = findViewById(R.id.user_text);
    }

    public void nextFunc(View view){
        if (editText.getText().length() > 0){
            // drop one trailing space
            if((editText.getText().charAt(editText.length() -1)+"").equals(" ")) {
                editText.setText(editText.getText().toString()
                        .substring(0,editText.getText().length() -1));
            }
            // Checked after trimming. Example: input " " becomes empty and gets the length toast,
            // and 16 characters are also rejected.
            if (editText.length() > 0 && editText.length() <= 15){
                ReadyMadeLogo();
                reconnectState = 0;
                // Runs whether ReadyMadeLogo opened the logo screen or the connection dialog.
                adsHelper.showfbInterstitialAdfirst();
            } else {
                Toast.makeText(this, "Text length should be less than 15", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please Enter Your Name", Toast.LENGTH_SHORT).show();
        }
    }

    private void ReadyMadeLogo(){
        // Filled before the null check but used only when the logo screen is started.
        Bundle bundle = new Bundle();
        bundle.putStringArray("CATEGORY_NAMES", getServerItems.getCategoryNameList());
        bundle.putIntArray("CATEGORY_LENGTHS", getServerItems.getCategoryLengthList());

        bundle.putString("BACKGROUNDS_NAME", getServerItems.getBackgroundsName());
        bundle.putInt("BACKGROUNDS_LENGTH", getServerItems.getBackgroundsLength());

        bundle.putString("TEMPLATE_NAME", getServerItems.getTemplateName());
        bundle.putInt("TEMPLATE_LENGTH", getServerItems.getTemplateLength());

        // The dialog opens only when both lists are null. If just one is null, the activity still
        // proceeds.
        if (getServerItems.getCategoryLengthList() ==null && getServerItems.getCategoryNameList() ==null){

            // An empty message is shown, since this step has no error text.
            connectionDialog = new AppDialogs.ConnectionDialog(this, "");
            connectionDialog.setConnectionListener(this);
            connectionDialog.show();

        }else {
            Intent intent = new Intent(EasyTextActivity.this, EasyLogoActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("M_U_T", editText.getText().toString());
            startActivity(intent);
        }
    }

    @Override
    public void retryListener() {
        connectionDialog.dismiss();
        // This instance is built with true, and the listener is attached right after construction.
        getServerItems = new GetServerItems(EasyTextActivity.this,true);
        getServerItems.setServerListener(this);
    }

    @Override
    public void closeListener() {
        connectionDialog.dismiss();
    }

    @Override
    public void OnServerError() {
        Toast.makeText(this, "Not connected", Toast.LENGTH_SHORT).show();
        // Shows the existing dialog again. This relies on connectionDialog having been built by
        // ReadyMadeLogo.
        connectionDialog.show();
    }

    @Override
    public void OnConnected() {
        // Reconnecting goes straight to ReadyMadeLogo, without rerunning the text checks in
        // nextFunc.
        if (reconnectState == 0){
            ReadyMadeLogo();
        }
    }
}
