package com.app.splash.helpers;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import data.NetworkFetcher;

/**
 * Asks a geo-IP JSON service for this device's country off the main thread, then hands the
 * country's name to the callback on the main thread. A failed lookup calls nothing. The service's
 * address is the system property countrylookup.url when one is set.
 */
public class CountryLookupTask extends AsyncTask<Void, Void, String> {
    public interface Callback {
        void onResult(String country);
    }

    private final Callback callback;

    public CountryLookupTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        String url = System.getProperty("countrylookup.url", "http://ip-api.com/json");
        try {
            return new JSONObject(NetworkFetcher.fetch(url)).getString("country");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String country) {
        if (country != null) {
            callback.onResult(country);
        }
    }
}
