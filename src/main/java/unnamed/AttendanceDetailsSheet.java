package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.EmpLog;

/**
 * Bottom sheet with one day's attendance: date, status, in and out times, hours and remarks.
 */
public class AttendanceDetailsSheet extends BaseBottomSheetFragment {

    public static AttendanceDetailsSheet newInstance(EmpLog empLog) {
        Bundle args = new Bundle();
        args.putParcelable("emp_log", empLog);
        AttendanceDetailsSheet sheet = new AttendanceDetailsSheet();
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_attendance_details, container, false);
        EmpLog empLog = getArguments().getParcelable("emp_log");
        ((TextView) view.findViewById(R.id.tv_date)).setText(empLog.getDate());
        ((TextView) view.findViewById(R.id.tv_status)).setText(empLog.getAttendence_status());
        ((TextView) view.findViewById(R.id.tv_in_time)).setText(empLog.getIn_time());
        ((TextView) view.findViewById(R.id.tv_out_time)).setText(empLog.getOut_time());
        ((TextView) view.findViewById(R.id.tv_total_hours)).setText(empLog.getTotal_hrs());
        ((TextView) view.findViewById(R.id.tv_remarks)).setText(empLog.getRemarks());
        return view;
    }
}
