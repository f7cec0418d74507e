/*
 * Opens an HttpURLConnection, reads the whole response body as UTF-8 text and parses it as one
 * JSONObject.
 */
package app.zalleza.Activity;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a JSON object with a GET request. Any failure (network, HTTP error, bad JSON) gives
 * null.
 */
public class JsonFetcher {

    public JSONObject fetchJson(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with newlines because readLine strips them; JSON treats them
                // as whitespace.
                body.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(body.toString());
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on every caught failure, releasing the connection either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
