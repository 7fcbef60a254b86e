package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

/**
 * Base of BaseActivity2: the app's AppCompat activity with the view helpers every screen uses.
 */
public abstract class CoreActivity extends AppCompatActivity {

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Shows the message in a snackbar anchored to the given view.
     */
    public void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows the message in a snackbar that stays until its action (text actionResId) is tapped.
     */
    public void showMessage(View view, int actionResId, String message, View.OnClickListener listener) {
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setAction(actionResId, listener).show();
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Null only when the field is null; otherwise its text, which may be empty.
     */
    public String getTextOrNull(EditText editText) {
        return editText == null ? null : editText.getText().toString();
    }
}
