/*
 * Shows each entry of a ChannelList as a one-line row with its name. Each bind highlights the
 * entry at PlayerState.selectedGroup, with a background when focusedColumn is 0 and with text
 * colour 004c otherwise. A tap is passed by position to an optional IndexClickListener.
 */
package app.channel.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.model.Channel;
import app.channel.model.ChannelList;

import com.px.R;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {
    /**
     * Read through size() and get(); each entry is cast to Channel to get its name.
     */
    public ChannelList items;
    public Context context;
    public IndexClickListener clickListener;

    public GroupListAdapter(Context context, ChannelList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout0028, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.title.setText(((Channel) items.get(position)).name);

        // Column 0 means the background marks the selected group and all text uses 004a; otherwise
        // the background is cleared and only the text colour marks it.
        if (PlayerState.focusedColumn == 0) {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.color004a));
            if (position == PlayerState.selectedGroup) {
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable0061));
            } else {
                holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }

        } else {
            holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            if (position == PlayerState.selectedGroup) {

                holder.title.setTextColor(ContextCompat.getColor(context, R.color.color004c));

            } else {

                holder.title.setTextColor(ContextCompat.getColor(context, R.color.color004a));
            }

        }

        holder.itemView.setOnClickListener(view -> {
            // The position captured at bind time is passed on; a null listener makes the tap a
            // no-op.
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public GroupViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(com.player.haiyanzc.R.id.id013b);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);

            // Height goes on the title view rather than on the row, so the row wraps to it.
            ViewGroup.LayoutParams lp = title.getLayoutParams();
            lp.height = Dimens.itemHeight;
            title.setLayoutParams(lp);
        }
    }
}
