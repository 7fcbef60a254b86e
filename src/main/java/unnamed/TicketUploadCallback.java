/*
 * Handles the response to the ticket request that TicketFragment.uploadTicket makes when there are
 * no attachments. On success it gives the ticket status 1, copies the server's ticket id from the
 * parsed TicketResponse, stores the ticket locally, and shows the success dialog if the insert
 * worked. onError and onFinish hide the progress and pass the fragment a message plus a retry
 * listener that carries this callback.
 */
package unnamed;

import com.dorralix.starnova.model.Ticket;
import com.dorralix.starnova.model.TicketResponse;

import okhttp3.ResponseBody;

public class TicketUploadCallback implements ResponseCallback<ResponseBody> {

    public final TicketFragment fragment;
    public final Ticket ticket;

    public TicketUploadCallback(TicketFragment fragment, Ticket ticket) {
        this.fragment = fragment;
        this.ticket = ticket;
    }

    @Override
    public void onSuccess(int responseCode, Object response) {
        fragment.hideProgress();
        ticket.setStatus(1);
        // String.valueOf turns a null response into the text "null" before JSON parsing.
        final TicketResponse resp = AppUtils.fromJson(String.valueOf(response), TicketResponse.class);
        ticket.setTicket_id(resp.getData().getTicket_id());
        long row_id = AppDatabaseHelper.getInstance().insertTicket(ticket);
        // A row id of -1 skips the success dialog, so the user stays on the form.
        if (row_id != -1) {
            TicketFragment.onTicketSaved(fragment);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        fragment.hideProgress();
        // The server-error path uses ServerRetryListener; onFinish below uses
        // NetworkRetryListener, and both re-send the same ticket object.
        fragment.showErrorWithRetry("Something went wrong", new ServerRetryListener(this));
    }

    @Override
    public void onFinish() {
        fragment.hideProgress();
        fragment.showErrorWithRetry("Could not connect to server please try again", new NetworkRetryListener(this));
    }
}
