/*
 * Handles the retry button shown after a failed upload by restarting the same file's upload with
 * the same answer text held by its UploadListener.
 */
package unnamed;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final UploadListener uploadListener;

    public RetryClickListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onClick(View v) {
        if(uploadListener.file != null){
            uploadListener.fragment.uploadFile(uploadListener.answer, uploadListener.file);
        }
    }}
