package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.team_directory_model.TeamDirectoryModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet of contact actions (call, mail, share) for one employee. The tapped action's view
 * id goes to the listener.
 */
public class ContactMenu implements View.OnClickListener {

    public OptionSelectListener listener;
    public BottomSheetDialog dialog;

    public static ContactMenu newInstance(OptionSelectListener listener) {
        ContactMenu menu = new ContactMenu();
        menu.listener = listener;
        return menu;
    }

    public int getMenuResId() {
        return R.layout.bottom_sheet_contact_menu;
    }

    /**
     * The container only supplies the context the sheet is built in.
     */
    public void show(View container, int menuResId, TeamDirectoryModel employee) {
        View view = View.inflate(container.getContext(), menuResId, null);
        ((TextView) view.findViewById(R.id.tv_employe_name)).setText(employee.getEmpName());
        view.findViewById(R.id.ll_employe_call).setOnClickListener(this);
        view.findViewById(R.id.ll_employe_mail).setOnClickListener(this);
        view.findViewById(R.id.ll_employe_share).setOnClickListener(this);
        dialog = new BottomSheetDialog(container.getContext());
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        listener.onOptionSelected(view.getId());
    }
}
