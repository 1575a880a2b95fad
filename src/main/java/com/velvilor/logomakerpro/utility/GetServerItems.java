/*
 * Fetches the server items with a single Volley GET started in the constructor. On a response,
 * parseItems fills every field at once and finish is called with true; a parse error or network
 * error calls finish with false. finish stops the queue and, only for a retry, closes the dialog
 * and tells the listener the outcome. Volley delivers on the main thread after the request
 * completes, so a listener set right after construction is in place before the result.
 */
package com.velvilor.logomakerpro.utility;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the app's server items: the categories with their image counts, the backgrounds' and
 * templates' folders with their counts, and the rows of the ad exit dialog. The getters give
 * null or 0 until the items have loaded.
 */
public class GetServerItems {

    private static final String SERVER_ITEMS_URL = "http://logo-maker.example/server_items.json";

    private String[] categoryNameList;
    private int[] categoryLengthList;
    private String backgroundsName;
    private int backgroundsLength;
    private String templateName;
    private int templateLength;
    /**
     * One row per ad, four strings each, in the order the server lists them.
     */
    private String[][] mAdsData;

    /**
     * Chooses between a silent start-up load and a dialog with listener callbacks.
     */
    private final boolean isRetry;
    private AppDialogs.ServerConnectionDialog serverConnectionDialog;
    /**
     * Only used when isRetry is set; it should be set right after construction, before the
     * response arrives.
     */
    private ServerListener serverListener;
    private final RequestQueue requestQueue;

    /**
     * With isRetry (a user's retry) the connecting dialog shows while loading and the listener
     * hears the result; at start-up it loads silently.
     */
    public GetServerItems(Context context, boolean isRetry) {
        this.isRetry = isRetry;
        // The dialog exists only for retries, and finish returns early when isRetry is false, so
        // it never touches a null dialog.
        if (isRetry) {
            serverConnectionDialog = new AppDialogs.ServerConnectionDialog(context);
            serverConnectionDialog.show();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, SERVER_ITEMS_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            parseItems(response);
                            finish(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finish(false);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        finish(false);
                    }
                });
        // Each instance makes its own queue for its one request, which finish stops.
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    /**
     * Everything is parsed into locals and assigned only at the end, so a JSONException on a
     * malformed item leaves values from an earlier load unchanged instead of half replaced.
     */
    private void parseItems(JSONObject response) throws JSONException {
        JSONArray categories = response.getJSONArray("categories");
        String[] names = new String[categories.length()];
        int[] lengths = new int[categories.length()];
        for (int i = 0; i < categories.length(); i++) {
            names[i] = categories.getJSONObject(i).getString("name");
            lengths[i] = categories.getJSONObject(i).getInt("length");
        }
        JSONObject backgrounds = response.getJSONObject("backgrounds");
        JSONObject templates = response.getJSONObject("templates");
        JSONArray ads = response.getJSONArray("ads");
        // Every ad row needs at least four entries; getString throws JSONException on a shorter
        // row.
        String[][] adsData = new String[ads.length()][4];
        for (int i = 0; i < ads.length(); i++) {
            for (int j = 0; j < 4; j++) {
                adsData[i][j] = ads.getJSONArray(i).getString(j);
            }
        }
        backgroundsName = backgrounds.getString("name");
        backgroundsLength = backgrounds.getInt("length");
        templateName = templates.getString("name");
        templateLength = templates.getInt("length");
        mAdsData = adsData;
        categoryNameList = names;
        categoryLengthList = lengths;
    }

    private void finish(boolean connected) {
        // The queue carried only this request, so it is stopped on either outcome.
        requestQueue.stop();
        // Start-up loads report nothing; callers read the getters later and see null or 0 if the
        // load failed.
        if (!isRetry) {
            return;
        }
        serverConnectionDialog.dismiss();
        if (serverListener != null) {
            if (connected) {
                // Runs after parseItems has set every field, so the getters are filled when the
                // listener is called.
                serverListener.OnConnected();
            } else {
                // Also reached when a required key is missing from the JSON, not only on network
                // errors.
                serverListener.OnServerError();
            }
        }
    }

    public void setServerListener(ServerListener serverListener) {
        this.serverListener = serverListener;
    }

    public String[] getCategoryNameList() {
        return categoryNameList;
    }

    public int[] getCategoryLengthList() {
        return categoryLengthList;
    }

    public String getBackgroundsName() {
        return backgroundsName;
    }

    public int getBackgroundsLength() {
        return backgroundsLength;
    }

    public String getTemplateName() {
        return templateName;
    }

    public int getTemplateLength() {
        return templateLength;
    }

    public String[][] getAdsData() {
        return mAdsData;
    }

    public interface ServerListener {
        void OnServerError();

        void OnConnected();
    }
}
