package app.channel.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b.l.c.s;

import app.channel.model.Channel;
import app.channel.model.ChannelList;

import com.px.R;

/**
 * Lists channel groups by name. PlayerState.selectedGroup marks one row.
 */
public class GroupListAdapter extends s.e {
    public ChannelList items;
    public Context context;
    public IndexClickListener clickListener;

    public GroupListAdapter(Context context, ChannelList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int a() {
        return this.items.size();
    }

    @Override
    public s.z a(ViewGroup p1, int p2) {
        return new GroupViewHolder(LayoutInflater.from(this.context).inflate(R.string.search_menu_title, p1, false));
    }

    @Override
    public void a(s.z p1, int p2) {
        GroupViewHolder holder = (GroupViewHolder) p1;
        // Each element of items is read as a Channel, and any other type fails the cast.
        holder.title.setText(((Channel) items.get(p2)).name);

        // With focusedColumn 0 the selected group is marked by its background. In any other column
        // it is marked by its text color, with the background cleared.
        if (PlayerState.focusedColumn == 0) {
            holder.title.setTextColor(b.e.e.a.a(context, R.dimen.compat_button_inset_horizontal_material));
            if (p2 == PlayerState.selectedGroup) {
                holder.a_3.setBackground(b.e.e.a.c(context, R.id.search_src_text));
            } else {
                holder.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }

        } else {
            holder.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
            if (p2 == PlayerState.selectedGroup) {

                holder.title.setTextColor(b.e.e.a.a(context, R.dimen.abc_text_size_subhead_material));

            } else {

                holder.title.setTextColor(b.e.e.a.a(context, R.dimen.compat_button_inset_horizontal_material));
            }

        }

        // Passes the position from this binding. Clicks do nothing until clickListener is set.
        holder.a_3.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(p2);
            }
        });
    }

    public static class GroupViewHolder extends s.z {
        public TextView title;

        public GroupViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(com.player.haiyanzc.R.id.id013b);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);

            // The fixed height goes on the title view, not on the row itself.
            ViewGroup.LayoutParams lp = title.getLayoutParams();
            lp.height = Dimens.itemHeight;
            title.setLayoutParams(lp);
        }
    }
}
