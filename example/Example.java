import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elledex.a8.sdk.AndroidClass;
import com.elledex.a8.sdk.SdkActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game's part: launches SdkActivity as Android does, then passes each line of the file named
 * by -Dcalls ("Name param") to AndroidClass.CallMethod and prints what it returns.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            if (line.isEmpty()) continue;
            String[] call = line.split(" ", 2);
            System.out.println(call[0] + " -> " + AndroidClass.CallMethod(call[0], call.length > 1 ? call[1] : ""));
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("  started " + started);
            }
        }
        // Queued posts go out one a second.
        Thread.sleep(3000);
    }
}
