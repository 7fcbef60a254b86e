package unnamed;

/**
 * Told by BaseActivity2.uploadFileToS3 when an attachment upload has ended, whether it went
 * through or not.
 */
public interface UploadCompletionCallback {

    void onUploadFinished();
}
