package operators;

import reactive.StreamSource;
import reactive.ThreadScheduler;

/**
 * A source moved to a scheduler: OBSERVE_ON delivers the source's results on it, SUBSCRIBE_ON
 * subscribes to the source on it.
 */
public class ScheduledObservable<T> extends StreamSource<T> {

    public static final int OBSERVE_ON = 0;
    public static final int SUBSCRIBE_ON = 1;

    private final StreamSource<T> source;
    private final int mode;
    private final ThreadScheduler scheduler;

    public ScheduledObservable(StreamSource<T> source, int mode, ThreadScheduler scheduler) {
        this.source = source;
        this.mode = mode;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribe(Observer<T> observer) {
        if (mode == SUBSCRIBE_ON) {
            scheduler.schedule(() -> source.subscribe(observer));
            return;
        }
        source.subscribe(new Observer<T>() {
            @Override
            public void onNext(T value) {
                scheduler.schedule(() -> observer.onNext(value));
            }

            @Override
            public void onError(Throwable error) {
                scheduler.schedule(() -> observer.onError(error));
            }
        });
    }
}
