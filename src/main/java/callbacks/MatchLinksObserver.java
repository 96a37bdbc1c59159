package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.pelrorex.tv.main.MatchDetail;
import com.pelrorex.tv.model.binhluantv.MatchLink;
import com.pelrorex.tv.model.binhluantv.StreamLink;

import reactive.StreamSource;

/**
 * Shows one button per stream link of the match; a click hands the link on to a player. No links,
 * or a failed load, shows the "not started" text.
 */
public class MatchLinksObserver implements StreamSource.Observer<MatchLink> {

    private final MatchDetail activity;

    public MatchLinksObserver(MatchDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(MatchLink matchLink) {
        if (matchLink == null || matchLink.streamsLink == null || matchLink.streamsLink.isEmpty()) {
            activity.linkNotFoundView.setVisibility(View.VISIBLE);
            return;
        }
        for (StreamLink link : matchLink.streamsLink) {
            Button button = new Button(activity);
            button.setText(link.label);
            button.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.link))));
            activity.matchListLayout.addView(button);
        }
        activity.linkListLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable error) {
        activity.linkNotFoundView.setVisibility(View.VISIBLE);
    }
}
