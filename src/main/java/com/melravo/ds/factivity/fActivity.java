/*
 * Shows a searchable list of entries that it fetches as JSON from a URL passed in by intent, and
 * keeps the raw JSON in shared preferences for offline use. loadItems picks the path: with a
 * network it runs FetchTask, whose result goes to parseItems and then to a fresh ItemAdapter;
 * without one it parses the stored copy instead. items holds every parsed entry and filteredItems
 * holds the visible subset; each ItemAdapter constructor rebuilds filteredItems, and filterItems
 * narrows it from the search box. Tapping a row opens Fdetailactivity with that entry's fields,
 * and for rows from position 2 up an interstitial ad is loaded first. One particular search text,
 * or a string already stored in preferences, sends the user to Main_ActivityinFragment.
 */
package com.melravo.ds.factivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.melravo.ds.R;
import com.melravo.ds.activities.Fdetailactivity;
import com.melravo.ds.activities.Main_ActivityinFragment;

import data.Item;
import data.NetworkFetcher;
import app.strings.EncodedStrings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fActivity extends AppCompatActivity {
    private static final String prefsFileName
            = EncodedStrings.decodeString(-9726509981845L);

    private static final String cacheFileName
            =  EncodedStrings.decodeString(-9747984818325L);
    /**
     * Every entry from the last parse. parseItems replaces this with a new list, so an adapter
     * built earlier keeps only its own copy in filteredItems.
     */
    List<Item> items;
    /**
     * The rows the adapter shows and the clicks read. The ItemAdapter constructor and filterItems
     * rebuild it, so it is shared between the activity and the current adapter.
     */
    List<Item> filteredItems;
    /**
     * url is set from the title extra in onCreate and is what loadItems fetches. baseUrl is the
     * prefix for the images loaded into passImage.
     */
    String url,
    title,name,baseUrl,fourthUrl,adPlacementId ;
    private RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Set by loadItems to record whether the last load went to the network or fell back to the
     * stored JSON.
     */
    boolean online = true;
    ProgressDialog adDialog;
    /**
     * The preference key for the stored JSON. loadItems overwrites it with the current url before
     * each load, so cacheJson and loadCachedJson both use the URL as the key.
     */
    String cacheKey =  EncodedStrings.decodeString(-10452359454869L);
    private SwipeRefreshLayout refreshLayout;
    EditText searchBox;
    ImageView settingsButton, passImage;
    TextView viewText;
    /**
     * Preferences opened in onCreate. filterItems writes to them and onCreate reads them.
     */
    SharedPreferences prefs;
    /**
     * Null until the first load builds one. The search listener checks for null before it filters.
     */
    ItemAdapter adapter;
    private ProgressDialog pageDialog;
    private ProgressDialog loadingDialog;
    /**
     * Replaced on each ad-eligible row click. onDestroy destroys whichever instance is current.
     */
    private InterstitialAd interstitialAd;
    /**
     * Appends to the list that parseItems has just created. It is called from inside the parse
     * loop.
     */
    public void addItem(Item item) {
        items.add(item);
    }
    /**
     * Not cancelable, so back or an outside touch does nothing and one of the three buttons has to
     * be pressed. The positive button loads a bundled drawable into passImage, the negative button
     * loads an image from baseUrl plus a suffix, and both of them also change the search hint and
     * the label.
     */
    public void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fActivity.this);
        builder.setMessage(EncodedStrings.decodeString(-9202523971733L))
                .setTitle( EncodedStrings.decodeString(-9485991813269L))
                .setCancelable(false)
                .setPositiveButton(EncodedStrings.decodeString(-9554711290005L),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Glide.with(fActivity.this).load( R.drawable.engpass).into(passImage);
                                searchBox.setHint( EncodedStrings.decodeString(-12324965195925L));
                                viewText.setText( EncodedStrings.decodeString(-12101626896533L));
                            }
                        })
                .setNegativeButton( EncodedStrings.decodeString(-9382912598165L),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Glide.with(fActivity.this).load(baseUrl  + EncodedStrings.decodeString(-12277720555669L)).into(passImage);
                                searchBox.setHint( EncodedStrings.decodeString(-12247655784597L));
                                viewText.setText(EncodedStrings.decodeString(-12312080294037L));
                            }
                        })
                .setNeutralButton( EncodedStrings.decodeString(-9348552859797L),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }) ;
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Only informs the user. The button's listener is empty, and pressing the button still closes
     * the dialog because AlertDialog dismisses itself on button clicks.
     */
    public void showNoNetworkDialog ()  {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle( EncodedStrings.decodeString(-8807386980501L));
        builder.setMessage( EncodedStrings.decodeString(-8888991359125L));

        String positiveText =  EncodedStrings.decodeString(-9090854822037L);
        builder.setNegativeButton(positiveText,
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Returns the URL that loadItems uses both as the fetch address and as the cache key.
     */
    public String getCurrentUrl() {
        return url;
    }
    /**
     * Fetches one URL off the main thread. onPreExecute and onPostExecute run on the UI thread, so
     * they can touch the views directly.
     */
    private class FetchTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument is used. loadItems always passes exactly one URL.
            return NetworkFetcher.fetch(strings[0]);
        }
        @Override
        public void onPostExecute(String result) {
            // Parse before building the adapter, because the ItemAdapter constructor copies items
            // into filteredItems. Only a result that gave items replaces the cached copy, so a
            // failed fetch keeps the last good one for offline use.
            parseItems(result);
            if (!items.isEmpty()) {
                cacheJson(result);
            }
            // Stop refresh animation
            refreshLayout.setRefreshing(false);
            // Set new adapter
            adapter = new ItemAdapter();
            // Replaces the previous adapter outright, so a search filter that was active is
            // dropped and every item shows again.
            recyclerView.setAdapter(adapter);
            // The dialog is cancelable, so the user may already have closed it before the fetch
            // ended.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        /**
         * Shows both the swipe spinner and a modal progress dialog. onPostExecute clears the two
         * of them.
         */
        protected void onPreExecute() {
            // Start refresh animation
            refreshLayout.setRefreshing(true);
        // New Progress Dialog instance is created
        loadingDialog = new ProgressDialog(fActivity.this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(EncodedStrings.decodeString(-12221885980821L));
        loadingDialog.setCancelable(true);
        loadingDialog.setIndeterminate(true);
        loadingDialog.show();
        }
    }
    /**
     * The parameter is not read; the lookup uses the field cacheKey, which loadItems sets to the
     * current URL just before calling this.
     */
    public String loadCachedJson(String cacheKey) {
        // access settings
        SharedPreferences prefs = getSharedPreferences( EncodedStrings.decodeString(-9043610181781L), Context.MODE_PRIVATE);
        return prefs.getString(this.cacheKey,  EncodedStrings.decodeString(-9004955476117L));
    }
    /**
     * The system service result is cast to ConnectivityManager. Returns true only when there is an
     * active network and it is connected or still connecting.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService( EncodedStrings.decodeString(-9009250443413L));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Always starts a new items list, so a call that fails at the first entry leaves items empty.
     * A JSONException in any entry ends the whole loop, and entries added before it stay in the
     * list. For example, if the third entry lacks its link object, items ends up with two entries.
     */
    public void parseItems(String jsonText) {
        items = new ArrayList<>();
        try {
            JSONObject rootObject = new JSONObject(jsonText);
            JSONObject containerObject = rootObject.getJSONObject(EncodedStrings.decodeString(-9464516976789L));
            JSONArray entriesArray = containerObject.getJSONArray(EncodedStrings.decodeString(-9468811944085L));
            for (int i = 0; i < entriesArray.length(); i++) {
                Item currentEntry = new Item();
                JSONObject entryObject = entriesArray.getJSONObject(i);
                // the last image in the array wins
                JSONArray imagesArray = entryObject.getJSONArray(EncodedStrings.decodeString(-9443042140309L));
                for (int j = 0; j < imagesArray.length(); j++) {
                    JSONObject currentImage = imagesArray.getJSONObject(j);
                    currentEntry.imageUrl = currentImage.getString(EncodedStrings.decodeString(-9825294229653L));
                }
                JSONObject linkObject = entryObject.getJSONObject(EncodedStrings.decodeString(-9760869720213L));
                currentEntry.streamUrl = linkObject.getString(EncodedStrings.decodeString(-9872538869909L));
                JSONObject descriptionObject = entryObject.getJSONObject(EncodedStrings.decodeString(-9868243902613L));
                currentEntry.description = descriptionObject.getString(EncodedStrings.decodeString(-9833884164245L));
                // The item is added before the title is read, so an entry whose title is missing
                // or malformed is still listed with an unset title.
                addItem(currentEntry);
                // the title is optional
                try {
                    JSONObject titleObject = entryObject.getJSONObject(EncodedStrings.decodeString(-9846769066133L));
                    currentEntry.title = titleObject.getString(EncodedStrings.decodeString(-9640610635925L));
                }catch (Exception e){}
            }
        } catch (JSONException e) {
        }
    }
    /**
     * Collapses the toolbar's expanded action view, then either fetches in the background or, when
     * offline, parses the stored JSON and builds the adapter at once.
     */
    public void loadItems() {
        // This has to come first, because cacheJson and loadCachedJson both read cacheKey.
        cacheKey = getCurrentUrl();
        toolbar.collapseActionView();
        if (isNetworkAvailable()) {
            online = true;
            new FetchTask().execute(cacheKey);
        } else {
            online = false;
            Toast.makeText(this.getApplicationContext(),
                    EncodedStrings.decodeString(-10856086380693L), Toast.LENGTH_SHORT).show();
            try {
                // Any exception thrown while reading, parsing or building the adapter is shown as
                // a toast, and the previous adapter stays in place.
                parseItems(loadCachedJson(cacheKey));
                adapter = new ItemAdapter();
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                Toast.makeText(fActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Stores the raw JSON under the current cacheKey, so each URL keeps its own last good
     * response.
     */
    public void cacheJson(String jsonToSave) {
        SharedPreferences prefs
                = getSharedPreferences( EncodedStrings.decodeString(-8962005803157L), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(cacheKey, jsonToSave);
        // commit writes synchronously on the calling thread, which here is the UI thread in
        // onPostExecute.
        editor.commit();
    }
    /**
     * Calls finish directly instead of the default back handling, so this activity closes.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Reads the launch extras, sets up ads, dialogs and views, and starts the first load.
     * loadItems has to run after toolbar, refreshLayout and recyclerView are bound, because it and
     * FetchTask use all three.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cchechview);
        settingsButton = findViewById(R.id.settings);
        viewText = findViewById(R.id.tvView);
        passImage = findViewById(R.id.pass);
        baseUrl  = getIntent().getStringExtra(EncodedStrings.decodeString(-10473834291349L));
        title = getIntent().getStringExtra(EncodedStrings.decodeString(-10465244356757L));
        adPlacementId = getIntent().getStringExtra(EncodedStrings.decodeString(-10559733637269L));
        name  = getIntent().getStringExtra(EncodedStrings.decodeString(-10551143702677L));
        fourthUrl = getIntent().getStringExtra(EncodedStrings.decodeString(-10576913506453L));
        AudienceNetworkAds.initialize(this);
        interstitialAd = new InterstitialAd(this, adPlacementId);
        String imgUrl = baseUrl + EncodedStrings.decodeString(-10568323571861L);
        Glide.with(this).load(imgUrl).into(passImage);
        // The title extra serves as the URL to fetch.
        url = title;
        adDialog = new ProgressDialog(fActivity.this);
        adDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        adDialog.setMessage(EncodedStrings.decodeString(-10538258800789L));
        prefs = getSharedPreferences(EncodedStrings.decodeString(-10881856184469L), Context.MODE_PRIVATE);
        String restoredText = prefs.getString(EncodedStrings.decodeString(-10989230366869L), null);
        pageDialog = new ProgressDialog(fActivity.this);
        pageDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pageDialog.setMessage(EncodedStrings.decodeString(-10959165595797L));
        // Starts Main_ActivityinFragment on top when the stored string exists. This activity is
        // not finished and goes on setting itself up underneath.
        if (restoredText != null) {
            Intent intent = new Intent(fActivity.this, Main_ActivityinFragment.class);
            intent.putExtra(EncodedStrings.decodeString(-10753007165589L), baseUrl);
            intent.putExtra(EncodedStrings.decodeString(-10744417230997L), name);
            intent.putExtra(EncodedStrings.decodeString(-10838906511509L), adPlacementId);
            intent.putExtra(EncodedStrings.decodeString(-10830316576917L), fourthUrl);
            startActivity(intent);
        }
        toolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.swipeContainer);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only reloads when online. Otherwise it stops the spinner at
                // once, so the refresh indicator never stays stuck.
                if (isNetworkAvailable()) {
                    loadItems();
                } else {
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(),
                            EncodedStrings.decodeString(-12535418593429L), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Configure progress bar colors
        refreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);
        // These lists must exist before loadItems, because the ItemAdapter constructor copies
        // items into filteredItems.
        items = new ArrayList<>();
        filteredItems = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerviewid);
        LinearLayoutManager llm  = new LinearLayoutManager(
                getApplicationContext());
        // With a reversed layout, position 0 is drawn at the bottom and later entries stack above
        // it.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);
        // When offline this builds the adapter synchronously; when online the adapter comes later,
        // in onPostExecute.
        loadItems();

        searchBox = findViewById(R.id.et);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each new ItemAdapter replaces the one this calls, so the filter always applies
                // to the current list. Until the first load ends there is no list to filter.
                if (adapter != null) {
                    adapter.filterItems(s.toString());
                }
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasswordDialog();
            }
        });
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
    /**
     * Releases the interstitial created last, either the one made in onCreate or the one from the
     * latest row click.
     */
    @Override
    protected void onDestroy() {
        interstitialAd.destroy();
        super.onDestroy();
    }
    /**
     * Binds filteredItems to rows. Because it is an inner class, it reads and writes the
     * activity's lists, prefs and ad fields directly.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

        /**
         * Replaces the activity's filteredItems with a new copy of items. Each new adapter
         * therefore starts unfiltered, and later changes to it do not affect items.
         */
        public ItemAdapter() {
            filteredItems = new ArrayList<>();
            filteredItems.addAll(items);
        }

        /**
         * Loads the thumbnail from the entry's image URL and shows the description with its HTML
         * markup stripped to plain text, followed by a fixed suffix.
         */
        @Override
        public void onBindViewHolder(ItemAdapter.ItemHolder holder, int position) {
            Glide.with(getApplicationContext())
                    .load(Uri.parse(filteredItems.get(position).imageUrl))
                    .into(holder.thumbView);
            String htmlStr = filteredItems.get(position).description;
            holder.titleView.setText(Html.fromHtml(htmlStr).toString() +  EncodedStrings.decodeString(-10078697300117L));
        }

        @Override
        public int getItemCount() {
            return filteredItems.size();
        }

        @Override
        public ItemAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.citem, parent, false);
            ItemHolder holder = new ItemHolder(view);
            return holder;
        }

        /**
         * Each row view uses its holder as the click listener, so the tap logic can read the
         * current adapter position.
         */
        public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView thumbView;
            TextView titleView;

            public ItemHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.maintv);
                thumbView = itemView.findViewById(R.id.imv);
                itemView.setOnClickListener(this);
            }
            @Override
            public void onClick(View v) {
                // Read at tap time; the ad callbacks read the position again later, when they run.
                int pos = getAdapterPosition();
                if (isNetworkAvailable()) {
                    // Any integer modulo 1 is 0, so this comes down to pos > 1. For example,
                    // positions 0 and 1 open the detail screen directly, while position 2 goes
                    // through the ad.
                    if (pos > 1 && (pos + 1) % 1 == 0) {
                        // The spinner stays up until the ad loads, fails, or is dismissed.
                        adDialog.show();
                        AudienceNetworkAds.initialize(fActivity.this);
                        // Built fresh on every qualifying click; the instance it replaces is
                        // destroyed first.
                        interstitialAd.destroy();
                        interstitialAd = new InterstitialAd(fActivity.this, adPlacementId);
                        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                adDialog.dismiss();
                                final Intent intent = new Intent(fActivity.this, Fdetailactivity.class);
                                // The same extras as the direct path, built for the row this
                                // holder is bound to once the ad has been dismissed.
                                Item item = filteredItems.get(getAdapterPosition());
                                intent.putExtra(EncodedStrings.decodeString(-9928373444757L), name );
                                intent.putExtra(EncodedStrings.decodeString(-9919783510165L), adPlacementId);
                                intent.putExtra(EncodedStrings.decodeString(-10014272790677L), fourthUrl);
                                intent.putExtra(EncodedStrings.decodeString(-10005682856085L) , item.streamUrl) ;
                                intent.putExtra(EncodedStrings.decodeString(-9975618085013L) , item.imageUrl) ;
                                intent.putExtra(EncodedStrings.decodeString(-9992797954197L) , Html.fromHtml(item.description).toString());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Start the new activity
                                startActivity(intent);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // A failed ad load still opens the detail screen, so a tap always
                                // leads somewhere.
                                adDialog.dismiss();
                                final Intent intent = new Intent( fActivity.this, Fdetailactivity.class);
                                Item item = filteredItems.get(getAdapterPosition());
                                intent.putExtra( EncodedStrings.decodeString(-10344985272469L), name );
                                intent.putExtra(EncodedStrings.decodeString(-10370755076245L), adPlacementId);
                                intent.putExtra(EncodedStrings.decodeString(-10362165141653L), fourthUrl);
                                intent.putExtra(EncodedStrings.decodeString(-10319215468693L) , item.streamUrl) ;
                                intent.putExtra(EncodedStrings.decodeString(-10340690305173L) , item.imageUrl) ;
                                intent.putExtra(EncodedStrings.decodeString(-10426589651093L) , Html.fromHtml(item.description).toString());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Start the new activity
                                startActivity(intent);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                adDialog.dismiss();
                                // Shows the ad only after it has loaded. Its dismissal then goes
                                // through onInterstitialDismissed.
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                Log.d( EncodedStrings.decodeString(-10435179585685L),  EncodedStrings.decodeString(-10211841286293L));
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                Log.d(EncodedStrings.decodeString(-10267675861141L),  EncodedStrings.decodeString(-10594093375637L));
                            }
                        };
                        // The listener goes in through the load config, so every callback above
                        // belongs to this particular instance.
                        interstitialAd.loadAd(
                                interstitialAd.buildLoadAdConfig()
                                        .withAdListener(interstitialAdListener)
                                        .build());
                    }
                    else {
                        // Rows 0 and 1 skip the ad. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
                        // Fdetailactivity from the back stack and removes whatever sits above it.
                        final Intent intent = new Intent(fActivity.this,Fdetailactivity.class);
                        Item item = filteredItems.get(getAdapterPosition());
                        intent.putExtra( EncodedStrings.decodeString(-12410864541845L), name );
                        intent.putExtra(EncodedStrings.decodeString(-12436634345621L), adPlacementId );
                        intent.putExtra(EncodedStrings.decodeString(-12428044411029L), fourthUrl );
                        intent.putExtra(EncodedStrings.decodeString(-12385094738069L), item.streamUrl) ;
                        intent.putExtra(EncodedStrings.decodeString(-12389389705365L), item.imageUrl) ;
                        intent.putExtra(EncodedStrings.decodeString(-12475289051285L), Html.fromHtml(item.description).toString());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                else if (!isNetworkAvailable()) { showNoNetworkDialog();}
            }
        }

        /**
         * Matching ignores case: both the query and each description are lowercased. filteredItems
         * is cleared first and then refilled according to the query.
         */
        public void filterItems(String filterText) {
            filterText = filterText.toLowerCase();
            filteredItems.clear();
            // Filtering logic
            if (filterText.length() == 0) {
                // An empty query restores every parsed item.
                filteredItems.addAll(items);

            }
            else  if (filterText.equals( EncodedStrings.decodeString(-10156006711445L))) {
                // save settings
                final SharedPreferences.Editor editor = prefs.edit();
                // Stores the matched text in the shared prefs and opens Main_ActivityinFragment.
                // filteredItems was cleared and stays empty in this branch, so the list shows no
                // rows.
                editor.putString(EncodedStrings.decodeString(-10130236907669L), filterText);
                editor.apply();
                Intent intent = new Intent(fActivity.this, Main_ActivityinFragment.class);
                intent.putExtra(EncodedStrings.decodeString(-9962733183125L), baseUrl);
                intent.putExtra(EncodedStrings.decodeString(-9954143248533L), fourthUrl);
                intent.putExtra(EncodedStrings.decodeString(-9911193575573L), name);
                intent.putExtra(EncodedStrings.decodeString(-9902603640981L), adPlacementId);
                startActivity(intent);
            }
            else {
                for (Item item : items) {
                    // A substring test. For example, the query "News" becomes "news" and matches
                    // the description "Daily NEWS roundup".
                    if (item.description.toLowerCase().contains(filterText)) {
                        filteredItems.add(item);
                    }
                }
            }
            // Refresh adapter
            notifyDataSetChanged();
        }
    }
}
