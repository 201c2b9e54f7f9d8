/*
 * Boots the app under Robolectric from a command line. main passes the target through a system
 * property and runs the single test. The test starts the backend, works out a first Intent and
 * follows up to five chained activity starts. It then prints the last activity's view tree to
 * stdout and draws its decor view into a PNG. The exit code tells whether the test passed.
 */
package com.alteno.renrentong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.AppBackend;

/**
 * Starts the app under Robolectric as Android does: the manifest's Application, then its launcher
 * activity (or the activity class or ARouter path given as the argument), follows the activities
 * that it starts, prints the visible screen and writes it to target/screen.png. The backend
 * stand-in runs on 127.0.0.1:18080 meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader: the argument goes over as a property.
        System.setProperty("start.target", args.length > 0 ? args[0] : "");
        // Running through JUnit lets the Robolectric runner set up its sandbox; each failure
        // prints its stack trace to stderr.
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        String target = System.getProperty("start.target", "");
        Intent intent;
        // A leading slash marks an ARouter path; the Intent it starts is read back from the
        // application's shadow, and if nothing was started it is null and the loop opens nothing.
        if (target.startsWith("/")) {
            ARouter.getInstance().build(target).navigation(app);
            intent = shadowOf(app).getNextStartedActivity();
        } else if (!target.isEmpty()) {
            // Any other non-empty argument must be a fully qualified activity class name;
            // Class.forName throws if no such class is found.
            intent = new Intent(app, Class.forName(target));
        } else {
            // With no argument, the package's launcher activity is resolved from the manifest, the
            // same match a tap on the app icon uses.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
            if (launcher == null) {
                throw new IllegalStateException("the manifest has no launcher activity; name one as the argument");
            }
            intent = main.setClassName(app, launcher.activityInfo.name);
        }
        Activity activity = null;
        // Follow the activities that each screen starts (a splash going on to the main screen).
        for (int i = 0; i < 5 && intent != null && intent.getComponent() != null; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start " + cls.getName());
            // setup runs create, start, resume and visible. idleFor then moves the main looper
            // five seconds ahead, so delayed starts such as a splash timer fire before the next
            // Intent is read.
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (activity == null) {
            throw new IllegalStateException("nothing to open for " + target);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen of " + activity.getClass().getName() + ":");
        print(root, activity.getResources(), "  ");
        // At least 1 by 1 pixel, because createBitmap throws on zero width or height when the
        // window was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void print(View view, Resources res, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // An ID with no resource entry name, such as a generated one, is printed in hex
            // instead.
            try {
                line.append(" #").append(res.getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), res, indent + "  ");
            }
        }
    }
}
