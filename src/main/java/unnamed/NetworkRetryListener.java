/*
 * Click listener that sends a ticket again: it takes the fragment and ticket held by its
 * TicketUploadCallback and passes them to TicketFragment.retryUpload. The callback's onFinish
 * creates it.
 */
package unnamed;

import android.view.View;

public class NetworkRetryListener implements View.OnClickListener {
    public final TicketUploadCallback callback;

    public NetworkRetryListener(TicketUploadCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        TicketUploadCallback ticketUploadCallback = callback;
        TicketFragment.retryUpload(ticketUploadCallback.fragment, ticketUploadCallback.ticket);
    }
}
