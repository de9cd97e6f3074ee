package com.elledex.a8.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Launches the app as Android does, and reads what it logs: the game's messages and the SDK's calls. */
final class TestSupport {
    static SdkActivity launch() {
        return Robolectric.buildActivity(SdkActivity.class).setup().get();
    }

    /** What the given tag logged, oldest first; "OnMessage" holds each message to the game. */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    static List<String> messages() {
        return logs("OnMessage");
    }

    static String lastMessage() {
        List<String> messages = messages();
        return messages.get(messages.size() - 1);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Sets a field of the app's or a stand-in's static state, which outlives each test in its JVM. */
    static void set(Object owner, String name, Object value) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner instanceof Class ? null : owner, value);
    }

    static Object get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Runs a job that ends the process, up to its System.exit, which is refused; true when it was reached. */
    @SuppressWarnings("removal")
    static boolean reachesExit(Runnable job) {
        class Exit extends SecurityException {
        }
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit();
            }
        });
        try {
            job.run();
            return false;
        } catch (Exit exit) {
            return true;
        } finally {
            System.setSecurityManager(null);
        }
    }

    private TestSupport() {
    }
}
