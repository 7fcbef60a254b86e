package unnamed;

/**
 * Posted after a rejected response; attachmentIndex has already advanced, so this moves on to the
 * next attachment instead of resending this one.
 */
public class RetryUploadRunnable implements Runnable {
    public final AttachmentUploadCallback callback;

    public RetryUploadRunnable(AttachmentUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.uploadRegistrationAttachments(callback.data, callback.regId, callback.listener,callback.registrationListener);
    }
}
