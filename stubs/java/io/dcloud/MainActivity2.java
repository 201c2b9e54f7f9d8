// Stand-in for the uni-app SDK's host activity (io.dcloud.MainActivity2): onCreate runs the first-commit AppInitTask; when it finishes the screen shows which mini-program (and page) the host was asked for.
package io.dcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Started with an "appid" extra naming the mini-program. No mini-program engine runs here, so
 * after start-up the screen only names the appid.
 */
public class MainActivity2 extends Activity {

    /** Intent extra naming the mini-program to host. */
    public static final String EXTRA_APPID = "appid";
    /** Intent extra with the page to open in it (none: its start page). */
    public static final String EXTRA_PATH = "path";

    Context context;
    String appId;
    String mainPath;
    boolean initFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        new AppInitTask(this, savedInstanceState).run();
    }

    /** Takes the appid from the intent; an intent without one keeps the current appid. */
    static void handleIntent(MainActivity2 activity, Intent intent) {
        if (intent != null) {
            String id = intent.getStringExtra(EXTRA_APPID);
            if (id != null) {
                activity.appId = id;
            }
        }
    }

    static void runAfterInit(MainActivity2 activity, AppInitCallback callback) {
        callback.run();
    }

    void onInitFinished(Bundle savedInstanceState) {
        initFinished = true;
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        text.setText("小程序 " + (appId != null ? appId : "") + (path != null ? " " + path : ""));
        setContentView(text);
    }

    public String getAppId() {
        return appId;
    }

    public String getMainPath() {
        return mainPath;
    }

    public boolean isInitFinished() {
        return initFinished;
    }
}
