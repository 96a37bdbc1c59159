package tasks;

import android.util.Log;

import com.pelrorex.tv.model.Playlist;
import com.pelrorex.tv.model.tv.Channel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listeners.PlaylistLoadCallback;

/**
 * Downloads an M3U playlist and hands its channels to the callback.
 */
public class PlaylistFetchTask implements Runnable {

    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    private final String url;
    private final PlaylistLoadCallback callback;

    public PlaylistFetchTask(String url, PlaylistLoadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                callback.onLoaded(parse(reader));
            }
        } catch (IOException e) {
            Log.w("PlaylistFetchTask", "Failed to load " + url + ": " + e.getMessage());
            callback.onFailed();
        }
    }

    /**
     * Reads "#EXTINF:-1 tvg-logo="…" group-title="…",Name" lines, each followed by the stream URL.
     */
    public static Playlist parse(Reader source) throws IOException {
        Playlist playlist = new Playlist();
        BufferedReader reader = new BufferedReader(source);
        Channel channel = null;
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                channel = new Channel();
                int nameStart = line.length();
                boolean quoted = false;
                for (int i = 0; i < line.length(); i++) {
                    char c = line.charAt(i);
                    if (c == '"') {
                        quoted = !quoted;
                    } else if (c == ',' && !quoted) {
                        nameStart = i + 1;
                        break;
                    }
                }
                channel.name = line.substring(nameStart).trim();
                Matcher attribute = ATTRIBUTE.matcher(line.substring(0, nameStart));
                while (attribute.find()) {
                    if (attribute.group(1).equals("tvg-logo")) {
                        channel.logo = attribute.group(2);
                    } else if (attribute.group(1).equals("group-title")) {
                        channel.group = attribute.group(2);
                    }
                }
            } else if (channel != null && !line.isEmpty() && !line.startsWith("#")) {
                channel.url = line;
                playlist.getChannels().add(channel);
                channel = null;
            }
        }
        return playlist;
    }
}
