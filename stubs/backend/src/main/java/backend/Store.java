package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the company's database and SMS gateway. Each collection is a JSON array kept in
 * store/NAME.json under the run folder; a collection not stored yet starts from the seed file
 * data/NAME.json. Texts the gateway would send are appended to the outbox file.
 */
public class Store {

    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    private final File dataDir;
    private final File storeDir;
    public final File outbox;
    private final Map<String, JsonArray> collections = new HashMap<>();

    public Store(File dataDir, File runDir) {
        this.dataDir = dataDir;
        this.storeDir = new File(runDir, "store");
        this.outbox = new File(runDir, "sms-outbox.txt");
        storeDir.mkdirs();
    }

    public synchronized JsonArray all(String collection) throws IOException {
        JsonArray items = collections.get(collection);
        if (items == null) {
            File stored = new File(storeDir, collection + ".json");
            File seed = new File(dataDir, collection + ".json");
            File from = stored.exists() ? stored : seed;
            items = from.exists()
                    ? JsonParser.parseString(Files.readString(from.toPath())).getAsJsonArray()
                    : new JsonArray();
            collections.put(collection, items);
        }
        return items;
    }

    /** The first item whose field has the given value (compared as text), or null. */
    public synchronized JsonObject find(String collection, String field, String value) throws IOException {
        if (value == null) {
            return null;
        }
        for (JsonElement item : all(collection)) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized void add(String collection, JsonObject item) throws IOException {
        all(collection).add(item);
        save(collection);
    }

    public synchronized void remove(String collection, JsonObject item) throws IOException {
        all(collection).remove(item);
        save(collection);
    }

    /** Writes the collection after its items were changed in place. */
    public synchronized void save(String collection) throws IOException {
        Files.writeString(new File(storeDir, collection + ".json").toPath(), GSON.toJson(all(collection)));
    }

    /** The SMS gateway: one line per text, "time TAB mobile TAB text". */
    public synchronized void sendSms(String mobile, String text) throws IOException {
        String line = now() + "\t" + mobile + "\t" + text + "\n";
        Files.writeString(outbox.toPath(), line, StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
