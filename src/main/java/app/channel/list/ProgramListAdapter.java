/*
 * Binds channel rows like the channel list, but takes its selection and focus from
 * ProgramListState and drives colours from real view focus. During bind the row at focusPosition
 * requests focus and the marker row then picks colours by whether that focus landed. A
 * focus-change listener on each row swaps the text between marquee and truncated. It also restores
 * colours as focus moves. Click, long-press, focus and key events are forwarded to four optional
 * listeners with the holder's position at the moment of the event.
 */
package app.channel.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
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
import com.player.diyp2020.hotfix.TelecastHotfix;
import com.player.views.ScrollTextView;
import com.px.R;

import setting.MySettings;

public class ProgramListAdapter extends RecyclerView.Adapter<ProgramListAdapter.ProgramViewHolder> {
    /**
     * Each callback gets the row view and the holder's adapter position as read when the event
     * fires.
     */
    public interface ItemFocusListener {
        void onFocusChange(View view, int position);

    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {
        void onLongClick(View view, int position);
    }

    public interface ItemKeyListener {
        /**
         * The return value is passed back to the view system as whether the key was consumed.
         */
        boolean onKey(View v, int keyCode, KeyEvent event, int position);
    }

    /**
     * Its items list gives the row count and the data bound into each row.
     */
    public Channel channel;
    public Context context;
    public Drawable badgeDrawable;
    public ItemClickListener clickListener;
    public ItemFocusListener focusListener;
    public ItemLongClickListener longClickListener;
    public ItemKeyListener keyListener;

    public ProgramListAdapter(Context context, Channel channel) {
        super();
        this.context = context;
        this.channel = channel;
        // Loaded once and shared by every row that shows a badge.
        this.badgeDrawable = context.getResources().getDrawable(R.drawable.drawable0060);

    }

