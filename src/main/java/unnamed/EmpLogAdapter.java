package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.EmpLog;

import java.util.ArrayList;

/**
 * Attendance log rows: date, punch-in and punch-out times, hours worked and status. A tap hands
 * the row's log to the callback.
 */
public class EmpLogAdapter extends RecyclerView.Adapter<EmpLogAdapter.EmpLogViewHolder> {
    public ArrayList<EmpLog> logs;
    public EmpLogCallback callback;

    public interface EmpLogCallback {
        void onEmpLogClick(EmpLog empLog);
    }

    public EmpLogAdapter(ArrayList<EmpLog> logs, EmpLogCallback callback) {
        this.logs = logs;
        this.callback = callback;
    }

    @Override
    public EmpLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emp_log_item_layout, parent, false);
        return new EmpLogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmpLogViewHolder holder, int position) {
        EmpLog log = logs.get(position);
        holder.dateView.setText(log.getDate());
        holder.inTimeView.setText(log.getIn_time());
        holder.outTimeView.setText(log.getOut_time());
        holder.totalHoursView.setText(log.getTotal_hrs());
        holder.statusView.setText(log.getAttendence_status());
    }

    @Override
    public int getItemCount() {
        return logs != null ? logs.size() : 0;
    }

    /**
     * Shows the given logs in place of the current ones.
     */
    public void updateLogs(ArrayList<EmpLog> logs) {
        this.logs = logs;
        notifyDataSetChanged();
    }

    public class EmpLogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dateView, inTimeView, outTimeView, totalHoursView, statusView;

        public EmpLogViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_log_date);
            inTimeView = itemView.findViewById(R.id.tv_in_time);
            outTimeView = itemView.findViewById(R.id.tv_out_time);
            totalHoursView = itemView.findViewById(R.id.tv_total_hours);
            statusView = itemView.findViewById(R.id.tv_attendance_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (callback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                callback.onEmpLogClick(logs.get(getAdapterPosition()));
            }
        }
    }
}
