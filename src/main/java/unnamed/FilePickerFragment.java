/*
 * A full-screen, title-less dialog base for file-picking screens, with helpers that forward
 * loading and shake requests to the host activity. The host is expected to be a BaseActivity2:
 * onResume stores this fragment as its current fragment, and each helper casts to that type,
 * printing and swallowing any exception. openFilePicker builds a content picker intent and can
 * wrap it together with a second picker in a chooser, which it starts for a result.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;

public abstract class FilePickerFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // No title bar is used, and onStart then stretches the dialog window to fill the screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onResume() {
        super.onResume();


        ((BaseActivity2) getActivity()).currentFragment = this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so the window size is only
        // set for a real dialog.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    public <T extends View> T findView(int viewId) {
        // Returns null before the view is created or after it is destroyed, so callers must check.
        View fragmentView = getView();
        if (fragmentView != null) {
            return fragmentView.findViewById(viewId);
        } else {
            return null;
        }
    }

    public void updateHostLoadingDetail(String msg) {
        // Any failure, such as a detached fragment or a host of another type, is printed and
        // ignored.
        try {
            ((BaseActivity2) getActivity()).updateLoadingDetail(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shakeHostRootLayout() {
        try {
            ((BaseActivity2) getActivity()).shakeRootLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showHostLoading() {
        try {
            ((BaseActivity2) getActivity()).showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideHostLoading() {
        try {
            ((BaseActivity2) getActivity()).hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String textOf(EditText edittext) {
        String res = null;
        // A null field yields null rather than an empty string.
        if (edittext == null) {
            return null;
        } else {
            res = edittext.getText().toString();
        }
        return res;
    }


    public void openFilePicker(String[] allowedExts) {

        Intent sourceIntent = new Intent(Intent.ACTION_GET_CONTENT);
        sourceIntent.addCategory(Intent.CATEGORY_OPENABLE);


        // Joins the entries with '|' and then drops the trailing one, e.g. {"image/png",
        // "application/pdf"} becomes "image/png|application/pdf"; an empty array leaves an empty
        // string.
        String extensionsSeparatedByPipeCharacter = "";
        for (String s : allowedExts) {
            extensionsSeparatedByPipeCharacter += s + "|";
        }
        if ((extensionsSeparatedByPipeCharacter.length() > 0) &&
                (extensionsSeparatedByPipeCharacter.
                        endsWith("|"))) {
            extensionsSeparatedByPipeCharacter =
                    extensionsSeparatedByPipeCharacter.
                            substring(0, extensionsSeparatedByPipeCharacter.length() - 1);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // A single entry is used directly as the type. With several entries, the joined string
            // becomes the type and EXTRA_MIME_TYPES carries the full list.
            sourceIntent.setType(allowedExts.length == 1 ? allowedExts[0] : extensionsSeparatedByPipeCharacter);
            if (allowedExts.length > 0) {
                sourceIntent.putExtra(Intent.EXTRA_MIME_TYPES, allowedExts);
            }
        } else {
            sourceIntent.setType(extensionsSeparatedByPipeCharacter);
        }

        // Samsung "My Files" picker, offered alongside the standard content picker
        Intent secondarySourceIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        secondarySourceIntent.setType(extensionsSeparatedByPipeCharacter);
        secondarySourceIntent.putExtra("CONTENT_TYPE", allowedExts);
        secondarySourceIntent.addCategory(Intent.CATEGORY_DEFAULT);

        Intent chooser;
        // If the second picker resolves, the chooser is built around it and the standard picker is
        // added as an extra initial choice; otherwise only the standard picker is offered.
        if (StarNovaApplication.getInstance().getPackageManager().resolveActivity(secondarySourceIntent, 0) != null) {
            chooser = Intent.createChooser(secondarySourceIntent, "Select file");
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{sourceIntent});
        } else {
            chooser = Intent.createChooser(sourceIntent, "Select file");
        }

        try {
            // The result comes back with PICK_FILE_REQUEST_CODE, so whichever code reads it has to
            // use the same value.
            startActivityForResult(chooser, Constants.PICK_FILE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // No activity could handle the chooser, so a short toast is shown instead.
            Toast.makeText(StarNovaApplication.getInstance(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
    }
}
