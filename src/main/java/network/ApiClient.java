package network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelrorex.tv.model.binhluantv.MatchLink;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import json.JsonKey;
import reactive.StreamSource;

/**
 * The app's HTTP calls; JSON answers are read with the models' @JsonKey names.
 */
public class ApiClient {

    public static final ApiClient service = new ApiClient();

    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(field -> {
        JsonKey key = field.getAnnotation(JsonKey.class);
        return key != null ? key.value() : field.getName();
    }).create();

    /**
     * GETs the match's url with the query parameter category=categoryKey once subscribed.
     */
    public StreamSource<MatchLink> getMatchLinks(String categoryKey, String url) {
        return new StreamSource<MatchLink>() {
            @Override
            public void subscribe(Observer<MatchLink> observer) {
                MatchLink links;
                try {
                    String query = (url.contains("?") ? "&" : "?") + "category=" + URLEncoder.encode(categoryKey, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        links = gson.fromJson(reader, MatchLink.class);
                    }
                } catch (Exception e) {
                    observer.onError(e);
                    return;
                }
                observer.onNext(links);
            }
        };
    }
}
