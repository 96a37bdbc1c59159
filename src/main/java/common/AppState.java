package common;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

/**
 * State shared by the app's screens.
 */
public class AppState {

    public static final AppState shared = new AppState();

    /**
     * Category key to the category's site URL.
     */
    public final MutableLiveData<HashMap<String, String>> categoryUrls = new MutableLiveData<>(new HashMap<>());
}
