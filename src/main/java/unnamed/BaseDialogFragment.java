/*
 * Base for the app's dialog fragments, which also take view clicks. onCreate drops the title bar,
 * onStart sizes the window to its content, onResume records this fragment as the host activity's
 * currentFragment, and findViewById searches the fragment's own view.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    public BaseDialogFragment() {
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }
    @Override
    public void onResume() {
        // Records this fragment as currentFragment of the host, which must be a BaseActivity2 or
        // the cast throws ClassCastException.
        super.onResume();

        ((BaseActivity2) getActivity()).currentFragment = this;
    }
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and the sizing is then
        // skipped; it runs after super.onStart(), which shows the dialog.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    // Looks up a view inside the fragment's view
    public <T extends View> T findViewById(int id) {
        // Returns null before the view is created or after it is destroyed.
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }
}
