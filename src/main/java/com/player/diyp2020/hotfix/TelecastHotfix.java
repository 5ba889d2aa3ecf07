package com.player.diyp2020.hotfix;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.channel.list.ChannelListAdapter;
import app.channel.list.ProgramListAdapter;
import app.channel.model.ChannelItem;

/**
 * Runs after a channel row's styling and fills what it leaves: the channel's logo.
 */
public class TelecastHotfix {
    public static void updateItem(ChannelListAdapter adapter, ChannelListAdapter.ChannelViewHolder holder, int position) {
        showLogo(holder.logoView, adapter.channels.items.get(position));
    }

    public static void updateItem(ProgramListAdapter adapter, ProgramListAdapter.ProgramViewHolder holder, int position) {
        showLogo(holder.logoView, adapter.channel.items.get(position));
    }

    // The logo is a URI (a file or content URI); a channel without one shows none.
    static void showLogo(ImageView logoView, ChannelItem item) {
        logoView.setImageURI(item.logo.isEmpty() ? null : Uri.parse(item.logo));
        logoView.setVisibility(item.logo.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