    @Override
    public int getItemCount() {
        return this.channel.items.size();
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the holder constructor has LayoutParams to resize.
        return new ProgramViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout0030, parent, false));

    }

    @Override
    public void onBindViewHolder(ProgramViewHolder holder, int position) {
        ChannelItem item = channel.items.get(position);
        holder.titleView.setText(item.number);
        holder.subtitleView.setText(item.name);
        // Same rule as the channel list: index 6 must exist and its title must differ from the
        // literal below for the line to show.
        if (FeatureFlags.epgPreview && item.programs.size() > 6) {
            String epg = item.programs.get(6).getTitle();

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
            // Applied after the preview so the programme-list setting wins over it.
            holder.epgView.setVisibility(View.GONE);
        }

        //频道编号开关
        if (MySettings.get().isChannelNumHide()) {
            holder.container.setVisibility(View.GONE);

            // Focus is requested before the colour checks below, so isFocused() reflects it for
            // this same row.
            if (position == ProgramListState.focusPosition) {
                holder.itemView.requestFocus();
            }

            if (ChannelList.CHANNEL_PANEL == ProgramListState.focusPanel && ChannelList.CHANNEL_INDEX == position) {

                holder.focusAnim.setVisibility(View.VISIBLE);
                // A focused marker row uses the normal 004a colours; an unfocused one is marked
                // with 004c and a scrolling programme line.
                if (holder.itemView.isFocused()) {
                    holder.epgView.setTextColor(ContextCompat.getColor(context, R.color.color004a));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color004a));

                } else {
                    holder.epgView.setTextColor(ContextCompat.getColor(context, R.color.color004c));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color004c));
                    holder.epgView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.epgView.setTextColor(ContextCompat.getColor(context, R.color.color004c));

                }


            } else {

                // Rows other than the marker get plain colours, 004a for the name and 004b for the
                // programme line.
                holder.focusAnim.setVisibility(View.GONE);

                holder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color004a));
                holder.epgView.setTextColor(ContextCompat.getColor(context, R.color.color004b));

            }

        } else {

            holder.focusAnim.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.VISIBLE);
            // Same focus request as in the hidden-number branch, made before the marker check
            // reads isFocused().
            if (position == ProgramListState.focusPosition) {
                holder.itemView.requestFocus();
            }

            if (ChannelList.CHANNEL_PANEL == ProgramListState.focusPanel && ChannelList.CHANNEL_INDEX == position) {


                // The marker row swaps its number for liveAnim in the number column.
                holder.titleView.setVisibility(View.GONE);
                holder.liveAnim.setVisibility(View.VISIBLE);

                if (holder.itemView.isFocused()) {
                    holder.epgView.setTextColor(ContextCompat.getColor(context, R.color.color004a));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color004a));

                } else {
                    holder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color004c));
                    holder.epgView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.epgView.setTextColor(ContextCompat.getColor(context, R.color.color004c));

                }


            } else {
                // liveAnim is hidden here because a reused holder may have shown it for the marker
                // row.
                holder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color004a));
                holder.epgView.setTextColor(ContextCompat.getColor(context, R.color.color004b));
                holder.liveAnim.setVisibility(View.GONE);
            }

        }

        // Runs after both branches, so a freshly bound name always starts truncated; only the
        // focus listener below switches it to marquee.
        holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);


        // Called after all defaults are set, so its changes to the row are not overwritten here.
        TelecastHotfix.updateItem(this,holder,position);


        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                holder.epgView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.subtitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // The colour change after the callback only happens when a focus listener is set,
                // because this return skips it.
                if (focusListener == null){
                    return;
                }
                focusListener.onFocusChange(holder.itemView, holder.getAdapterPosition());
                holder.epgView.setTextColor(ContextCompat.getColor(context, R.color.color004a));
                holder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color004a));


            } else {
                holder.epgView.setEllipsize(TextUtils.TruncateAt.END);
                holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
                // On focus loss only the marker row gets its 004c colours back; other rows keep
                // the colours they had while focused.
                if (ProgramListState.focusPanel != ChannelList.CHANNEL_PANEL || ChannelList.CHANNEL_INDEX != position) {
                    return;
                }
                holder.epgView.setTextColor(ContextCompat.getColor(context, R.color.color004c));
                holder.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color004c));

            }
        });

        // holder.getAdapterPosition() is read when the event fires, not when the row was bound.
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the holder has
                // no current position, and that value is passed through as is.
                clickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnLongClickListener(view -> {
            if (longClickListener != null) {
                longClickListener.onLongClick(holder.itemView, holder.getAdapterPosition());
            }
            // Returning true consumes the long press even with no listener, so no click follows
            // it.
            return true;
        });

        holder.itemView.setOnKeyListener((view, i, keyEvent) -> {
            if (keyListener != null) {
                return keyListener.onKey(view, i, keyEvent, holder.getAdapterPosition());
            } else {
                // Returning false lets the default key handling, such as focus movement between
                // rows, go ahead.
                return false;
            }
        });


    }


    /**
     * Same view lookup and sizing as the channel row, except for a shorter, narrower logo and a
     * taller row. With itemHeight 90 the logo is 70 px tall with a max width of 120.
     */
    public static class ProgramViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ScrollTextView subtitleView;
        public ScrollTextView epgView;
        public LottieAnimationView liveAnim;
        public ImageView iconView;
        public ImageView logoView;
        public LottieAnimationView focusAnim;
        public LinearLayout container;


        public ProgramViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(com.player.haiyanzc.R.id.id013e);
            this.subtitleView = view.findViewById(com.player.haiyanzc.R.id.id013d);
            this.epgView = view.findViewById(com.player.haiyanzc.R.id.id014b);
            this.liveAnim = view.findViewById(com.player.haiyanzc.R.id.id00a9);
            this.iconView = view.findViewById(com.player.haiyanzc.R.id.id00a3);
            this.logoView = view.findViewById(android.R.id.icon);
            this.focusAnim = view.findViewById(com.player.haiyanzc.R.id.id0170);
            this.container = view.findViewById(com.player.haiyanzc.R.id.id00bd);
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
            lp1.height = Dimens.itemHeight / 4;
            lp1.width = Dimens.itemHeight / 4;
            iconView.setLayoutParams(lp1);

            ViewGroup.LayoutParams lp2 = logoView.getLayoutParams();
            lp2.height = Dimens.itemHeight * 7 / 9;
            logoView.setLayoutParams(lp2);
            logoView.setMaxWidth(Dimens.itemHeight * 8 / 6);


            // The number column is one item height wide even though the row itself uses the larger
            // height.
            ViewGroup.LayoutParams lp3 = container.getLayoutParams();
            lp3.width = Dimens.itemHeight;
            container.setLayoutParams(lp3);

            // number column is as wide as five digits
            int width = (int) titleView.getPaint().measureText("12345");

            ViewGroup.LayoutParams lp4 = titleView.getLayoutParams();
            lp4.width = width;
            titleView.setLayoutParams(lp4);

            // Row height uses Dimens.largeItemHeight, while the inner pieces above are sized from
            // itemHeight.
            ViewGroup.LayoutParams lp5 = view.getLayoutParams();
            lp5.height = Dimens.largeItemHeight;
            view.setLayoutParams(lp5);

        }


    }


}
