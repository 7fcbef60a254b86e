/*
 * Receives S3 transfer callbacks for one file started by AuditActionFragment.uploadToS3. When the
 * upload completes, it builds the public URL from the fragment's current imageName, removes the
 * uploaded item from the head of the attachments list and records the URL. It then submits the
 * answer if only the placeholder is left, or uploads the next file. A failed transfer shows a
 * retry dialog tied back to this listener. Progress updates the loading text.
 */
package unnamed;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import java.io.File;

public class UploadListener implements TransferListener {
    public final AuditActionFragment fragment;
    public final String answer;
    public final File file;
    public UploadListener(AuditActionFragment fragment, String answer, File file) {
        this.fragment = fragment;
        this.answer = answer;
        this.file = file;
    }
    @Override
    public void onStateChanged(int id, TransferState transferState) {
        // States are compared by enum name.
        if (transferState.name().equals("COMPLETED")) {
            this.fragment.hideHostLoading();
            this.fragment.setImageUrl("https://field-audit-uploads.example/gts/" + this.fragment.getImageName());
            AppLogger.logError("image_url", this.fragment.getImageUrl());
            // Index 0 is the file just sent, because uploadAttachment always uploads the head of
            // the list.
            this.fragment.getAttachments().remove(0);
            this.fragment.getImageUrls().add(this.fragment.getImageUrl());
            if (this.fragment.getAttachments().size() == 1) {
                this.fragment.submitAnswerFor(this.answer);
            } else {
                this.fragment.uploadAttachmentFor(this.answer);
            }
        }

        if (transferState.name().equals("FAILED")) {
            this.fragment.hideHostLoading();
            this.fragment.showRetryDialog("Something went wrong.. try agian",new RetryClickListener(this));
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        AppLogger.logError("bytes current", "" + bytesCurrent);
        AppLogger.logError("bytes total", "" + bytesTotal);
        // Example: 250 of 1000 bytes gives 25; a zero total reports 0 instead of dividing by zero.
        long percent = bytesTotal > 0 ? (bytesCurrent * 100) / bytesTotal : 0;
        AppLogger.logError("Size ", "" + percent);
        this.fragment.updateHostLoadingDetail("uploading " + percent + "%");
    }

    @Override
    public void onError(int id, Exception e) {
        this.fragment.hideHostLoading();
        AppLogger.logWarning("Error  ", "" + e);
    }
}
