package reactive;

/**
 * Runs work on the thread or threads it stands for.
 */
public interface ThreadScheduler {
    void schedule(Runnable work);
}
