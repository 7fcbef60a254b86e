package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import androidx.core.util.Preconditions;

/**
 * Resolves the TextClassifier for one TextView. A classifier set explicitly wins; otherwise the
 * system one is used.
 */
public final class TextViewClassifierHelper {

    public TextView textView;
    public TextClassifier classifier;

    /**
     * Creates an instance.
     *
     * @param textView the text view
     */
    public TextViewClassifierHelper(TextView textView) {
        Preconditions.checkNotNull(textView);
        this.textView = textView;
    }

    /**
     * Sets a text classifier.
     *
     * <p>It may be used to override the TextView's default classifier.
     *
     * @param classifier the text classifier
     */
    public void setTextClassifier(TextClassifier classifier) {
        this.classifier = classifier;
    }

    /** Returns the text classifier that was set, or the system default if none was set. */
    public TextClassifier getTextClassifier() {
        TextClassifier classifier = this.classifier;
        // Setting null restores the system default on the next call.
        return (classifier != null) ? classifier : getDefaultTextClassifier();
    }

    private TextClassifier getDefaultTextClassifier() {
        TextClassificationManager manager =
                textView.getContext().getSystemService(TextClassificationManager.class);
        // Falls back to NO_OP when no TextClassificationManager is available, so a classifier
        // object is still returned.
        return (manager != null) ? manager.getTextClassifier() : TextClassifier.NO_OP;
    }
}
