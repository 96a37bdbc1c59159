package schedulers;

import java.util.concurrent.Executors;

import reactive.ThreadScheduler;

public class WorkerSchedulers {

    /**
     * Background threads for blocking work such as network calls.
     */
    public static final ThreadScheduler background = Executors.newCachedThreadPool()::execute;
}
