/*
 * Shows privacy text given as HTML in a dialog that can't be closed without a choice. Each
 * occurrence of every key in a JSON map becomes a blue link that opens the mapped URL in
 * MyWebView. Instances come only from Builder. Agreeing closes the dialog, creates an empty
 * "agreement" file in the app's files directory and then runs the callback; refusing finishes the
 * activity and ends the process. show sizes the window against the screen by orientation.
 */
package com.elledex.a8.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.yswl.wmsg103.yy3733.R;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyDialog extends AlertDialog {

    /**
     * Maps text to find in the content to the URL it should open; null or empty means no links.
     */
    private JSONObject keyJson;
    private final Activity activity;
    private Callback callback;
    private final String content;

    public interface Callback {
        void execute();
    }

    /**
     * Copies the builder's fields as they are, without checks; the activity is required because
     * show, both buttons and the links all use it.
     */
    private PrivacyDialog(PrivacyDialog.Builder builder) {
        super(builder.activity);
        this.activity = builder.activity;
        this.content = builder.content;
        this.callback = builder.callback;
        this.keyJson = builder.json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog_a8);
        // Back presses and outside taps can't close the dialog, so the user must press one of the
        // two buttons.
        setCancelable(false);
        // A transparent window, so only the layout's own background shows.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button refuse = findViewById(R.id.refuse);
        Button agree = findViewById(R.id.agree);

        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                // The file is created before the callback runs; createNewFile leaves an existing
                // file alone.
                CreateAgreementFile();
                if (callback != null) {
                    callback.execute();
                }
            }
        });
        try {
            initContentTv();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void initContentTv() throws JSONException {
        TextView contentTv = findViewById(R.id.content);
        Spanned contentSp = Html.fromHtml(content);
        // Setting the plain text first means it still shows if the link setup below throws and the
        // later setText is skipped.
        contentTv.setText(contentSp);//显示文本内容

        SpannableString spannableString = new SpannableString(contentSp);

        if(keyJson!=null && keyJson.length()>0){
            Iterator<String> keyIterator = keyJson.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                setClickableSpan(spannableString,key,keyJson.getString(key));
            }
        }
        // Without LinkMovementMethod the clickable spans would not react to taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        contentTv.setHighlightColor(Color.TRANSPARENT);//透明
        contentTv.setText(spannableString);
    }
    // 设置点击事件
    private void setClickableSpan(SpannableString ss, String msg,String openUrl) {
        // Scans left to right and resumes each search at the end of the last match, so every
        // non-overlapping occurrence gets a link. For example, msg "Terms" in "Terms ... Terms"
        // gets spans on both. The spans go on ss, which the caller then sets on the TextView.
        String text = ss.toString();
        int start = text.indexOf(msg);
        while (start >= 0) {
            int end = start + msg.length();
            ClickableSpan click = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // MyWebView reads this static URL in its onCreate, so it must be set before
                    // the activity starts.
                    MyWebView.SetUrl(openUrl);
                    Intent intent=new Intent(activity, MyWebView.class);
                    activity.startActivity(intent);
                }
            };
            ss.setSpan(click, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0000ff")), start, end, 0);
            start = text.indexOf(msg,end);
        }
    }
    /**
     * A fluent builder: each setter returns the builder itself, and build passes the fields on
     * without checking them.
     */
    public static final class Builder {
        private Activity activity;
        private String content;
        private Callback callback;
        private JSONObject json;

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder content(String val) {
            this.content = val;
            return this;
        }
        public Builder CallBack(Callback val) {
            this.callback = val;
            return this;
        }
        public Builder KeyUrlJson(JSONObject json) {
            this.json = json;
            return this;
        }

        public PrivacyDialog build() {
            return new PrivacyDialog(this);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait uses 80% of the display width and 60% of its height, so 1080x1920 gives
            // 864x1152. Landscape bases both on the height, so 1920x1080 gives 864 wide by 972
            // high.
            lp.width=(int)(d.getWidth()*0.8);
            lp.height=(int)(d.getHeight()*0.6);
        } else {
            lp.width = (int) (d.getHeight() * 0.8);
            lp.height = (int) (d.getHeight() * 0.9);
        }
        window.setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window take part in soft keyboard input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Creates an empty file at <files dir>/agreement; an IOException is only printed.
     */
    void CreateAgreementFile() {
        File myFile = new File(activity.getFilesDir().toString() + "/agreement");
        try {
            myFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
