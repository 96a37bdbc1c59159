package listeners;

import android.widget.ArrayAdapter;

import androidx.lifecycle.Observer;

import com.pelrorex.tv.main.MainActivity;

import java.util.ArrayList;

/**
 * Lists the published group names in the group list, the selected group checked.
 */
public class PlaylistObserver implements Observer<ArrayList<String>> {

    private final MainActivity activity;

    public PlaylistObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ArrayList<String> groups) {
        activity.channelList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, groups));
        int selected = groups.indexOf(MainActivity.selectedGroup);
        if (selected >= 0) {
            activity.channelList.setItemChecked(selected, true);
        }
    }
}
