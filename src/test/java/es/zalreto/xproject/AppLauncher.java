package es.zalreto.xproject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import com.google.firebase.auth.FirebaseAuth;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a device would and writes what each opened screen shows; the host's part only.
 * Robolectric creates the manifest's Application (Vin) and runs its onCreate; the launcher then opens the
 * activity the launcher intent names (MainActivity), then each screen of {@code -Dlaunch.screen} (class names,
 * short or full, comma-separated, or {@code all} for every activity of the manifest) with the extras of
 * {@code -Dlaunch.extras} ({@code key=value}, typed as {@code key:int=1}, {@code :long}, {@code :boolean},
 * {@code :double}, {@code :float}) and of each {@code -Dlaunch.parcel.KEY=full.ClassName{json}} (a Parcelable extra
 * that Gson builds from the JSON), and each activity a screen starts. {@code -Dlaunch.user=email} starts with that
 * account created and signed in (the Firebase Auth stand-in), as on a device where the user signed in before. Each screen gives
 * {@code target/screens/NN-Name.png} (every window on it) and {@code NN-Name.txt} (its visible texts).
 * Not a test: its name is outside surefire's default includes, so it runs only when named:
 * {@code mvn -B -q test -Dtest=AppLauncher -Dlaunch.screen=...}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-hdpi")
public class AppLauncher {
    private final File out = new File("target/screens");
    private final List<String> failures = new ArrayList<>();
    private ActivityController<? extends Activity> top;
    private int count;
    private int followed;

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + " created");
        out.mkdirs();
        for (File f : out.listFiles()) f.delete();
        if (System.getProperty("launch.user") != null) {
            FirebaseAuth.getInstance().createUserWithEmailAndPassword(System.getProperty("launch.user"), "launch1");
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher);
        List<String> names = new ArrayList<>();
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            names.add(a.name);
        }
        for (String screen : System.getProperty("launch.screen", "").split(",")) {
            for (String name : names) {
                if (screen.equals("all") ? !name.equals(launcher.getComponent().getClassName())
                        : name.equals(screen) || name.endsWith("." + screen)) {
                    open(extras(new Intent().setClassName(app, name)));
                }
            }
        }
        assertTrue("crashed (see target/screens/*.crash.txt): " + failures, failures.isEmpty());
    }

    /**
     * Opens the activity the intent names over the one on top (which is paused and stopped), pictures the
     * windows it opened, then opens what it started (at most 20 such in a run).
     */
    private void open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        String file = String.format("%02d-%s", ++count, name.substring(name.lastIndexOf('.') + 1));
        Context app = RuntimeEnvironment.getApplication();
        List<View> below = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        try {
            if (top != null && !top.get().isFinishing()) top.pause().stop();
            top = null;
            top = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
            // what the app's background work posts back to the main thread, until it has been quiet for 1 s (5 s at most)
            for (int quiet = 0, i = 0; quiet < 10 && i < 50; i++) {
                Thread.sleep(100);
                if (shadowOf(Looper.getMainLooper()).isIdle()) quiet++;
                else { quiet = 0; shadowOf(Looper.getMainLooper()).idle(); }
            }
        } catch (Throwable e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            failures.add(file);
            Files.writeString(new File(out, file + ".crash.txt").toPath(), trace.toString());
            System.out.println(file + ": CRASH " + e);
        }
        StringBuilder texts = new StringBuilder();
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        windows.removeAll(below);
        windows.sort(Comparator.comparingInt(window -> ((WindowManager.LayoutParams) window.getLayoutParams()).type));
        DisplayMetrics display = app.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            if (window.getVisibility() != View.VISIBLE) continue;
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Math.round(params.dimAmount * 255) << 24);
            }
            Rect frame = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
            texts.append(params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "-- activity\n" : "-- window\n");
            collect(window, texts);
        }
        if (!windows.isEmpty()) {
            try (FileOutputStream png = new FileOutputStream(new File(out, file + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            Files.writeString(new File(out, file + ".txt").toPath(), texts.toString());
            System.out.println(file + (top != null && top.get().isFinishing() ? " (finishing)" : "") + ":\n" + texts);
        }
        Intent next;
        while ((next = shadowOf((android.app.Application) app).getNextStartedActivity()) != null && followed++ < 20) {
            if (next.getComponent() == null) next.setComponent(next.resolveActivity(app.getPackageManager()));
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
            } else {
                System.out.println("started outside the app: " + next);
            }
        }
    }

    /** The texts a person sees: shown TextViews on the screen, and the hint of an empty field. */
    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) texts.append(text.getText()).append('\n');
            else if (view instanceof EditText && text.getHint() != null) texts.append('(').append(text.getHint()).append(")\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static Intent extras(Intent intent) throws Exception {
        for (String name : System.getProperties().stringPropertyNames()) {
            if (!name.startsWith("launch.parcel.")) continue;
            // -Dlaunch.parcel.KEY=full.ClassName{json}: a Parcelable extra, built by Gson from its JSON
            String value = System.getProperty(name);
            int json = value.indexOf('{');
            intent.putExtra(name.substring("launch.parcel.".length()),
                    (android.os.Parcelable) new com.google.gson.Gson().fromJson(value.substring(json), Class.forName(value.substring(0, json))));
        }
        for (String extra : System.getProperty("launch.extras", "").split(",")) {
            if (extra.isEmpty()) continue;
            String[] kv = extra.split("=", 2);
            String[] key = kv[0].split(":", 2);
            String type = key.length > 1 ? key[1] : "";
            switch (type) {
                case "int": intent.putExtra(key[0], Integer.parseInt(kv[1])); break;
                case "long": intent.putExtra(key[0], Long.parseLong(kv[1])); break;
                case "boolean": intent.putExtra(key[0], Boolean.parseBoolean(kv[1])); break;
                case "double": intent.putExtra(key[0], Double.parseDouble(kv[1])); break;
                case "float": intent.putExtra(key[0], Float.parseFloat(kv[1])); break;
                default: intent.putExtra(key[0], kv[1]);
            }
        }
        return intent;
    }
}
