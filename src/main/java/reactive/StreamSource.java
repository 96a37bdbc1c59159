package reactive;

import operators.ScheduledObservable;

/**
 * A source of results that starts its work when an observer subscribes.
 */
public abstract class StreamSource<T> {

    public interface Observer<T> {
        void onNext(T value);

        void onError(Throwable error);
    }

    public abstract void subscribe(Observer<T> observer);

    /**
     * The same source, subscribed to on the scheduler's thread.
     */
    public ScheduledObservable<T> subscribeOn(ThreadScheduler scheduler) {
        return new ScheduledObservable<>(this, ScheduledObservable.SUBSCRIBE_ON, scheduler);
    }
}
