/*
 * Retry listener created by TicketUploadCallback.onError: a click takes the stored fragment and
 * ticket and calls TicketFragment.retryUpload, which runs uploadTicket again.
 */
package unnamed;

import android.view.View;

public class ServerRetryListener implements View.OnClickListener {
    public final TicketUploadCallback callback;

    public ServerRetryListener(TicketUploadCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        TicketUploadCallback ticketUploadCallback = callback;
        TicketFragment.retryUpload(ticketUploadCallback.fragment, ticketUploadCallback.ticket);
    }
}
