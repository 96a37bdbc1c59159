package mainthread;

import android.os.Handler;
import android.os.Looper;

import reactive.ThreadScheduler;

public class UiSchedulers {

    /**
     * Runs work on the main thread.
     */
    public static ThreadScheduler mainThread() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
