package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.services.GTSService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The local database as the gate-entry jobs use it: drafts kept offline and their pending photos.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseHelperTest {

    @Rule
    public final NewProcess newProcess = new NewProcess();

    private static Attachment photo(String path) {
        Attachment attachment = new Attachment();
        attachment.setAttachmentPath(path);
        return attachment;
    }

    /** A gate entry with its GTS copy and one vehicle with its gate pass, as the inward form hands it on. */
    private static GTSPostModel draft() {
        VehicleModel vehicle = new VehicleModel();
        vehicle.setVehicle_no("KA01AB1234");
        vehicle.setNo_of_bags("120");
        vehicle.setGatePassAttachment(photo("/data/gate_pass.jpg"));
        vehicle.setStack_details(new ArrayList<>());
        ArrayList<VehicleModel> vehicles = new ArrayList<>();
        vehicles.add(vehicle);

        GTSPostModel post = new GTSPostModel();
        post.setWarehouse_name("North Yard");
        post.setWh_pid("501");
        post.setDepositor_name("Ravi Traders");
        post.setCom_id(7);
        post.setCommodity_name("Wheat");
        post.setGTSType(1);
        post.setGtsCopyAttachment(photo("/data/gts_copy.jpg"));
        post.setPhysicalCopyAttachmentList(new ArrayList<>());
        post.setVehicle_stack_details(vehicles);
        return post;
    }

    private static GTSPostModel saveDraft() {
        Robolectric.setupService(GTSService.class).saveEntry(draft());
        List<GTSPostModel> entries = AppDatabaseHelper.getInstance().getGtsList();
        assertEquals(1, entries.size());
        return entries.get(0);
    }

    @Test
    public void draftIsReadBackWholeThenDeleted() {
        GTSPostModel entry = saveDraft();

        assertEquals("North Yard", entry.getWarehouse_name());
        assertEquals("501", entry.getWh_pid());
        assertEquals("Ravi Traders", entry.getDepositor_name());
        assertEquals("Wheat", entry.getCommodity_name());
        assertEquals(1, entry.getVehicle_stack_details().size());
        assertEquals("KA01AB1234", entry.getVehicle_stack_details().get(0).getVehicle_no());

        AppDatabaseHelper.getInstance().deleteGts(entry.getLocalGTSID());

        assertTrue(AppDatabaseHelper.getInstance().getGtsList().isEmpty());
        assertTrue(AppDatabaseHelper.getInstance().getGtsAttachments(entry.getLocalGTSID()).isEmpty());
    }

    @Test
    public void pendingPhotosOfEntryAndVehicleLeaveTheListOnceUploaded() {
        GTSPostModel entry = saveDraft();
        ArrayList<GTSAttachmentModel> pending = AppDatabaseHelper.getInstance().getGtsAttachments(entry.getLocalGTSID());
        // The upload job needs the vehicle photos (type 5) as well as the entry's own (type 1).
        assertEquals(2, pending.size());
        assertEquals(1, pending.get(0).getType());
        assertEquals(5, pending.get(1).getType());

        AppDatabaseHelper.getInstance().markAttachmentUploaded(pending.get(0).getAttachment_id(), "https://bucket/gts/1.jpg");

        pending = AppDatabaseHelper.getInstance().getGtsAttachments(entry.getLocalGTSID());
        assertEquals(1, pending.size());
        assertEquals(5, pending.get(0).getType());
    }

    @Test
    public void upgradeFromVersion7KeepsStoredEntries() {
        Context context = RuntimeEnvironment.getApplication();
        // A version-7 database: gts without the supplier and total_qty columns that version 8 adds.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("star_agri.db"), null);
        old.execSQL("CREATE TABLE gts(gts_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_server_id TEXT,wh_name TEXT,wh_pid INTEGER,"
                + "wh_fk_dorralix_id TEXT,status INTEGER,godown_no TEXT,godown_id TEXT,depositor TEXT,starnova_costumer_id TEXT,"
                + "commodity_id INTEGER,commodity_name TEXT,variety_id INTEGER,variety_name TEXT,upload_status INTEGER,screen INTEGER,"
                + "gts_copy_server_path TEXT,manager_pic_server_path TEXT,stack_stencil_server_path TEXT,gts_copy_local_path TEXT,"
                + "manager_pic_local_path TEXT,stack_stencil_local_path TEXT,physical_doc_upload_status INTEGER,cdf_no TEXT,wrSrNo TEXT,"
                + "bagsAvailable INTEGER,qtAvailable REAL,withdrawalBags INTEGER,withdrawlQty REAL,physicalGTSNo TEXT,"
                + "average_bag_size REAL,ClientName TEXT,GTSType INTEGER,clock_stamp TIMESTAMP)");
        old.execSQL("CREATE TABLE stack(stack_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER)");
        new AppDatabaseHelper(context, "star_agri.db", null, 8).onCreate(old);
        old.execSQL("INSERT INTO gts(wh_name,wh_pid,commodity_name) VALUES('North Yard',501,'Wheat')");
        old.setVersion(7);
        old.close();

        List<GTSPostModel> entries = AppDatabaseHelper.getInstance().getGtsList();

        assertEquals(1, entries.size());
        assertEquals("North Yard", entries.get(0).getWarehouse_name());
        assertEquals("Wheat", entries.get(0).getCommodity_name());
    }

    @Test
    public void upgradeFromVersion6WithoutEntryTablesCreatesThem() {
        Context context = RuntimeEnvironment.getApplication();
        // A version-6 database that never held a gate entry: the upgrade's CREATE makes gts and stack whole.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("star_agri.db"), null);
        new AppDatabaseHelper(context, "star_agri.db", null, 8).onCreate(old);
        old.execSQL("DROP TABLE gts");
        old.execSQL("DROP TABLE stack");
        old.setVersion(6);
        old.close();

        saveDraft();
    }
}
