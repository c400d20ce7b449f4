package start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

import standin.AccountServer;

/**
 * The start command: Robolectric creates the manifest's Application, this starts the launcher (or the activity
 * given as -Dstart.activity=CLASS, or the intent action -Dstart.action=ACTION, with the string extras
 * -Dstart.extras=key=value,...), runs the step script -Dstart.script=FILE (one step a line: "type ID TEXT",
 * "click ID", "click \"text\"", "back", "allow" (a permission prompt), "answer FILE|URI" (another app's answer), "wait MS", "start CLASS|ACTION|URI [key=value ...] [URI]", "signed-out-elsewhere" (another device signs the older sign-in out), "screen-lock" (the device gets a screen lock), "find-phone" (the device's find-phone app is on), "pass-page ACCOUNT" (the web view's verification page passed with the code sent to ACCOUNT), "bridge METHOD JSON" (the page's script calls the web view's bridge; $ticket is pass-page's ticket, $?NAME the page address's parameter NAME); "#" starts a comment),
 * and after each step prints the visible texts and view ids of the current activity's window and writes a PNG
 * screenshot into -Dstart.out=DIR (default 001_com/target/start). The window is a tall phone's (qualifiers), so long
 * screens lay out whole. The account server stand-in runs on
 * loopback and the app's server addresses (-Daccount.base.url, -Duc.server.url) point at it. Robolectric's Conscrypt provider is off:
 * the stand-in of the vendor's TLS fork (stubs/, package org.conscrypt) would break it, and OkHttp would pick it. The
 * work the app enqueues for its job services runs, as a device's job scheduler runs it (host.WorkingJobScheduler).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h1280dp", shadows = {host.WorkingJobScheduler.class, host.ManagedDialogs.class, host.LoadingWebView.class})
public class AppStart {

    private static AccountServer server;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Each open activity that was started for a result: the activity that asked and the intent it started. */
    private final java.util.Map<Activity, Object[]> askedBy = new java.util.HashMap<>();
    /** The last intent that left the app asking for a result, and the activity that asked: "answer" answers it. */
    private Object[] leftForResult;
    private Activity resumed;
    private File out;
    private int step;
    private String lastToast;
    private String lastScript;
    /** The ticket of the verification page that the last pass-page step passed. */
    private String ticket;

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
        // the device's FIDO2 authenticator, a system app's service (stand-in)
        host.Fido2Device.install(app);
        // the device's shared storage is mounted, as a phone's is
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // -Dstart.apps=PACKAGE:VERSIONCODE,...: other apps installed on the device (the cloud app, for example)
        for (String installed : System.getProperty("start.apps", "").split(",")) {
            if (installed.contains(":")) {
                android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
                info.packageName = installed.substring(0, installed.indexOf(':')).trim();
                info.setLongVersionCode(Long.parseLong(installed.substring(installed.indexOf(':') + 1).trim()));
                shadowOf(app.getPackageManager()).installPackage(info);
            }
        }
        // -Dstart.osversion=V13: the vendor OS version property (its name blanked, so read as "") answers, and the
        // device reads as domestic (DeviceInfo2.isOverseas), as passkeys need
        if (System.getProperty("start.osversion") != null) {
            org.robolectric.shadows.ShadowSystemProperties.override("", System.getProperty("start.osversion"));
        }
        // -Dstart.sim=NUMBER: a SIM (MCC 460, whose calling code the stand-in knows) with that number, phone state allowed
        if (System.getProperty("start.sim") != null) {
            com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivitySimTest.putSim(app, server, System.getProperty("start.sim"));
        }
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

        String target = System.getProperty("start.activity", "");
        Intent first = intentFor(app, target.isEmpty() ? System.getProperty("start.action") : target,
                System.getProperty("start.extras", "").split(","));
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
                idle(0);
                follow();
            } catch (Exception | LinkageError | AssertionError e) {
                // the exception and its causes, with the frames of the app's own code
                for (Throwable t = e; t != null; t = t.getCause()) {
                    System.out.println((t == e ? "[step failed] " : "  caused by: ") + t);
                    for (StackTraceElement f : t.getStackTrace()) {
                        if (!f.getClassName().matches("(java|javax|jdk|sun|android|androidx|kotlin|kotlinx|dalvik|libcore"
                                + "|com\\.android|com\\.google|org\\.robolectric|org\\.junit|org\\.apache\\.maven|start)\\..*")) {
                            System.out.println("    at " + f);
                        }
                    }
                }
            }
            if (stack.isEmpty()) {
                System.out.println("==== step " + step + ": " + line + " | the last activity finished; the script ends");
                break;
            }
            show(line);
        }
    }

    /**
     * The intent another app (or the system) would send for target: an activity's CLASS, an intent ACTION, a URI (a VIEW
     * link), or the manifest's launcher when null; with the string extras "key=value".
     */
    private Intent intentFor(Application app, String target, String[] extras) {
        Intent intent;
        if (target == null || target.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else if (target.contains(":")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        } else {
            try {
                intent = new Intent(app, Class.forName(target.startsWith(".") ? app.getPackageName() + target : target));
            } catch (ClassNotFoundException e) {
                intent = new Intent(target);
            }
        }
        for (String extra : extras) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq).trim(), extra.substring(eq + 1).trim());
            } else if (extra.contains(":")) {
                // a link that another app sends to the activity by its class
                intent.setData(Uri.parse(extra.trim()));
            }
        }
        if (intent.getComponent() != null) {
            return intent;
        }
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
        // setup() without visible(), whose two idles have no bound: the window is added and shown as visible() does,
        // and the bounded idle lays it out
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create().start()
                .postCreate(null).resume();
        Activity activity = controller.get();
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(activity, "makeVisible");
        controller.topActivityResumed(true);
        stack.push(controller);
        idle(0);
        return activity;
    }

    /** Starts what the current activity started, and closes the activities that finished. */
    private void follow() throws ClassNotFoundException {
        for (int guard = 0; guard < 10 && !stack.isEmpty(); guard++) {
            Activity current = stack.peek().get();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // the same start's request code (each start records one, -1 where no result is asked)
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = next == null ? null
                    : shadowOf(current).getNextStartedActivityForResult();
            if (next != null) {
                ComponentName c = next.getComponent();
                if (c == null) {
                    ResolveInfo ri = current.getPackageManager().resolveActivity(next, 0);
                    c = ri == null ? null : new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                }
                if (c != null && c.getPackageName().equals(current.getPackageName())) {
                    // a single-top start (its flag or the manifest's launch mode) of the activity on top reaches that one as a new intent, as on a device:
                    // paused, given the intent, resumed
                    ResolveInfo declared = current.getPackageManager().resolveActivity(new Intent().setComponent(c), 0);
                    if (((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || declared != null
                            && declared.activityInfo.launchMode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE)
                            && c.getClassName().equals(current.getClass().getName())) {
                        System.out.println("[start] new intent to the top activity: " + c.getClassName());
                        stack.peek().pause().newIntent(new Intent(next).setComponent(c)).resume();
                        continue;
                    }
                    System.out.println("[start] activity started: " + c.getClassName());
                    Activity started = launch(new Intent(next).setComponent(c));
                    if (asked != null && asked.requestCode >= 0) {
                        askedBy.put(started, new Object[]{current, next});
                    }
                    continue;
                }
                System.out.println("[start] intent left the app: " + next + (next.getExtras() != null ? " " + next.getExtras() : ""));
                if (asked != null && asked.requestCode >= 0) {
                    leftForResult = new Object[]{current, next};
                }
            }
            if (current.isFinishing()) {
                System.out.println("[start] activity finished: " + current.getClass().getName());
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                // its result goes to the activity that asked for it, before that one resumes
                Object[] asker = askedBy.remove(current);
                if (asker != null && !((Activity) asker[0]).isDestroyed()) {
                    shadowOf((Activity) asker[0]).receiveResult((Intent) asker[1], shadowOf(current).getResultCode(),
                            shadowOf(current).getResultIntent());
                }
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
                // the page below loads again on its resume (off the main thread): its answers come before it is shown
                idle(500);
                continue;
            }
            break;
        }
    }

    private void run(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        Activity a = current();
        switch (w[0].toLowerCase(Locale.ROOT)) {
            case "type": {
                // the view with that id, or the first EditText inside it (a card input view's unnamed field)
                View v = Objects.requireNonNull(find(a, x -> w[1].equals(idName(x, x.getId()))), "no visible view " + w[1]);
                if (!(v instanceof TextView)) {
                    v = Objects.requireNonNull(find(v, x -> x instanceof EditText), "no EditText inside " + w[1]);
                }
                String text = w.length > 2 ? unquote(w[2]) : "";
                v.requestFocus();
                ((TextView) v).setText(text);
                break;
            }
            case "click": {
                String what = line.substring(line.indexOf(' ') + 1).trim();
                // the item with that title or id of a visible toolbar's menu (overflow items too), as its button would
                MenuItem[] item = new MenuItem[1];
                View bar = find(a, x -> x instanceof Toolbar && (item[0] = menuItem((Toolbar) x, what)) != null);
                if (bar != null) {
                    ((Toolbar) bar).getMenu().performIdentifierAction(item[0].getItemId(), 0);
                    break;
                }
                String text = what.startsWith("\"") ? unquote(what) : null;
                View v = Objects.requireNonNull(find(a, x -> text != null ? x instanceof TextView
                        && text.equals(String.valueOf(((TextView) x).getText())) : what.equals(idName(x, x.getId()))),
                        "no visible view or toolbar menu item " + what);
                while (!v.isClickable() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                if (!v.isClickable() && v.getParent() instanceof AdapterView) {
                    // a row of a list (a dialog's choices): the list's item click
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else {
                    v.performClick();
                }
                break;
            }
            case "start": {
                String[] words = line.split("\\s+");
                launch(intentFor(a.getApplication(), words[1], Arrays.copyOfRange(words, 2, words.length)));
                break;
            }
            case "allow": {
                // the system's permission prompt, answered as a user who allows what the screen last asked
                String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
                shadowOf(a.getApplication()).grantPermissions(asked);
                a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
                break;
            }
            case "answer": {
                // the other app that the last intent leaving the app went to answers RESULT_OK with the file (a path
                // relative to the output folder, such as a screenshot) or URI, as a gallery answers with a picture
                Objects.requireNonNull(leftForResult, "no intent left the app for a result");
                Uri data = w[1].contains(":") ? Uri.parse(w[1]) : Uri.fromFile(new File(out, w[1]).getAbsoluteFile());
                // a gallery that crops writes the picture where the intent asks for it (EXTRA_OUTPUT)
                Uri output = ((Intent) leftForResult[1]).getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
                if (output != null && "file".equals(data.getScheme())) {
                    try (java.io.OutputStream o = a.getContentResolver().openOutputStream(output)) {
                        Files.copy(new File(data.getPath()).toPath(), o);
                    } catch (IOException e) {
                        throw new java.io.UncheckedIOException(e);
                    }
                }
                shadowOf((Activity) leftForResult[0]).receiveResult((Intent) leftForResult[1], Activity.RESULT_OK, new Intent().setData(data));
                leftForResult = null;
                break;
            }
            case "bridge": {
                // the page's script in the screen's web view calls the app's bridge: METHOD with its JSON arguments
                // ($?NAME: the parameter NAME of the page's address); an older page's script (no WebExtJsBridge) calls
                // CLASS.METHOD through its prompt()
                android.webkit.WebView web = webView(a);
                String json = java.util.regex.Pattern.compile("\\$\\?(\\w+)").matcher(w.length > 2 ? w[2].replace("$ticket", String.valueOf(ticket)) : "{}")
                        .replaceAll(m -> java.util.regex.Matcher.quoteReplacement(String.valueOf(android.net.Uri.parse(web.getUrl()).getQueryParameter(m.group(1)))));
                if (shadowOf(web).getJavascriptInterface("WebExtJsBridge") == null) {
                    // the prompt's answer goes to the web view's (hidden) receiver, which takes it
                    android.webkit.JsPromptResult answer = org.robolectric.shadows.ShadowJsPromptResult.newInstance();
                    Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
                    org.robolectric.util.ReflectionHelpers.setField(answer, "mReceiver",
                            java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (o, m, x) -> null));
                    shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), "rainbow://" + w[1].replace(".", ":0/") + "?" + json, "", answer);
                    break;
                }
                com.platform.usercenter.sdk.verifysystembasic.observer.PassedVerifyPage.bridge(web, w[1], json, "start");
                break;
            }
            case "pass-page": {
                // the user passes the screen's verification page with the code the stand-in sent to ACCOUNT (the page
                // script's requests); a later bridge step's $ticket is the ticket it got (none when it fails)
                ticket = null;
                ticket = com.platform.usercenter.sdk.verifysystembasic.observer.PassedVerifyPage.ticket(server, w[1], webView(a));
                break;
            }
            case "signed-out-elsewhere":
                // another device of the account signs this device's older sign-in out (its primary token)
                server.signOutDevice(com.platform.usercenter.account.push.AccountInfoHelper.getAccountInfo().getAccountInfo().getPrimaryToken());
                break;
            case "find-phone":
                // the device's find-phone app is on: a sign-out asks for the password (host.FindPhoneApp)
                host.FindPhoneApp.install(a.getApplication());
                break;
            case "screen-lock":
                // the device's owner sets a screen lock: the system's check of it (the confirm-credential screen) is offered
                shadowOf(a.getSystemService(android.app.KeyguardManager.class)).setIsDeviceSecure(true);
                shadowOf(a.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);
                break;
            case "back":
                a.onBackPressed();
                break;
            case "wait":
                // an activity started during the wait starts then and gets the rest of it, as on a device
                for (long left = Long.parseLong(w[1]); left > 0; left -= 500) {
                    idle(Math.min(500, left));
                    follow();
                }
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

    /**
     * Runs the main looper's due work; with ms > 0 lets that much time pass, leaving background threads time too. It
     * ends after ms + 5 s of real time at most: work that posts itself again at once (frames) never lets a looper idle.
     */
    private void idle(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + (ms + 5000) * 1_000_000;
        for (long left = ms; ; left -= 50) {
            while (!main.isIdle() && System.nanoTime() < end) {
                main.runOneTask();
            }
            if (left <= 0 || System.nanoTime() >= end) {
                return;
            }
            try {
                Thread.sleep(Math.min(50, left));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(50, left)));
        }
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private List<View> roots(Activity a) {
        List<View> roots = new ArrayList<>();
        roots.add(a.getWindow().getDecorView());
        // every dialog still showing (a sheet may show over another, such as a permission sheet over a sign-in sheet),
        // but a finishing or destroyed activity's: a device removes its windows
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Activity owner = owner(d);
            if (d.isShowing() && d.getWindow() != null
                    && (owner == null || !owner.isFinishing() && !owner.isDestroyed())) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** The activity a dialog belongs to (its context, unwrapped), or null. */
    private static Activity owner(Dialog d) {
        Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /**
     * The activity's visible web view, whose page's script the bridge and pass-page steps stand for, or the older
     * verification container's, even while hidden (BaseVerifySysWebExtFragment shows it only once its page has finished
     * loading).
     */
    private android.webkit.WebView webView(Activity a) {
        Object older = a instanceof androidx.fragment.app.FragmentActivity
                ? ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("@webext_root_tag") : null;
        return (android.webkit.WebView) Objects.requireNonNull(older instanceof com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
                ? ((com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment) older).mWebView
                : find(a, x -> x instanceof android.webkit.WebView), "no visible web view");
    }

    /** The first visible view of the window or an open dialog that matches, or null. */
    private View find(Activity a, Predicate<View> matches) {
        List<View> roots = roots(a);
        // this activity's open dialogs first, the last shown on top: a dialog takes the tap, not the window it covers
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (owner(d) == a && roots.remove(d.getWindow().getDecorView())) {
                roots.add(0, d.getWindow().getDecorView());
            }
        }
        for (View root : roots) {
            View v = find(root, matches);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, Predicate<View> matches) {
        if (!v.isShown()) {
            return null;
        }
        if (matches.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), matches);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The visible item of the toolbar's menu named what (a quoted title or an id), or with what null the first, or null. */
    private static MenuItem menuItem(Toolbar bar, String what) {
        Menu menu = bar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && (what == null || what.equals("\"" + item.getTitle() + "\"")
                    || what.equals(idName(bar, item.getItemId())))) {
                return item;
            }
        }
        return null;
    }

    /** The resource entry name of id (a view's or a menu item's), or null. */
    private static String idName(View v, int id) {
        if (id == View.NO_ID || id == 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(id);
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
        // what the app last handed the visible page's script (a bridge call's answer; each one a new string)
        View web = find(a, x -> x instanceof android.webkit.WebView);
        String script = web == null ? null : shadowOf((android.webkit.WebView) web).getLastEvaluatedJavascript();
        if (script != null && script != lastScript) {
            sb.append("  [script] ").append(script).append('\n');
            lastScript = script;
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
        String id = idName(v, v.getId());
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
        if (v instanceof Toolbar && menuItem((Toolbar) v, null) != null) {
            // the toolbar's menu, overflow items included: "click \"title\"" or "click ID" reaches them
            Menu menu = ((Toolbar) v).getMenu();
            sb.append("  ".repeat(depth + 1)).append("[menu]");
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible()) {
                    sb.append(' ').append(item.getTitle() != null && item.getTitle().length() > 0
                            ? "\"" + item.getTitle() + "\"" : "#" + idName(v, item.getItemId()));
                }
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
