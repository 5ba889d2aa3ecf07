/*
 * Lists nine days as the rows of a day picker. The constructor builds six weekday labels from the
 * system calendar and then three fixed labels. Each bind colours its row from
 * PlayerState.selectedDay and PlayerState.focusedColumn. A tap only reports the position to an
 * optional IndexClickListener.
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

import com.player.haiyanzc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.DayViewHolder> {
    /**
     * Filled once in the constructor; labels do not change if the date changes while the adapter
     * lives.
     */
    public List<String> dayNames;
    public Context context;
    public IndexClickListener clickListener;

    public DayListAdapter(Context context) {
        this.context = context;
        this.dayNames = new ArrayList();
        // Ordered from Sunday so that Calendar.DAY_OF_WEEK minus one indexes it, because
        // Calendar.SUNDAY is 1.
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        Calendar c = Calendar.getInstance();
        Date d = new Date();
        c.setTime(d);
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;

        // Starts with the weekday after today and ends with yesterday. On a Wednesday day is 3, so
        // the loop takes indices 4, 5, 6, 0, 1, 2.
        for (int i = 1; i < 7; i++) {
            int index = (day + i) % 7;
            this.dayNames.add(names[index]);
        }

        // The fixed labels take positions 6, 7 and 8, giving nine rows.
        this.dayNames.add("今天");
        this.dayNames.add("明天");
        this.dayNames.add("后天");
    }


    @Override
    public int getItemCount() {
        return this.dayNames.size();
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout0027, parent, false));
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        holder.label.setText(dayNames.get(position));
        // A focusedColumn of 2 gives the selected day the highlight drawable; otherwise that day
        // is marked only by colour 004c on a transparent background.
        if (PlayerState.focusedColumn == 2) {
            if (PlayerState.selectedDay == position) {
                holder.label.setTextColor(ContextCompat.getColor(context, com.px.R.color.color004a));
                holder.itemView.setBackground(ContextCompat.getDrawable(context, com.px.R.drawable.drawable0061));
            } else {
                holder.label.setTextColor(ContextCompat.getColor(context, com.px.R.color.color004a));
                holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            if (PlayerState.selectedDay == position) {
                holder.label.setTextColor(ContextCompat.getColor(context, com.px.R.color.color004c));
            } else {
                holder.label.setTextColor(ContextCompat.getColor(context, com.px.R.color.color004a));
            }
            holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }


        holder.itemView.setOnClickListener(view -> {
            // Without a listener the tap does nothing.
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public DayViewHolder(View itemView) {
            super(itemView);

            this.label = itemView.findViewById(R.id.id015c);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);

            // The row height comes from Dimens.itemHeight, so day rows line up with the rows of
            // the other lists that use it.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = Dimens.itemHeight;
            itemView.setLayoutParams(lp);
        }
    }
}
