/*
 * Shows the programs of one schedule group, chosen by PlayerState.groupIndex, as RecyclerView
 * rows. Each row's label and colour depend on the group's position relative to index 6. Earlier
 * groups are replay, later groups are appointments, and group 6 mixes replay, live and appointment
 * rows around its live index. Binding reads the shared PlayerState, ChannelList and stored
 * appointment to mark the row being played back and the focused row. A click hands the chosen
 * channel, group and position to PlayerState.callback for playback, live play or booking.
 */
package app.channel.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.model.ChannelList;
import app.channel.data.NamedItem;
import app.channel.data.ProgramGroup;
import app.channel.data.ProgramItem;

import com.player.activity.PlayerActivityCallback;
import com.player.views.ScrollTextView;
import com.px.R;

import setting.MySettings;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder> {
    public Context context;
    /**
     * Its groups list is indexed by PlayerState.groupIndex; changing that index needs a data
     * refresh for the rows to follow.
     */
    public NamedItem schedule;

    public ProgramAdapter(Context context, NamedItem schedule) {
        this.context = context;
        this.schedule = schedule;
    }

    @Override
    public int getItemCount() {
        // An index past the end of the groups list yields an empty list rather than an exception.
        return schedule.groups.size() > PlayerState.groupIndex ? schedule.groups.get(PlayerState.groupIndex).size() : 0;
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View programView = LayoutInflater.from(context).inflate(R.layout.layout0033, parent, false);
        return new ProgramViewHolder(programView);
    }

    @Override
    public void onBindViewHolder(ProgramViewHolder holder, int position) {
        // The group is looked up again on each bind, so rows follow the current
        // PlayerState.groupIndex.
        ProgramGroup programGroup = schedule.groups.get(PlayerState.groupIndex);
        ProgramItem item = programGroup.get(position);
        // Time and name are shown only when the item has a start time; without one they are
        // cleared, so a recycled row keeps no old text.
        if (!item.startTime.isEmpty()) {
            holder.timeText.setText(item.startTime + "-" + item.endTime);
            holder.programName.setText(item.name);
        } else {
            holder.timeText.setText("");
            holder.programName.setText("");
        }
        // 直播列表 回看 预约 显示
        int liveIndex = programGroup.getLiveIndex();
        // In group 6 rows are split around the live row; e.g. liveIndex 5 makes rows 0-4 replay,
        // row 5 live and rows 6 onward appointments.
        if (PlayerState.groupIndex == 6) {

            if (liveIndex == position) {
                holder.statusText.setText("直播");
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color004c));
                holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.color004c));
                holder.programName.setTextColor(ContextCompat.getColor(context, R.color.color004c));
            } else if (liveIndex <= position) {// 预约
                bindAppointment(holder, position);
            } else {// 回看
                bindReplay(holder, programGroup.canPlayBack);
            }

        } else if (PlayerState.groupIndex >= 6) {// 预约
            bindAppointment(holder, position);
        } else {// 回看
            bindReplay(holder, programGroup.canPlayBack);
        }

        // 回看标记
        if (ChannelList.playbackStarted) {
            // The playback colour overrides the earlier colour only when the group, row and
            // selected channel all match the stored playback position.
            if (PlayerState.playbackGroupIndex == PlayerState.groupIndex && PlayerState.playbackPosition == position) {
                if (PlayerState.channelGroupIndex == ChannelList.selectedGroupIndex && PlayerState.channelIndex == ChannelList.selectedChannelIndex) {
                    holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.color004d));
                    holder.programName.setTextColor(ContextCompat.getColor(context, R.color.color004d));
                    holder.statusText.setText("回看中");
                    holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color004d));
                }
            }
        }

        // 焦点样式
        if (PlayerState.focusArea == 3) {
            if (PlayerState.focusedPosition == position) {
                holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.color004a));
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color004a));
                holder.programName.setTextColor(ContextCompat.getColor(context, R.color.color004a));
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable0061));
                holder.programName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {

                holder.programName.setEllipsize(TextUtils.TruncateAt.END);

                holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {

            holder.programName.setEllipsize(TextUtils.TruncateAt.END);

            holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }




        // The listener captures the bound position, so a click acts on the row as it was last
        // bound.
        holder.itemView.setOnClickListener(v -> {
            // 直播节目列表
            if (PlayerState.groupIndex < 6) {// 回看
                // Replay clicks record the focused and playback rows before the callback, so the
                // next bind draws the playback marker on this row.
                PlayerState.focusedPosition = position;
                // 回看开始更新
                PlayerState.playbackGroupIndex = PlayerState.groupIndex;
                PlayerState.playbackPosition = PlayerState.focusedPosition;
                ((PlayerActivityCallback) PlayerState.callback).playBack(PlayerState.channelGroupIndex, PlayerState.channelIndex, PlayerState.groupIndex, position);
                return;
            } else if (PlayerState.groupIndex == 6) {// 直播
                if (position == liveIndex) {
                    // 点击直播节目，切换播放源
                    ((PlayerActivityCallback) PlayerState.callback).playLive(PlayerState.channelGroupIndex, PlayerState.channelIndex);
                    return;
                } else if (position < liveIndex) {
                    PlayerState.focusedPosition = position;
                    // 回看开始更新
                    PlayerState.playbackGroupIndex = PlayerState.groupIndex;
                    PlayerState.playbackPosition = PlayerState.focusedPosition;
                    ((PlayerActivityCallback) PlayerState.callback).playBack(PlayerState.channelGroupIndex, PlayerState.channelIndex, PlayerState.groupIndex, position);
                    return;
                }
                // 预约：刷新原预约条目
                notifyItemChanged(MySettings.get().getAppointment(4));
                ((PlayerActivityCallback) PlayerState.callback).makeAppointment(PlayerState.channelGroupIndex, PlayerState.channelIndex, PlayerState.groupIndex, position);
            } else {// 预约
                // 预约：刷新原预约条目
                notifyItemChanged(MySettings.get().getAppointment(4));
                ((PlayerActivityCallback) PlayerState.callback).makeAppointment(PlayerState.channelGroupIndex, PlayerState.channelIndex, PlayerState.groupIndex, position);
            }
            // Reached only by appointment clicks; the previously booked row was refreshed before
            // the callback, and this refreshes the newly booked one.
            notifyItemChanged(position);

        });
    }

    /**
     * 设置预约标记
     *
     * @param holder   view
     * @param position index
     */
    public final void bindAppointment(ProgramViewHolder holder, int position) {
        holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.color004a));
        holder.programName.setTextColor(ContextCompat.getColor(context, R.color.color004a));
        holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color004a));
        // Appointment slots 1 to 4 are compared with the channel group, channel, schedule group
        // and row, so only the exact booked row can show the booked label.
        holder.statusText.setVisibility(View.VISIBLE);

        // 有预约
        if (MySettings.get().getAppointment(1) == PlayerState.channelGroupIndex && MySettings.get().getAppointment(2) == PlayerState.channelIndex && MySettings.get().getAppointment(3) == PlayerState.groupIndex && MySettings.get().getAppointment(4) == position) {

            // 预约时间是否已过
            boolean isPlayBack = MySettings.get().getAppointTs() < System.currentTimeMillis() / 1000;
            // A booked time already in the past reverts to the plain label, so it can be booked
            // again.
            holder.statusText.setText(isPlayBack ? "预约" : "已预约");

        } else {
            holder.statusText.setText("预约");
        }
    }

    public final void bindReplay(ProgramViewHolder holder, boolean isPlayBack) {
        // Groups that cannot be played back hide the label with GONE rather than showing an empty
        // one.
        if (isPlayBack) {
            holder.statusText.setText("回看");
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.color004a));
        holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color004a));
        holder.programName.setTextColor(ContextCompat.getColor(context, R.color.color004a));
    }

    public static class ProgramViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText, statusText;
        public ScrollTextView programName;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(com.player.haiyanzc.R.id.id0146);
            programName = itemView.findViewById(com.player.haiyanzc.R.id.id0145);
            statusText = itemView.findViewById(com.player.haiyanzc.R.id.id014a);
            // 设置字体大小
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 7 / 10);
            programName.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 8 / 10);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 3 / 5);
            // 设置条目高度
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The item was inflated with its parent, so layout params exist here and the fixed
            // height can be applied.
            layoutParams.height = Dimens.itemHeight;
            itemView.setLayoutParams(layoutParams);
            // 设置预约按钮宽度
            int width = (int) statusText.getPaint().measureText("可预约1");
            layoutParams = statusText.getLayoutParams();
            layoutParams.width = width;
            statusText.setLayoutParams(layoutParams);

        }
    }
}
