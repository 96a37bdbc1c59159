package update;

import com.pelrorex.tv.utils.PlaylistUpdater;

import tasks.PlaylistFetchTask;

/**
 * While the updater runs, fetches its playlist again and schedules itself after its interval.
 * The int is the call site's variant number; this class has one variant.
 */
public class UpdateTask implements Runnable {

    private final PlaylistUpdater updater;

    public UpdateTask(int variant, PlaylistUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        if (!updater.running) {
            return;
        }
        updater.executor.execute(new PlaylistFetchTask(4, updater.playlist.getUrl(), updater.callback));
        updater.handler.postDelayed(this, updater.updateInterval);
    }
}
