package data;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP GET for callers that already run off the main thread.
 */
public class NetworkFetcher {
    /**
     * Returns the body of the answer, or an empty text when the request fails.
     */
    public static String fetch(String url) {
        StringBuilder body = new StringBuilder();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("NetworkFetcher", "fetch failed: " + url, e);
            return "";
        }
        return body.toString();
    }
}
