package qe;

import android.content.Context;
import io.branch.referral.BranchInternals;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

/**
 * Stands in for the deep-link library's pre-install reader (Branch 5.2.0): reads the file the
 * system property names and hands its content to the library.
 */
public class f_2 implements Runnable {
    private final String path;
    private final b_2 branch;
    private final Context context;

    public f_2(String path, b_2 branch, Context context) {
        this.path = path;
        this.branch = branch;
        this.context = context;
    }

    @Override
    public void run() {
        File file = new File(path);
        if (!file.exists()) return;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            JSONObject content = new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
            BranchInternals.readPreinstallFile(content, branch.branch, context);
        } catch (Exception ignored) {
        }
    }
}
