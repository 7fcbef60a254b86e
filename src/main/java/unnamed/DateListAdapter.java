/*
 * Shows CalendarModel days in a RecyclerView, marking today with a circle and a day's status or
 * holiday with a coloured or gray marker. Today is formatted once in the constructor with
 * DateUtils2.ISO_DATE_FORMAT and compared as a string to each model's leave date, so both must use
 * the same format to match. Taps on a row go through the view holder to the DateClickListener with
 * the tapped model. updateModels swaps the whole list and has every row rebound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.CalendarModel;

import java.util.ArrayList;
import java.util.Calendar;

public class DateListAdapter extends RecyclerView.Adapter<DateListAdapter.DayViewHolder> {

    public ArrayList<CalendarModel> models;
    public DateClickListener listener;
    public Calendar calendar = Calendar.getInstance();
    public String today;

    public DateListAdapter(ArrayList<CalendarModel> models, DateClickListener listener) {
        this.models = models;
        this.listener = listener;
        // Fixed at construction time; updateModels keeps the list of days current but does not
        // recompute this value.
        today = DateUtils2.ISO_DATE_FORMAT.format(calendar.getTimeInMillis());
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.calendar_recycler_item, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DayViewHolder dayViewHolder, int position) {
        CalendarModel model = models.get(dayViewHolder.getAdapterPosition());

        // Both markers are hidden first because holders are recycled; without this a row could
        // keep a marker that was set for a different day.
        dayViewHolder.grayMarker.setVisibility(View.INVISIBLE);
        dayViewHolder.colorMarker.setVisibility(View.INVISIBLE);

        // A day value of 0 is drawn as an empty cell: circle, gray marker and number are hidden,
        // and the colour marker was already hidden above.
        if (model.getDay() == 0) {
            dayViewHolder.grayMarker.setVisibility(View.INVISIBLE);
            dayViewHolder.circle.setVisibility(View.INVISIBLE);
            dayViewHolder.dayText.setVisibility(View.INVISIBLE);

        } else {
            if (today.equals(model.getLeave_date())) {
                dayViewHolder.circle.setVisibility(View.VISIBLE);
            } else {
                dayViewHolder.circle.setVisibility(View.INVISIBLE);
            }
            dayViewHolder.dayText.setVisibility(View.VISIBLE);
            dayViewHolder.dayText.setText(model.getDay() + "");
            try {
                // Status picks the marker: "Approved" shows the green one, "Rejected" the red one,
                // and any other non-empty status the gray one; an empty status shows no marker.
                if (AppUtils.isNotEmpty(model.getStatus())) {
                    if (model.getStatus().equals("Approved")) {
                        dayViewHolder.colorMarker.setVisibility(View.VISIBLE);
                        dayViewHolder.colorMarker.setImageResource(R.drawable.ic_cal_marker_green);
                    } else if (model.getStatus().equals("Rejected")) {
                        dayViewHolder.colorMarker.setVisibility(View.VISIBLE);
                        dayViewHolder.colorMarker.setImageResource(R.drawable.ic_cal_marker_red);
                    } else {
                        dayViewHolder.grayMarker.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after the status check, so a holiday switches the colour marker to red even
                // when the status chose green, and a gray marker set above stays visible as well.
                if (model.is_holiday()) {
                    dayViewHolder.colorMarker.setVisibility(View.VISIBLE);
                    dayViewHolder.colorMarker.setImageResource(R.drawable.ic_cal_marker_red);
                }

            } catch (Exception e) {
            }
        }

    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    public class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dayText;
        public ImageView circle;
        public ImageView colorMarker;
        public ImageView grayMarker;

        public DayViewHolder(View itemView) {
            super(itemView);
            dayText = (TextView) itemView.findViewById(R.id.tv_date);
            circle = (ImageView) itemView.findViewById(R.id.iv_circle);
            colorMarker = (ImageView) itemView.findViewById(R.id.iv_color_marker);
            grayMarker = (ImageView) itemView.findViewById(R.id.iv_gray_marker);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (listener != null) {
                try {
                    listener.onDateClick(models.get(getAdapterPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * against the new data.
     */
    public void updateModels(ArrayList<CalendarModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public interface DateClickListener {
        void onDateClick(CalendarModel model);
    }
}
