package listeners;

import android.os.Handler;
import android.os.Looper;

import com.pelrorex.tv.main.MainActivity;
import com.pelrorex.tv.model.Playlist;

/**
 * Hands a fetched playlist, or a failed fetch, to the playlist screen on the main thread.
 */
public class PlaylistLoadCallback {

    private final MainActivity activity;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public PlaylistLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(Playlist playlist) {
        mainThread.post(() -> MainActivity.applyPlaylist(activity, playlist));
    }

    /**
     * Shows the empty view in place of the progress bar.
     */
    public void onFailed() {
        mainThread.post(() -> activity.showChannels(null));
    }
}
