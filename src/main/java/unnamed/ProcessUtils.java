/*
 * Finds the current process's name by reading the first line of /proc/<pid>/cmdline, and caches it
 * together with the pid in static fields. The file is opened with StrictMode disk reads allowed
 * for the calling thread, after which the previous policy is put back.
 */
package unnamed;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils {
    public static String processName;
    public static int processId;

    public static String getProcessName() {
        // Only a non-null name stays cached; if reading fails, the next call tries again.
        if (processName == null) {
            int pid = processId;
            if (pid == 0) {
                pid = android.os.Process.myPid();
                processId = pid;
            }
            String readProcessName = readProcessName(pid);
            processName = readProcessName;
        }
        return processName;
    }

    public static String readProcessName(int pid) {
        String str = null;
        if (pid <= 0) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = openReaderAllowingDiskRead(new StringBuilder(25).append("/proc/").append(pid).append("/cmdline").toString());
            // trim removes characters at or below space, which includes the NUL bytes cmdline puts
            // after its arguments.
            str = reader.readLine().trim();
        } catch (IOException e) {
        } finally {
            // An IOException leaves str null; the reader is closed whether or not reading worked.
            IoUtils.closeQuietly(reader);
        }
        return str;
    }

    public static BufferedReader openReaderAllowingDiskRead(String filename) throws IOException {
        // Only the open runs with disk reads allowed; the readLine in readProcessName runs after
        // the previous policy is restored.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        try {
            return new BufferedReader(new FileReader(filename));
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

}
