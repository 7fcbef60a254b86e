package com.dorralix.starnova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.activity.ActivityTicketDetail;
import com.dorralix.starnova.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppDatabaseHelper;
import unnamed.HomeFragment2;
import unnamed.ManageFragment;
import unnamed.MediaOptionsBottomSheet;
import unnamed.NewProcess;
import unnamed.SupportTicketFragment;
import unnamed.TicketFragment;
import unnamed.TicketListFragment;

/**
 * Tickets: raised from the new-ticket form (an issue picked, a photo through S3) and from the side
 * panel (an issue typed, files sent with it), listed on the TICKETS tab, commented and closed, and
 * resent once online when raised offline.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    @Rule
    public final NewProcess newProcess = new NewProcess();

    private MainActivity activity;
    private HomeFragment2 home;

    @Before
    public void signIn() throws Exception {
        Host.startBackend();
        Host.signIn("b7d2e4a9201c6f3a");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Host.startMainActivity();
        home = Host.await(activity, HomeFragment2.class);
    }

    @Test
    public void newTicketWithAPhotoIsRaisedAndListed() throws Exception {
        TicketListFragment list = showTab(3, TicketListFragment.class);
        Host.tap(list.getView().findViewById(R.id.tv_new_ticket));
        SupportTicketFragment form = Host.await(activity, SupportTicketFragment.class);
        assertNotNull("new ticket form shown", form);
        View view = form.getView();
        pick(view.findViewById(R.id.et_department), 0);
        AutoCompleteTextView issue = view.findViewById(R.id.et_issue);
        Host.until(issue::isEnabled, "issues of the department loaded");
        pick(issue, 1);
        ((EditText) view.findViewById(R.id.et_comments)).setText("Sign-in page stays blank");
        File photo = attach(activity, addTile(view.findViewById(R.id.rv_attachment)), "blank-page.jpg");
        Host.tap(view.findViewById(R.id.tv_submit));

        Host.until(() -> "Success".equals(Host.shownTitle()), "ticket raised");
        JsonObject ticket = lastTicket();
        assertEquals("Cannot sign in", ticket.get("issue_name").getAsString());
        String key = ticket.get("file_name").getAsString().replaceAll(".*/tickets/", "tickets/");
        File uploaded = new File(Host.backend.runDir, "s3/attachments-bucket/" + key);
        assertTrue("photo uploaded to S3", uploaded.isFile() && uploaded.length() == photo.length());

        Host.tap(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        int id = ticket.get("ticket_id").getAsInt();
        Host.until(() -> list.adapter.tickets.stream().anyMatch(row -> row.getTicket_id() == id), "the new ticket listed");
    }

    @Test
    public void sidePanelTicketRefusesAnEmptyIssueAndSendsTwoFiles() throws Exception {
        TicketFragment form = openSidePanelForm();
        pick(form.departmentInput, 0);
        int held = Host.backend.store.all("tickets").size();
        Host.tap(form.getView().findViewById(R.id.iv_done));
        Host.idle(500);
        assertEquals("Issue cannot be empty", String.valueOf(form.issueLayout.getError()));
        assertEquals("an empty issue is not sent", held, Host.backend.store.all("tickets").size());

        form.issueInput.setText("Gate printer jams");
        form.commentsInput.setText("Jams on every second slip");
        attach(activity, addTile(form.attachmentList), "jam-1.jpg");
        attach(activity, addTile(form.attachmentList), "jam-2.jpg");
        Host.tap(form.getView().findViewById(R.id.iv_done));

        Host.until(() -> "Uploaded Successfully".equals(Host.shownTitle()), "ticket sent with its files");
        JsonObject ticket = lastTicket();
        assertEquals("Gate printer jams", ticket.get("issue_name").getAsString());
        assertEquals("IT", ticket.get("department_name").getAsString());
        assertEquals(2, ticket.getAsJsonArray("files").size());
        for (JsonElement file : ticket.getAsJsonArray("files")) {
            assertTrue(new File(Host.backend.runDir, "tickets/" + ticket.get("ticket_id").getAsString() + "/" + file.getAsString()).isFile());
        }

        ShadowDialog.getLatestDialog().dismiss();
        Host.idle(500);
        TicketListFragment list = showTab(3, TicketListFragment.class);
        int id = ticket.get("ticket_id").getAsInt();
        Host.until(() -> list.adapter.tickets.stream().anyMatch(row -> row.getTicket_id() == id), "listed from the other host's store");
    }

    @Test
    public void ticketsTabListsTheEmployeesOwnTickets() throws Exception {
        TicketListFragment list = showTab(3, TicketListFragment.class);
        Host.until(() -> list.adapter.getItemCount() > 0, "tickets listed");
        List<Integer> numbers = new ArrayList<>();
        list.adapter.tickets.forEach(row -> numbers.add(row.getTicket_id()));
        assertTrue(numbers.contains(1) && numbers.contains(2));
        assertTrue("another employee's ticket is not listed", !numbers.contains(3));
        List<String> row = rowTexts(list.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(row.toString(), row.contains("#1") && row.contains("Weighbridge problem") && row.contains("Operations"));
    }

    @Test
    public void threadTakesACommentAndAPhotoAndTheTicketCloses() throws Exception {
        TicketListFragment list = showTab(3, TicketListFragment.class);
        Host.until(() -> list.adapter.getItemCount() > 0, "tickets listed");
        Host.tap(Host.row(list.recyclerView, 0));
        ActivityTicketDetail thread = Host.awaitStarted(activity, ActivityTicketDetail.class);
        assertEquals("#1", thread.ticketNoView.getText().toString());
        assertEquals(2, thread.adapter.getItemCount());

        thread.commentInput.setText("Is it calibrated now?");
        Host.tap(thread.sendButton);
        Host.until(() -> thread.adapter.getItemCount() == 3, "comment posted");
        File photo = attach(thread, thread.cameraButton, "scale.jpg");
        Host.tap(thread.sendButton);
        Host.until(() -> thread.adapter.getItemCount() == 4, "photo posted");
        String doc = thread.comments.get(3).getComment_doc();
        File uploaded = new File(Host.backend.runDir, "s3/demo-bucket/" + doc.replaceAll(".*/tickets/", "tickets/"));
        assertTrue("photo uploaded to S3", uploaded.isFile() && uploaded.length() == photo.length());

        Host.tap(thread.closeTicketView);
        Host.until(() -> "CLOSED".contentEquals(thread.statusView.getText()), "ticket closed");
        JsonObject held = Host.backend.store.find("tickets", "ticket_id", "1");
        assertEquals("2", held.get("status").getAsString());
        assertEquals(4, Host.backend.handlers.matching("ticket_comments", java.util.Map.of("fk_ticket_id", "1")).size());
    }

    @Test
    public void ticketRaisedOfflineIsResentOnceWhenTheAppStartsOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TicketFragment form = openSidePanelForm();
        pick(form.departmentInput, 1);
        form.issueInput.setText("Scale display blank");
        Host.tap(form.getView().findViewById(R.id.iv_done));
        Host.until(() -> "Success!".equals(Host.shownTitle()), "ticket saved on the device");
        Host.shownDialog().dismiss();
        Host.idle(300);
        TicketFragment second = sidePanelForm();
        pick(second.departmentInput, 1);
        second.issueInput.setText("Gate lock jammed");
        Host.tap(second.getView().findViewById(R.id.iv_done));
        Host.until(() -> "Success!".equals(Host.shownTitle()), "second ticket saved on the device");
        assertEquals(0, raised("Scale display blank") + raised("Gate lock jammed"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        Host.startMainActivity();
        Host.until(() -> raised("Scale display blank") == 1 && raised("Gate lock jammed") == 1, "tickets resent");
        Host.idle(500);
        assertTrue("nothing left to resend", AppDatabaseHelper.getInstance().getPendingTasks().isEmpty());
        Host.startMainActivity();
        Host.idle(2000);
        assertEquals("resent once", 1, raised("Scale display blank"));
        assertNotEquals("each its own number", ticketId("Scale display blank"), ticketId("Gate lock jammed"));
    }

    /** Opens the side panel's ticket form, once the MANAGE tab's ticket row has brought the departments. */
    private TicketFragment openSidePanelForm() throws Exception {
        ManageFragment manage = showTab(2, ManageFragment.class);
        Host.tap(manage.getView().findViewById(R.id.ll_child_ticket));
        SupportTicketFragment loaded = Host.await(activity, SupportTicketFragment.class);
        Host.tap(loaded.getView().findViewById(R.id.iv_navigation));
        Host.idle(300);
        return sidePanelForm();
    }

    /** Opens the side panel's ticket form. */
    private TicketFragment sidePanelForm() throws Exception {
        activity.slidingPanel.openPane();
        Host.drawFrames(activity, 1000);
        RecyclerView menu = activity.findViewById(R.id.rv_navigation);
        Host.tap(Host.row(menu, 2));
        Host.drawFrames(activity, 1000);
        TicketFragment form = Host.await(activity, TicketFragment.class);
        assertNotNull("side panel form shown", form);
        return form;
    }

    private static String ticketId(String issue) throws IOException {
        return Host.backend.handlers.matching("tickets", java.util.Map.of("issue_name", issue)).get(0).getAsJsonObject().get("ticket_id").getAsString();
    }

    private static int raised(String issue) {
        try {
            return Host.backend.handlers.matching("tickets", java.util.Map.of("issue_name", issue)).size();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private <T extends Fragment> T showTab(int index, Class<T> type) throws InterruptedException {
        TabLayout tabs = home.getView().findViewById(R.id.tabs);
        Host.tap(tabs.getTabAt(index).view);
        Host.drawFrames(activity, 500);
        return Host.find(home.getChildFragmentManager(), type);
    }

    /** Taps the item at this position of the input's drop-down list. */
    private static void pick(AutoCompleteTextView input, int position) throws InterruptedException {
        input.showDropDown();
        Host.idle(100);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        list.performItemClick(list, position, position);
        Host.idle(100);
    }

    /** Adds a small photo as a person does: the add button, the gallery option, then the picker's result. */
    private static File attach(FragmentActivity host, View add, String name) throws Exception {
        File photo = new File(host.getCacheDir(), name);
        Files.write(photo.toPath(), ("photo " + name).getBytes());
        Host.tap(add);
        Host.idle(300);
        MediaOptionsBottomSheet sheet = Host.find(host.getSupportFragmentManager(), MediaOptionsBottomSheet.class);
        Host.tap(sheet.getDialog().findViewById(R.id.ll_gallery));
        Host.idle(300);
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.idle(300);
        return photo;
    }

    /** The add tile, last in the attachments. */
    private static View addTile(RecyclerView attachments) throws InterruptedException {
        int last = attachments.getAdapter().getItemCount() - 1;
        return Host.row(attachments, last).findViewById(R.id.rl_attachment);
    }

    /** The newest ticket the stand-in holds. */
    private static JsonObject lastTicket() throws Exception {
        JsonObject last = null;
        for (JsonElement ticket : Host.backend.store.all("tickets")) {
            last = ticket.getAsJsonObject();
        }
        return last;
    }

    private static List<String> rowTexts(View row) {
        List<String> texts = new ArrayList<>();
        collect(row, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
