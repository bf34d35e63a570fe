package loaders;

import android.app.AlertDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Requests a text from path as soon as it is built and shows what comes back in a dialog over
 * the screen. A failed request shows nothing.
 */
public class ContentLoader {
    public ContentLoader(final Context context, String path) {
        StringRequest request = new StringRequest(Request.Method.GET, path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new AlertDialog.Builder(context)
                                .setMessage(response)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        Volley.newRequestQueue(context).add(request);
    }
}
