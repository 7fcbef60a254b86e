package unnamed;

/**
 * Told by BaseActivity2.postGtsAttachments once the server has accepted the posted attachments.
 */
public interface PostCompletionCallback {

    void onPostComplete();
}
