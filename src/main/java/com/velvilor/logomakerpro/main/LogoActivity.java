/*
 * Shows image categories passed in as intent extras and returns the image the user taps as the
 * activity result. onCreate reads parallel arrays of category names and image counts, and addTabs
 * turns them into a horizontal tab strip. settingAdapter and setAdapterNow then fill a
 * three-column grid for the current category. The tab strip, the search suggestions list and the
 * search box all switch category through settingAdapter, which stores the name and count in fields
 * that the grid's single tap listener reads when a cell is tapped. A grid tap puts the image URL
 * into the result and finishes.
 */
package com.velvilor.logomakerpro.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilor.logomakerpro.AdsLib.AdsHelper;
import com.velvilor.logomakerpro.AppTabs.LogoTab;
import com.velvilor.logomakerpro.R;
import com.velvilor.logomakerpro.adapter.CatAdapter;
import com.velvilor.logomakerpro.adapter.RecyclerItemClickListener;
import com.velvilor.logomakerpro.adapter.TabItemsAdapter;
import com.velvilor.logomakerpro.constant_value;

import java.util.ArrayList;

public class LogoActivity extends AppCompatActivity implements LogoTab.OnFragmentInteractionListener, OnDataPassListener {
    /**
     * recyclerView is the category tab strip; mRecyclerView is the image grid and stays null until
     * the first setAdapterNow call, which is how that call knows it runs first.
     */
    RecyclerView recyclerView,mRecyclerView;
    /**
     * Category name and image count of the grid currently shown; both are overwritten on every
     * category switch.
     */
    String adpCtName;
    int adpLength;
    ListView listView;
    ArrayAdapter<String> adapter;
    CardView hintBox;

    SearchView searchView;
    /**
     * list holds the category names in the same order as categoryNameList, and listIcons the
     * matching icon URLs, so an index in either refers to the same category.
     */
    ArrayList<String> list, listIcons;
    /**
     * Parallel arrays from the launching intent: index i gives a category's name and its number of
     * images.
     */
    String[] categoryNameList;
    int[] categoryLengthList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        new AdsHelper(this).showBanner(constant_value.fb_mainBanner);
        recyclerView = findViewById(R.id.tab_recyclerView);
        searchView = findViewById(R.id.searchView);
        listView = findViewById(R.id.listView);
        hintBox = findViewById(R.id.hint_box);


        list = new ArrayList<String>();
        listIcons = new ArrayList<String>();
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is set up: no tabs, no grid and no search listeners.
        if (bundle!=null ){
           categoryNameList = bundle.getStringArray("CATEGORY_NAMES");
           categoryLengthList = bundle.getIntArray("CATEGORY_LENGTHS");
           addTabs();

        }

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Stores cat and value as decimal strings in the result but does not finish, so a later
     * setResult, such as the one from a grid tap, replaces them.
     */
    @Override
    public void onDataPass(int cat, int value) {
        Intent intent = new Intent();
        intent.putExtra("Cat",cat+"");
        intent.putExtra("Value",value+"");
        setResult(RESULT_OK,intent);
    }

    private void addTabs(){

        for (String catName :categoryNameList){
            list.add(catName);
            // The icon URL is the category name inserted into a fixed path with a .webp suffix;
            // names are used as given, without encoding.
            listIcons.add("http://assets.example/LmTs_pf/cat_icon/"+catName +".webp");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(new TabItemsAdapter(LogoActivity.this,listIcons,list,0));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped tab position indexes straight into the parallel arrays.
                settingAdapter(categoryNameList[position],categoryLengthList[position]);
            }
        }));

        // The first category is shown on open, so the arrays must hold at least one entry.
        settingAdapter(categoryNameList[0],categoryLengthList[0]);
        settingSearchView();
    }

    private void settingAdapter(String category, int length){
        adpCtName = category;
        adpLength = length;
        // Image numbers run from the highest down to 1
        setAdapterNow(CatAdapter.serverImageUrls(category, length));

    }
    public void setAdapterNow(String[] imageUrls){
        // The grid keeps its one tap listener, which reads adpCtName and adpLength at the tap.
        boolean firstCall = mRecyclerView == null;
        mRecyclerView = findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(new CatAdapter(imageUrls,this,true));
        // Adding a listener on every call would stack them, so one tap would call setResult and
        // finish once per listener.
        if (firstCall)
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Turns the grid position into an image number counting down from adpLength: with
                // adpLength 20, position 0 gives 20 and position 3 gives 17.
                int m = adpLength - position;

                Intent i = new Intent();
                // The URL is the category folder plus the category name and that number, ending in
                // .webp.
                i.putExtra("Cat","http://assets.example/LmTs_pf/" +adpCtName+"/"+adpCtName+m+ ".webp");
                i.putExtra("POSITION",position);
                setResult(RESULT_OK,i);
                finish();
            }
        }));
    }
    private void settingSearchView() {
        adapter = new ArrayAdapter<String>(this, R.layout.hind_list_text, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's text is matched against list instead of using position, because
                // position counts rows of the filtered suggestions, not categories.
                String s = ((TextView) view).getText().toString();
                Toast.makeText(LogoActivity.this, s, Toast.LENGTH_SHORT).show();

                for (int i=0;i<list.size();i++){
                    if (list.get(i).equals(s)){
                        // Switches the grid and hides the suggestions. It then rebuilds the tab
                        // strip with a fresh layout manager scrolled to i and with i passed to
                        // TabItemsAdapter, and collapses the search box.
                        settingAdapter(categoryNameList[i],categoryLengthList[i]);
                        hintBox.setVisibility(View.GONE);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LogoActivity.this,LinearLayoutManager.HORIZONTAL,false);
                        linearLayoutManager.scrollToPosition(i);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(new TabItemsAdapter(LogoActivity.this,listIcons,list,i));
                        searchView.clearFocus();
                        searchView.onActionViewCollapsed();

                    }
                }

            }

        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only an exact, case-sensitive category name is accepted; anything else shows the
                // no-match toast.
                if (list.contains(query)) {
                    for (int i=0;i<list.size();i++){
                        if (list.get(i).equals(query)){
                            settingAdapter(categoryNameList[i],categoryLengthList[i]);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LogoActivity.this,LinearLayoutManager.HORIZONTAL,false);
                            linearLayoutManager.scrollToPosition(i);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setAdapter(new TabItemsAdapter(LogoActivity.this,listIcons,list,i));
                            hintBox.setVisibility(View.GONE);
                            searchView.clearFocus();
                            searchView.onActionViewCollapsed();
                            Toast.makeText(LogoActivity.this, query, Toast.LENGTH_SHORT).show();
                        }
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "No Match found", Toast.LENGTH_LONG).show();
                }
                // Returning false leaves SearchView to run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters the suggestions as the user types; the hint box holding them is shown
                // for non-empty text and hidden when the text is cleared.
                adapter.getFilter().filter(newText);
                if (hintBox.getVisibility() == View.GONE && newText.length()>0) {
                    hintBox.setVisibility(View.VISIBLE);
                }
                else if (newText.length() == 0){
                    hintBox.setVisibility(View.GONE);

                }
                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded search box; only when it is iconified does back leave
        // the activity.
        if (!searchView.isIconified()){
            searchView.clearFocus();
            searchView.onActionViewCollapsed();
        }
        else {
        super.onBackPressed();
    }}

}
