package start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import standin.AccountServer;

/**
 * The start command: Robolectric creates the manifest's Application, this starts the launcher (or the activity
 * given as -Dstart.activity=CLASS, or the intent action -Dstart.action=ACTION), runs the step script
 * -Dstart.script=FILE (one step a line: "type ID TEXT", "click ID", "click \"text\"", "back", "wait MS"; "#" starts
 * a comment), and after each step prints the visible texts and view ids of the current activity's window and
 * writes a PNG screenshot into -Dstart.out=DIR (default 001_com/target/start). The account server stand-in runs on
 * loopback and the app's server addresses (-Daccount.base.url, -Duc.server.url) point at it. Robolectric's Conscrypt provider is off:
 * the stand-in of the vendor's TLS fork (stubs/, package org.conscrypt) would break it, and OkHttp would pick it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    private static AccountServer server;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Activity resumed;
    private File out;
    private int step;
    private String lastToast;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new AccountServer().start(Integer.getInteger("start.server.port", 0));
        System.setProperty("account.base.url", server.baseUrl());
        System.setProperty("uc.server.url", server.baseUrl());
        System.out.println("[start] account server stand-in at " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        // the device holds the server's envelope key (what its 222 answer gives) before the app's first encrypted request
        storage.RsaKeyStore.setNetRequestRsaPublicKey(app, java.util.HexFormat.of().formatHex(java.util.Base64.getDecoder().decode(server.envelopeKey())));
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { resumed = a; }
            @Override public void onActivityPaused(Activity a) { if (resumed == a) resumed = null; }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        String dir = System.getProperty("start.out");
        out = new File(dir != null ? dir : new File("001_com").isDirectory() ? "001_com/target/start" : "target/start");
        out.mkdirs();

        Intent first = firstIntent(app);
        System.out.println("[start] starting " + first);
        Activity activity = launch(first);
        assertSame("the first activity is resumed", activity, resumed);
        show("start");

        String script = System.getProperty("start.script");
        if (script == null || script.isEmpty()) {
            return;
        }
        File scriptFile = new File(script);
        if (!scriptFile.exists() && new File("..", script).exists()) {
            scriptFile = new File("..", script);
        }
        for (String raw : Files.readAllLines(scriptFile.toPath(), StandardCharsets.UTF_8)) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("[step] " + line);
            try {
                run(line);
            } catch (RuntimeException | AssertionError e) {
                System.out.println("[step failed] " + e);
            }
            idle(0);
            follow();
            if (stack.isEmpty()) {
                System.out.println("==== step " + step + ": " + line + " | the last activity finished; the script ends");
                break;
            }
            show(line);
        }
    }

    /** The intent the start opens: -Dstart.activity, -Dstart.action, or the manifest's launcher. */
    private Intent firstIntent(Application app) throws ClassNotFoundException {
        String cls = System.getProperty("start.activity");
        String action = System.getProperty("start.action");
        if (cls != null && !cls.isEmpty()) {
            return new Intent(app, Class.forName(cls.startsWith(".") ? app.getPackageName() + cls : cls));
        }
        Intent intent = action != null && !action.isEmpty() ? new Intent(action)
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        assertNotNull(found);
        if (found.isEmpty()) {
            throw new AssertionError("no activity of the manifest answers " + intent);
        }
        intent.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name));
        return intent;
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the activity " + intent.getComponent().getClassName() + " is not in the build", e);
        }
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.push(controller);
        idle(0);
        return controller.get();
    }

    /** Starts what the current activity started, and closes the activities that finished. */
    private void follow() throws ClassNotFoundException {
        for (int guard = 0; guard < 10 && !stack.isEmpty(); guard++) {
            Activity current = stack.peek().get();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                ComponentName c = next.getComponent();
                if (c == null) {
                    ResolveInfo ri = current.getPackageManager().resolveActivity(next, 0);
                    c = ri == null ? null : new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                }
                if (c != null && c.getPackageName().equals(current.getPackageName())) {
                    System.out.println("[start] activity started: " + c.getClassName());
                    launch(new Intent(next).setComponent(c));
                    continue;
                }
                System.out.println("[start] intent left the app: " + next);
            }
            if (current.isFinishing()) {
                System.out.println("[start] activity finished: " + current.getClass().getName());
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
                idle(0);
                continue;
            }
            break;
        }
    }

    private void run(String line) {
        String[] w = line.split("\\s+", 3);
        Activity a = current();
        switch (w[0].toLowerCase(Locale.ROOT)) {
            case "type": {
                View v = byId(a, w[1]);
                String text = w.length > 2 ? unquote(w[2]) : "";
                v.requestFocus();
                ((TextView) v).setText(text);
                break;
            }
            case "click": {
                String what = line.substring(line.indexOf(' ') + 1).trim();
                View v = what.startsWith("\"") ? byText(a, unquote(what)) : byId(a, what);
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                break;
            }
            case "back":
                a.onBackPressed();
                break;
            case "wait":
                idle(Long.parseLong(w[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    private Activity current() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no activity is open");
        }
        return stack.peek().get();
    }

    /** Runs the main looper's due work; with ms > 0 lets that much time pass, leaving background threads time too. */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long left = ms; left > 0; left -= 50) {
            try {
                Thread.sleep(Math.min(50, left));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
        }
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private List<View> roots(Activity a) {
        List<View> roots = new ArrayList<>();
        roots.add(a.getWindow().getDecorView());
        // every dialog still showing (a sheet may show over another, such as a permission sheet over a sign-in sheet)
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private View byId(Activity a, String id) {
        for (View root : roots(a)) {
            View v = find(root, id, null);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no visible view with id " + id);
    }

    private View byText(Activity a, String text) {
        for (View root : roots(a)) {
            View v = find(root, null, text);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no visible view with text \"" + text + "\"");
    }

    private static View find(View v, String id, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (id != null && id.equals(idName(v))) {
            return v;
        }
        if (text != null && v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), id, text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Prints the current window's visible views and writes its screenshot. */
    private void show(String title) throws IOException {
        Activity a = current();
        StringBuilder sb = new StringBuilder();
        sb.append("==== step ").append(step).append(": ").append(title).append(" | ").append(a.getClass().getName())
                .append(a == resumed ? " (resumed)" : "").append('\n');
        List<View> roots = roots(a);
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) {
                sb.append("  [dialog]\n");
            }
            dump(roots.get(i), 1, sb);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            sb.append("  [toast] ").append(toast).append('\n');
            lastToast = toast;
        }
        System.out.print(sb);
        View root = roots.get(0);
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View dialog : roots.subList(1, roots.size())) {
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            canvas.translate((w - dialog.getWidth()) / 2f, (h - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        File png = new File(out, String.format(Locale.ROOT, "step-%02d.png", step++));
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  [screenshot] " + png.getPath());
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
        if (id != null || (text != null && text.length() > 0) || (hint != null && hint.length() > 0)) {
            sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) {
                sb.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                sb.append(" \"").append(text).append('"');
            } else if (hint != null && hint.length() > 0) {
                sb.append(" hint=\"").append(hint).append('"');
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }
}
