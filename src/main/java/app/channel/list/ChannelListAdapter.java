/*
 * Binds the channels of one group into rows showing a number, a name, an optional programme line
 * and a badge. Each bind reads the current selection from PlayerState and two display switches
 * from MySettings. It then sets visibility, background and text colour for the row, so rows and
 * listeners are rebuilt on each bind. A tap switches PlayerState and asks PlayerState.callback to
 * play that channel, and a long press goes to an optional LongClickListener. ChannelViewHolder
 * sizes every row once from Dimens when it is created.
 */
package app.channel.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.config.FeatureFlags;
import app.channel.model.Channel;
import app.channel.model.ChannelItem;
import app.channel.model.ChannelList;

import com.airbnb.lottie.LottieAnimationView;
import com.player.activity.PlayerActivityCallback;
import com.player.diyp2020.hotfix.TelecastHotfix;
import com.player.views.ScrollTextView;
import com.px.R;

import setting.MySettings;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ChannelViewHolder> {
    /**
     * The group being shown; its items list gives both the row count and the data for each row.
     */
    public Channel channels;
    public Context context;
    /**
     * Loaded once in the constructor and shared by every row whose item has hasBadge set.
     */
    public Drawable badgeDrawable;
    /**
     * Optional; when null a long press is still consumed but nothing else happens.
     */
    public LongClickListener longClickListener;

    public ChannelListAdapter(Context context, Channel channels) {
        super();
        this.context = context;
        this.channels = channels;
        this.badgeDrawable = context.getResources().getDrawable(R.drawable.drawable0060);
    }


    @Override
    public int getItemCount() {
        return this.channels.items.size();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's LayoutParams
        // type, which the holder constructor reads and resizes; with no parent, getLayoutParams
        // could return null there.
        return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.layout0029, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        // Holders are reused for other positions, so every visibility, colour, background and
        // ellipsize below is set in both branches rather than only when it differs from the layout
        // default.
        ChannelItem item = channels.items.get(position);
        holder.titleView.setText(item.number);
        holder.subtitleView.setText(item.name);

        // The preview needs at least seven programmes because it reads index 6; an item with
        // exactly six programmes gets the programme line hidden.
        if (FeatureFlags.epgPreview && item.programs.size() > 6) {
            String epg = item.programs.get(6).getTitle();
            // A title equal to this literal hides the line instead of showing it.
            if (!epg.equals("精彩节目")) {
                holder.epgView.setText(epg);
                holder.epgView.setVisibility(View.VISIBLE);
            } else {
                holder.epgView.setVisibility(View.GONE);
            }

        } else {
            holder.epgView.setVisibility(View.GONE);
        }

        if (item.hasBadge) {
            holder.iconView.setImageDrawable(badgeDrawable);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        //节目单开关
        if (!MySettings.get().isEpg()) {
            // Runs after the preview step so the programme-list setting overrides it: with the
            // setting off the line is hidden even when a title was just set.
            holder.epgView.setVisibility(View.GONE);
        }

        //频道编号开关
        if (MySettings.get().isChannelNumHide()) {

            // With numbers hidden, the marker row is flagged by focusAnim instead of liveAnim,
            // since the number column that holds liveAnim is gone.
            holder.container.setVisibility(View.GONE);

            // The marker row is the one whose position equals ChannelList.CHANNEL_INDEX while the
            // shown group, PlayerState.selectedGroup, equals ChannelList.CHANNEL_PANEL.
            if (ChannelList.CHANNEL_PANEL == PlayerState.selectedGroup && ChannelList.CHANNEL_INDEX == position) {

                holder.focusAnim.setVisibility(View.VISIBLE);

            } else {
                holder.focusAnim.setVisibility(View.GONE);
            }

        } else {
            // The number column and titleView are shown again here, before the marker check below
            // may hide titleView for that one row.
            holder.container.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.VISIBLE);

            holder.focusAnim.setVisibility(View.GONE);
            if (ChannelList.CHANNEL_PANEL == PlayerState.selectedGroup && ChannelList.CHANNEL_INDEX == position) {
                holder.liveAnim.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.GONE);

            } else {
                holder.liveAnim.setVisibility(View.GONE);
            }
        }


        // When focusedColumn is 1 the selected row gets the highlight drawable and scrolling text;
        // otherwise it keeps a transparent background and is marked only by colour 004c.
        if (PlayerState.focusedColumn == 1) {

            holder.epgView.setTextColor(ContextCompat.getColor(context, R.color.color004a));
            holder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color004a));

            if (position == PlayerState.selectedChannel) {
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable0061));
                holder.subtitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.epgView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
                holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
                // For unselected rows this replaces the 004a colour set for the programme line
                // just above, so only the selected row shows it in 004a.
                holder.epgView.setTextColor(ContextCompat.getColor(context, R.color.color004b));
                holder.epgView.setEllipsize(TextUtils.TruncateAt.END);
            }

        } else {
            // Ellipsize and background are reset first, then only the programme line of the
            // selected row is switched back to marquee.
            holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            holder.epgView.setEllipsize(TextUtils.TruncateAt.END);
            holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            if (position == PlayerState.selectedChannel) {
                //epg字体颜色改变
                holder.epgView.setTextColor(ContextCompat.getColor(context, R.color.color004c));
                holder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color004c));
                holder.epgView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                holder.epgView.setTextColor(ContextCompat.getColor(context, R.color.color004b));
                holder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color004a));
            }
        }


        // Called after every default above has been applied to the holder, so whatever it changes
        // on the row is not overwritten by this method.
        TelecastHotfix.updateItem(this,holder,position);



        // The listener keeps the position from this bind and pairs it with the group selected when
        // the tap happens.
        holder.itemView.setOnClickListener(view -> {

            PlayerState.state = 6;
            PlayerState.subState = 0;
            ((PlayerActivityCallback) PlayerState.callback).playChannel(PlayerState.selectedGroup, position);
        });

        // Returning true marks the long press as handled, so no click follows it.
        holder.itemView.setOnLongClickListener(view -> {
            if (longClickListener != null) {
                longClickListener.onLongClick(position);
            }
            return true;
        });

    }

    /**
     * Looks up the row's views once and sizes them from Dimens. With itemHeight 90 the two
     * animations are 36 px square, the badge 22 px, the logo 80 px tall with a max width of 144,
     * and the number column container 90 px wide.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ScrollTextView subtitleView;
        public ScrollTextView epgView;
        public LottieAnimationView liveAnim;
        public LottieAnimationView focusAnim;
        public ImageView iconView;
        public ImageView logoView;
        public LinearLayout container;

        public ChannelViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(com.player.haiyanzc.R.id.id013e);

            this.subtitleView = view.findViewById(com.player.haiyanzc.R.id.id013d);
            this.epgView = view.findViewById(com.player.haiyanzc.R.id.id014b);
            this.liveAnim = view.findViewById(com.player.haiyanzc.R.id.id00a9);
            this.focusAnim = view.findViewById(com.player.haiyanzc.R.id.id0170);
            this.iconView = view.findViewById(com.player.haiyanzc.R.id.id00a3);
            this.logoView = view.findViewById(android.R.id.icon);
            this.container = view.findViewById(com.player.haiyanzc.R.id.id00bd);

            // Number, name and programme text use 4/5, 1 and 2/3 of Dimens.textSize; a textSize of
            // 30 gives 24, 30 and 20 px.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 4 / 5);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
            epgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 2 / 3);

            ViewGroup.LayoutParams lp = liveAnim.getLayoutParams();
            lp.height = Dimens.itemHeight * 2 / 5;
            lp.width = Dimens.itemHeight * 2 / 5;
            liveAnim.setLayoutParams(lp);

            ViewGroup.LayoutParams lp0 = focusAnim.getLayoutParams();
            lp0.height = Dimens.itemHeight * 2 / 5;
            lp0.width = Dimens.itemHeight * 2 / 5;
            focusAnim.setLayoutParams(lp0);

            ViewGroup.LayoutParams lp1 = iconView.getLayoutParams();
            // Integer division truncates: an itemHeight of 90 gives 22, not 22.5.
            lp1.height = Dimens.itemHeight / 4;
            lp1.width = Dimens.itemHeight / 4;
            iconView.setLayoutParams(lp1);

            ViewGroup.LayoutParams lp2 = logoView.getLayoutParams();
            lp2.height = Dimens.itemHeight * 8 / 9;
            logoView.setLayoutParams(lp2);
            logoView.setMaxWidth(Dimens.itemHeight * 8 / 5);


            ViewGroup.LayoutParams lp3 = container.getLayoutParams();
            lp3.width = Dimens.itemHeight;
            container.setLayoutParams(lp3);

            // The row height is set on the item view itself; this works because the view was
            // inflated against the RecyclerView and so has LayoutParams.
            ViewGroup.LayoutParams lp5 = view.getLayoutParams();
            lp5.height = Dimens.itemHeight;
            view.setLayoutParams(lp5);

            // number column is as wide as five digits
            int width = (int) titleView.getPaint().measureText("12345");

            // Measured after setTextSize above, so the width matches the final text size.
            ViewGroup.LayoutParams lp4 = titleView.getLayoutParams();
            lp4.width = width;
            titleView.setLayoutParams(lp4);
        }


    }
}
