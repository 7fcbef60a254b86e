package unnamed;

/**
 * Posted after a good upload response; it resumes uploadRegistrationAttachments on the main thread
 * at the attachment attachmentIndex now points to.
 */
public class ContinueUploadRunnable implements Runnable {
    public final AttachmentUploadCallback callback;

    public ContinueUploadRunnable(AttachmentUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.uploadRegistrationAttachments(callback.data, callback.regId, callback.listener,callback.registrationListener);
    }
}
