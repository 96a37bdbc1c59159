package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrorex.tv.R;
import com.pelrorex.tv.model.tv.Channel;

import java.util.ArrayList;

/**
 * The channel grid: one cell a channel, its logo and its name.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {

    public ArrayList<Channel> items = new ArrayList<>();

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        Channel channel = items.get(position);
        holder.nameView.setText(channel.name);
        if (channel.logo != null && channel.logo.startsWith("http")) {
            Glide.with(holder.itemView).load(channel.logo).into(holder.logoView);
        } else {
            holder.logoView.setImageResource(R.drawable.nologo);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ChannelHolder extends RecyclerView.ViewHolder {
        final ImageView logoView;
        final TextView nameView;

        ChannelHolder(View view) {
            super(view);
            logoView = view.findViewById(R.id.channelLogo);
            nameView = view.findViewById(R.id.channelName);
        }
    }
}
