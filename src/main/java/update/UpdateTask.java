package update;

import com.pelrorex.tv.utils.PlaylistUpdater;

import tasks.PlaylistFetchTask;

/**
 * While the updater runs, fetches its playlist again and schedules itself after its interval.
 */
public class UpdateTask implements Runnable {

    private final PlaylistUpdater updater;

    public UpdateTask(PlaylistUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        if (!updater.running) {
            return;
        }
        updater.executor.execute(new PlaylistFetchTask(updater.playlist.getUrl(), updater.callback));
        updater.handler.postDelayed(this, updater.updateInterval);
    }
}
