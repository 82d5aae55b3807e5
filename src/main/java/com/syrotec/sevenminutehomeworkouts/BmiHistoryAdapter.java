/*
 * Shows weight history entries as rows, each with a date, a weight in the chosen unit and the
 * change from the entry below it. Each row reads one triple by position. onCreateViewHolder stores
 * the parent's context, and onBindViewHolder uses it for date formatting, unit strings and
 * colours, so a holder must be created before any bind. Each row's root gets a
 * BmiItemClickListener that holds this adapter and the position, and reads the entry back from
 * items when clicked.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.Calendar;

public class BmiHistoryAdapter extends RecyclerView.Adapter<BmiHistoryAdapter.BmiViewHolder> {

    /**
     * Set in onCreateViewHolder and null until then; onBindViewHolder dereferences it with no
     * check.
     */
    public Context context;

    public BmiItemListener listener;
    /**
     * Rows in display order; getItemCount returns its length, so it must not be null, and each
     * element is cast on bind, so a wrong component type throws ClassCastException.
     */
    public kotlin.Triple[] items;
    /**
     * When true the second component is shown and compared, otherwise the third, each with its own
     * unit string.
     */
    public boolean usePounds;

    public BmiHistoryAdapter(kotlin.Triple[] items, boolean usePounds, BmiItemListener listener) {
        this.items = items;
        this.usePounds = usePounds;
        this.listener = listener;
    }

    @Override
    public BmiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.bmi_manager_item, parent, false);
        context = parent.getContext();
        return new BmiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BmiViewHolder holder, int position) {

        // Entries are expected newest first, with first as epoch milliseconds, second as pounds, third as
        // kilograms.
        long timeInMillis = (Long) items[position].getFirst();
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((Long) items[position].getFirst());
        String formattedDate = dateFormat.format(calendar.getTime());
        holder.dateText.setText(formattedDate);

        // Change against the next (older) entry in the list
        int difference = 0;

        if (usePounds) {
            holder.weightText.setText((Integer) items[position].getSecond() + " " + context.getString(R.string.weight_abbreviation_lbs));
            // The last row has no older entry, so its difference stays 0 and is shown in black.
            if (position < items.length - 1) {
                // For 180 lbs above 182 lbs the difference is 180 - 182 = -2, shown green; the
                // reverse order gives +2 in red.
                difference = (Integer) items[position].getSecond() - (Integer) items[position + 1].getSecond();
            }
        }
        else {
            holder.weightText.setText((Integer) items[position].getThird() + " " + context.getString(R.string.weight_abbreviation_kg));
            if (position < items.length - 1) {
                difference = (Integer) items[position].getThird() - (Integer) items[position + 1].getThird();
            }
        }

        // String.valueOf already gives negatives their minus sign, so only positive values get an
        // explicit plus.
        if (difference < 0) {
            holder.differenceText.setTextColor(context.getResources().getColor(R.color.smhw_Green));
            holder.differenceText.setText(String.valueOf(difference));
        }
        else if (difference > 0) {
            holder.differenceText.setTextColor(Color.RED);
            holder.differenceText.setText("+" + difference);
        }
        else {
            holder.differenceText.setTextColor(Color.BLACK);
            holder.differenceText.setText(String.valueOf(difference));
        }

        // The listener keeps the position given to this bind, not the holder's current position,
        // and reads items at that index when clicked.
        holder.root.setOnClickListener(new BmiItemClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public interface BmiItemListener {
    }

    public static class BmiViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout root;

        public final TextView dateText;
        public final TextView weightText;
        public final TextView differenceText;

        public BmiViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.rootLayout_BMIManagerItem);
            dateText = (TextView) itemView.findViewById(R.id.textView_BMIManagerItem_DateTime);
            weightText = (TextView) itemView.findViewById(R.id.textView_BMIManagerItem_Weight);
            differenceText = (TextView) itemView.findViewById(R.id.textView_BMIManagerItem_Difference);
            // Clicks on the whole item view are only logged, with the adapter position at click
            // time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("7MinuteHomeWorkouts", "Element " + BmiViewHolder.this.getAdapterPosition() + " clicked.");
                }
            });
        }

    }

}
