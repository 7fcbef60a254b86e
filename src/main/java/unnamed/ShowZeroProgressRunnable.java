package unnamed;

/**
 * Posted after a network failure; it sets the upload dialog to "0 %" and shows attachmentIndex
 * against the attachment count, on the main thread.
 */
public class ShowZeroProgressRunnable implements Runnable {
    public final AttachmentUploadCallback callback;

    public ShowZeroProgressRunnable(AttachmentUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.uploadDialog.setTitleText("0 %");
        callback.activity.uploadDialog.setContentText("Uploading " + callback.activity.attachmentIndex + " of " + callback.data.getAttachmentList().size());
    }
}
