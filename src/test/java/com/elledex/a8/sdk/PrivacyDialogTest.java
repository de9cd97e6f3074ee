/*
 * Builds a PrivacyDialog over the launched activity from consent text and a JSON map of key
 * phrases to URLs. It then checks the spans the dialog adds, the page a key opens, and what Agree
 * and Refuse do. The callback records whether the agreement file already exists when it runs,
 * which pins the order of the file write and the callback.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yswl.wmsg103.yy3733.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** Job 34: the consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private SdkActivity activity;
    /**
     * Holds one entry per callback run, saying whether files/agreement existed at that moment.
     */
    private final List<Boolean> agreedWithFile = new ArrayList<>();

    @Before
    public void launch() {
        activity = TestSupport.launch();
    }

    private PrivacyDialog show(String content, JSONObject keys) {
        PrivacyDialog dialog = new PrivacyDialog.Builder().activity(activity).content(content).KeyUrlJson(keys)
                .CallBack(() -> agreedWithFile.add(new File(activity.getFilesDir(), "agreement").exists())).build();
        dialog.show();
        return dialog;
    }

    /** Each span of the given type as "start-end". */
    private static List<String> ranges(Spanned text, Class<?> type) {
        List<String> ranges = new ArrayList<>();
        for (Object span : text.getSpans(0, text.length(), type)) {
            // Every ForegroundColorSpan must be blue. The ranges are sorted so that the order
            // getSpans returns does not matter.
            if (type == ForegroundColorSpan.class) assertEquals(Color.BLUE, ((ForegroundColorSpan) span).getForegroundColor());
            ranges.add(text.getSpanStart(span) + "-" + text.getSpanEnd(span));
        }
        ranges.sort(null);
        return ranges;
    }

    @Test
    public void keysAreLinkedAndBlueWhereTheyStandAndOpenTheirPage() throws Exception {
        PrivacyDialog dialog = show("Terms first. <b>Read</b> the Privacy Policy and the Terms.",
                new JSONObject().put("Terms", "http://127.0.0.1/terms").put("Privacy Policy", "http://127.0.0.1/privacy")
                        .put("Missing", "http://127.0.0.1/missing"));
        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // The <b> tags are parsed away. "Terms" is linked in both places, 0-5 and 45-50, and
        // "Privacy Policy" at 22-36. "Missing" gets no span because it does not appear in the
        // text.
        assertEquals("Terms first. Read the Privacy Policy and the Terms.", text.toString());
        assertEquals("[0-5, 22-36, 45-50]", ranges(text, ClickableSpan.class).toString());
        assertEquals(ranges(text, ClickableSpan.class), ranges(text, ForegroundColorSpan.class));

        ClickableSpan privacy = text.getSpans(22, 23, ClickableSpan.class)[0];
        privacy.onClick(content);
        // The click starts MyWebView with an intent. Building that activity shows its WebView, the
        // first child of web_container, loading the key's URL.
        MyWebView page = Robolectric.buildActivity(MyWebView.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.web_container)).getChildAt(0);
        assertEquals("http://127.0.0.1/privacy", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void agreeWritesTheAgreementFileBeforeTheCallback() {
        PrivacyDialog dialog = show("Agree?", null);
        dialog.findViewById(R.id.agree).performClick();
        // The file already exists when the callback runs, and the dialog then closes.
        assertEquals("[true]", agreedWithFile.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refuseFinishesTheActivityAndEndsTheProcess() {
        PrivacyDialog dialog = show("Agree?", null);
        // Refuse finishes the activity and kills the process without running the callback.
        assertTrue(TestSupport.reachesExit(() -> dialog.findViewById(R.id.refuse).performClick()));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(agreedWithFile.isEmpty());
    }
}
