package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.pelrorex.tv.main.MainActivity;

/**
 * A tapped group becomes the selected one and the grid shows its channels.
 */
public class ChannelClickListener implements AdapterView.OnItemClickListener {

    private final MainActivity activity;

    public ChannelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainActivity.selectedPosition = position;
        MainActivity.selectedGroup = (String) parent.getItemAtPosition(position);
        activity.showChannels(MainActivity.groupedChannels.get(MainActivity.selectedGroup));
    }
}
