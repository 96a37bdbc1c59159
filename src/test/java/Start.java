import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelrorex.tv.main.MainActivity;
import com.pelrorex.tv.model.tv.Channel;
import com.pelrorex.tv.utils.PlaylistDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric: stores one playlist (-Dplaylist.name, -Dplaylist.logo,
 * -Dplaylist.url), opens it on the playlist screen and prints what the screen shows.
 * Left out of the normal test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws InterruptedException {
        ContentValues row = new ContentValues();
        row.put("name", System.getProperty("playlist.name", "Playlist"));
        row.put("logo", System.getProperty("playlist.logo", ""));
        row.put("url", System.getProperty("playlist.url", "http://localhost:8000/playlist.m3u"));
        Context context = RuntimeEnvironment.getApplication();
        long id = new PlaylistDao(context).getWritableDatabase().insert("playlist", null, row);

        Intent intent = new Intent(context, MainActivity.class).putExtra("playlist_id", id);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (int i = 0; i < 1000 && screen.progressBar.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        System.out.println("Playlist: " + screen.nameView.getText());
        for (int i = 0; i < screen.channelList.getCount(); i++) {
            System.out.println((screen.channelList.isItemChecked(i) ? "[x] " : "[ ] ") + screen.channelList.getItemAtPosition(i));
        }
        if (screen.emptyView.getVisibility() == View.VISIBLE) {
            System.out.println(screen.emptyView.getText());
        }
        for (Channel channel : screen.channelAdapter.items) {
            System.out.println("    " + channel.name + " (" + channel.url + ")");
        }
    }
}
