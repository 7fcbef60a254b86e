package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.resignation_models.ResignationModel;
import com.dorralix.starnova.model.resignation_models.ResignationModelResponse;

/**
 * Shows the manager's and HR's remarks on the first resignation record. A remark without text is
 * hidden.
 */
public class RemarksDialog extends DialogFragment {

    public static RemarksDialog newInstance(ResignationModelResponse response) {
        Bundle args = new Bundle();
        args.putParcelable("resignation_data", response);
        RemarksDialog dialog = new RemarksDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_remarks, container, false);
        ResignationModelResponse response = getArguments().getParcelable("resignation_data");
        ResignationModel resignation = response.getData().get(0);
        showRemark((TextView) view.findViewById(R.id.tv_manager_remark), R.string.remarks_manager, resignation.getManager_remark());
        showRemark((TextView) view.findViewById(R.id.tv_hr_remark), R.string.remarks_hr, resignation.getHr_remark());
        return view;
    }

    public void showRemark(TextView view, int label, String remark) {
        view.setText(getString(label, remark));
        view.setVisibility(AppUtils.isNotEmpty(remark) ? View.VISIBLE : View.GONE);
    }
}
