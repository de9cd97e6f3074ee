package com.elledex.a8.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game's part: launches SdkActivity as Android does, then passes each line of the file named
 * by -Dcalls ("Name param") to AndroidClass.CallMethod and prints what it returns. It ends once every
 * queued post has been sent.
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
        // Queued posts go out one a second; the post thread is back asleep once the last has gone.
        AndroidPostThread poster = AndroidClass.thread;
        while (poster != null && poster.isAlive()
                && (!poster.m_infoQueue.isEmpty() || poster.getState() != Thread.State.TIMED_WAITING)) {
            Thread.sleep(100);
        }
    }
}
