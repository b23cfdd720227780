/*
 * Plays a scripted device session under Robolectric. run copies the files from launch.files into
 * Download/, builds the starting intent, and starts the activity. For each step of launch.steps it
 * then calls perform, then settle, then dump. A deque of ActivityControllers mirrors the back
 * stack: settle pushes activities the app starts in its own package, and pops finishing ones,
 * passing their results to the activity below. An intent leaving the app is kept in outside and
 * asker until a result step answers it. Views are found through roots, which lists popup windows,
 * the shown dialog and the top activity's decor view, top first.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import documents.ExternalStorageDocuments;

import testsupport.Device;

/**
 * The app's start: Robolectric plays the device. Not a test (Surefire's default includes leave it out); run it as
 * {@code mvn -q test -Dtest=LaunchApp -Dlaunch.steps="..."} (see README). It copies the files of launch.files into
 * the device's shared storage (Download/), starts the LAUNCHER activity of the manifest (or launch.activity with
 * launch.action, launch.data and launch.extras, as another app would), then runs the steps of launch.steps, one
 * after the other, printing the screen after each and, with -Drobolectric.graphicsMode=NATIVE, writing a PNG of it
 * to target/screenshots/. After each step the clock runs on and frames are drawn, so that animations end as on the
 * device; a screen that the app starts outside itself for a result, and a permission request, wait for a step that
 * answers them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /**
     * The head of the deque is the shown activity; push, peek and pop all work at the head.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * A counter that prefixes screenshot names, so the files sort in the order they were taken.
     */
    private int shot;
    /** The activity started outside the app, and the one that started it, waiting for a result step. */
    private Intent outside;
    private Activity asker;
    /**
     * The last permission request grant answered, compared by identity so that a repeated grant
     * step does not deliver the same request twice.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        // View animations run as the frames are drawn, and end in the view (Robolectric's own runner tells it nothing).
        ShadowView.setUseRealViewAnimations(true);
        // split drops empty pieces, so an unset property copies nothing.
        for (String path : split(System.getProperty("launch.files", ""), ",")) copyIn(path);
        Intent intent = startIntent();
        // A null intent means there is no activity to start, and the run ends before any step.
        if (intent == null) return;
        start(intent);
        dump("launch");
        for (String step : split(System.getProperty("launch.steps", ""), ";")) {
            System.out.println("step " + step + " -> " + perform(step.trim()));
            // Settling before dumping makes the printed screen show the step's finished work and
            // any screen it opened.
            settle();
            dump(step.trim());
        }
    }

    /** Copies a file into the device's shared storage, Download/. */
    private static File copyIn(String path) throws Exception {
        File source = new File(path);
        File copy = Device.download(source.getName());
        // Creates Download/ if it does not exist yet; REPLACE_EXISTING lets a rerun overwrite an
        // earlier copy.
        copy.getParentFile().mkdirs();
        Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.out.println("copied " + path + " to " + copy.getParent());
        return copy;
    }

    private Intent startIntent() {
        String name = System.getProperty("launch.activity", "");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (name.isEmpty()) {
            // Setting the package limits the query to this app's own LAUNCHER activities; if there
            // are several, the first match is used.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                System.out.println("the manifest names no LAUNCHER activity");
                return null;
            }
            name = found.get(0).activityInfo.name;
        }
        try {
            // Loading the class by name checks that the activity exists in the test classpath
            // before anything is built from it.
            Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("activity " + name + " is not in the build yet; the start stops here");
            return null;
        }
        // The action defaults to MAIN unless launch.action names another, as another app's intent
        // would.
        Intent intent = new Intent(System.getProperty("launch.action", Intent.ACTION_MAIN));
        intent.setComponent(new ComponentName(pkg, name));
        String data = System.getProperty("launch.data", "");
        if (!data.isEmpty()) {
            intent.setDataAndType(data.contains(":") ? Uri.parse(data) : Uri.fromFile(new File(data)), "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        for (String extra : split(System.getProperty("launch.extras", ""), ",")) {
            // The limit of 2 splits only at the first "=", so a value may itself contain "=";
            // every extra is put as a string.
            String[] kv = extra.split("=", 2);
            intent.putExtra(kv[0], kv[1]);
        }
        System.out.println("launching " + intent);
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component; the cast is unchecked, so a non-Activity
        // class fails only when buildActivity uses it.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume; the pushed controller becomes top.
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle();
    }

    private Activity top() {
        // Only valid after start has pushed the first controller, since peek on an empty deque
        // returns null.
        return stack.peek().get();
    }

    /**
     * Runs the main looper and the app's background work until nothing is left to do, with the clock running on and
     * frames drawn (a second of them) so that animations end, then follows new screens.
     */
    private void settle() throws ClassNotFoundException {
        // Twenty rounds of idling with a real 50 ms sleep between them, about a second in total,
        // give background threads time to post their results, which the next idle then runs.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        }
        // Advances the clock a second, drawing frames, so that slides and view animations finish.
        frames(1000);
        // getNextStartedActivity consumes the intent it returns, so each settle handles at most
        // one newly started screen.
        Intent next = shadowOf(top()).getNextStartedActivity();
        if (next != null) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // An intent aimed at this package is an in-app screen: the current activity is paused
            // and stopped, and start pushes and settles the new one, recursively.
            if (next.getComponent() != null && pkg.equals(next.getComponent().getPackageName())) {
                stack.peek().pause().stop();
                start(next);
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                System.out.println("asks for permission (grant:NAME allows it): "
                        + Arrays.toString(next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
            } else {
                // Any other intent has left the app; it is kept, together with the activity that
                // started it, until a result step answers.
                System.out.println("started outside the app: " + next);
                outside = next;
                asker = top();
            }
        }
        // The bottom activity is never popped. Each finishing activity above it is destroyed, the
        // one below is restarted and resumed, and it receives the finished one's result code and
        // intent. The idle then runs work posted from that result.
        while (stack.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            done.pause().stop().destroy();
            stack.peek().restart().resume();
            shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
                    shadowOf(done.get()).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Draws a frame of each shown window every 16 ms of the clock, for MS of it: as the device, where scrolls (the
     * drawer's slide) and view animations (pull to refresh) advance as frames are drawn.
     */
    private void frames(long ms) {
        // Runs in 16 ms steps, so 1000 ms gives 63 frames (t = 0, 16, ..., 992).
        for (long t = 0; t < ms; t += 16) {
            for (View root : roots()) {
                // Windows without a size are skipped, since a bitmap cannot be created with a zero
                // dimension.
                if (root.getWidth() == 0 || root.getHeight() == 0) continue;
                Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
                // Sets the attach info's drawing time to the current uptime, so that animations
                // timed by the drawing time advance with the clock.
                if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            // Advancing the looper 16 ms runs callbacks that fall due, such as scroller updates,
            // between frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Steps: click:NAME, longclick:NAME (a view id or a shown text), type:ID=TEXT, submit:ID, menu:ID (or a number),
     * nav, row:ID=N, longrow:ID=N, longpress:ID=X,Y, pull:ID, result:OK=doc:PATH|tree:PATH|URI, result:CANCEL,
     * grant:PERMISSION, addfile:PATH, scanned:NAME, back, wait[:MS].
     */
    private Object perform(String step) throws Exception {
        // Only the first ":" splits, so an argument may contain more, as in result:OK=doc:PATH;
        // the returned value is what run prints.
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "click":
                return find(arg).performClick();
            case "longclick":
                return find(arg).performLongClick();
            case "type": {
                String[] kv = arg.split("=", 2);
                EditText field = (EditText) find(kv[0]);
                field.setText(kv[1]);
                return field.getText();
            }
            case "submit":
                ((TextView) find(arg)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                return true;
            case "menu":
                return pickMenu(arg);
            case "nav":
                return navigationButton().performClick();
            case "row":
            case "longrow": {
                String[] kv = arg.split("=", 2);
                View list = find(kv[0]);
                int n = Integer.parseInt(kv[1]);
                View row = row(list, n);
                // A plain row click on an AbsListView goes through performItemClick, so the list's
                // item-click listener runs. Long rows and RecyclerView rows are clicked on the row
                // view itself.
                if (list instanceof AbsListView && parts[0].equals("row")) {
                    return ((AbsListView) list).performItemClick(row, n, ((AbsListView) list).getItemIdAtPosition(n));
                }
                return parts[0].equals("row") ? row.performClick() : row.performLongClick();
            }
            case "longpress": {
                String[] kv = arg.split("=", 2);
                String[] xy = kv[1].split(",");
                View view = find(kv[0]);
                long down = SystemClock.uptimeMillis();
                // Coordinates are relative to the view. A second of frames between down and up
                // outlasts the long-press timeout.
                touch(view, MotionEvent.ACTION_DOWN, down, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                frames(1000);
                return touch(view, MotionEvent.ACTION_UP, down, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            }
            case "pull": {
                View view = find(arg);
                float x = view.getWidth() / 2f;
                // Starts at the horizontal centre and at most 20 px from the top, then makes ten
                // moves of a twentieth of the height each, with a frame between them. For a height
                // of 600, y starts at 20, moves through 50, 80, ..., 320, and lifts at 320.
                float y = Math.min(20, view.getHeight() / 10f);
                long down = SystemClock.uptimeMillis();
                touch(view, MotionEvent.ACTION_DOWN, down, x, y);
                for (int i = 1; i <= 10; i++) {
                    frames(16);
                    touch(view, MotionEvent.ACTION_MOVE, down, x, y + i * view.getHeight() / 20f);
                }
                return touch(view, MotionEvent.ACTION_UP, down, x, y + view.getHeight() / 2f);
            }
            case "result":
                return answer(arg);
            case "grant":
                return grant(arg);
            case "addfile":
                return copyIn(arg);
            case "scanned":
                // Broadcasts a media-scanner intent for the named file in Download/, as the system
                // does after a file arrives.
                RuntimeEnvironment.getApplication().sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(Device.download(arg))));
                return true;
            case "back": {
                Dialog dialog = shownDialog();
                // Back goes to the topmost shown dialog first, and to the activity only when no
                // dialog is showing.
                if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                return true;
            }
            case "wait":
                // Sleeps in real time, not on the looper's clock, so background threads get time;
                // the default is one second.
                Thread.sleep(arg.isEmpty() ? 1000 : Long.parseLong(arg));
                return true;
            default:
                // An unknown step throws, which ends the run.
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** A touch at X,Y of the view, as the device delivers it: to the window, at the point's place in it. */
    private static boolean touch(View view, int action, long down, float x, float y) {
        int[] at = new int[2];
        // The view's offset in its window converts view-relative coordinates to window ones, so
        // the root dispatches the event as the window would.
        view.getLocationInWindow(at);
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0);
        try {
            return view.getRootView().dispatchTouchEvent(event);
        } finally {
            // Recycling in finally returns the event to the pool even when dispatch throws.
            event.recycle();
        }
    }

    /** The navigation button (the drawer's, or the up arrow) of the shown toolbar. */
    private View navigationButton() {
        for (View root : roots()) {
            for (View v : all(root)) {
                if (!(v instanceof Toolbar) || !v.isShown()) continue;
                Toolbar toolbar = (Toolbar) v;
                for (int i = 0; i < toolbar.getChildCount(); i++) {
                    View child = toolbar.getChildAt(i);
                    // The toolbar's navigation button is the ImageButton child whose drawable is
                    // the same object as the navigation icon. The null check stops a button
                    // without a drawable from matching when there is no icon.
                    if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()
                            && toolbar.getNavigationIcon() != null) {
                        return child;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no navigation button shown");
    }

    /** Answers the activity started outside the app for a result, as the system's picker does. */
    private Object answer(String arg) {
        // A result step is only valid while an outside intent is pending.
        if (outside == null) throw new IllegalStateException("nothing outside the app waits for a result");
        Intent data = null;
        if (arg.startsWith("OK=")) {
            String picked = arg.substring(3);
            Uri uri;
            if (picked.startsWith("doc:")) {
                // A doc: path becomes a document id under the primary root; for example,
                // doc:Download/a.pdf gives the id "primary:Download/a.pdf".
                uri = DocumentsContract.buildDocumentUri(ExternalStorageDocuments.AUTHORITY, "primary:" + picked.substring(4));
            } else if (picked.startsWith("tree:")) {
                // The folder is created under external storage before its tree URI is built, so
                // the app finds a real directory.
                new File(Environment.getExternalStorageDirectory(), picked.substring(5)).mkdirs();
                uri = ExternalStorageDocuments.treeUri(picked.substring(5));
            } else {
                uri = Uri.parse(picked);
            }
            data = new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Anything other than OK=..., such as CANCEL, leaves data null and is delivered as
        // RESULT_CANCELED.
        shadowOf(asker).receiveResult(outside, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        // Clearing outside makes a second result step fail instead of answering the same screen
        // twice.
        outside = null;
        return data;
    }

    /** The user allows PERMISSION: it is granted, and the app's pending request is answered. */
    private Object grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null || request == answered) return "no request pending";
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Each requested permission is checked again after the grant, so only those actually
            // granted report PERMISSION_GRANTED.
            results[i] = top().checkSelfPermission(request.requestedPermissions[i]);
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The return reports only whether the first requested permission was granted.
        return results[0] == PackageManager.PERMISSION_GRANTED;
    }

    private boolean pickMenu(String name) {
        // An all-digit name is used as a numeric id; anything else is looked up as an id resource
        // name.
        int id = name.matches("\\d+") ? Integer.parseInt(name) : id(name);
        for (View root : roots()) {
            for (View v : all(root)) {
                if (v instanceof Toolbar && ((Toolbar) v).getMenu().findItem(id) != null) {
                    MenuItem item = ((Toolbar) v).getMenu().findItem(id);
                    // performIdentifierAction returns true when the menu handled the item;
                    // otherwise the activity's onOptionsItemSelected gets a chance.
                    return ((Toolbar) v).getMenu().performIdentifierAction(id, 0) || top().onOptionsItemSelected(item);
                }
            }
        }
        // When no shown toolbar has the item, it goes through the activity's options menu.
        return shadowOf(top()).clickMenuItem(id);
    }

    private View row(View list, int n) {
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            // Scrolling first and idling lets the RecyclerView lay out and bind position n;
            // findViewHolderForAdapterPosition is null for positions that are not laid out.
            recycler.scrollToPosition(n);
            shadowOf(Looper.getMainLooper()).idle();
            return recycler.findViewHolderForAdapterPosition(n).itemView;
        }
        AbsListView listView = (AbsListView) list;
        // Only visible rows exist as children. With first visible position 3 and n = 5, the row is
        // child 2.
        return listView.getChildAt(n - listView.getFirstVisiblePosition());
    }

    private int id(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        // getIdentifier returns 0 when there is no id resource by that name.
        if (id == 0) throw new IllegalArgumentException("no id " + name);
        return id;
    }

    /** A view of the top dialog or activity by id name, else a shown view whose text or description is NAME. */
    private View find(String name) {
        // The first pass matches by id across all windows, top first; the text and description
        // pass runs only after no shown view has that id.
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        for (View root : roots()) {
            for (View v : all(root)) {
                if (id != 0 && v.getId() == id && v.isShown()) return v;
            }
        }
        for (View root : roots()) {
            for (View v : all(root)) {
                boolean named = v instanceof TextView && name.contentEquals(((TextView) v).getText());
                if (v.isShown() && (named || name.contentEquals(String.valueOf(v.getContentDescription())))) {
                    View clickable = v;
                    // Climbs to the nearest clickable ancestor, so a label inside a clickable row
                    // returns the row; the matched view is returned when no ancestor is clickable.
                    while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                        clickable = (View) clickable.getParent();
                    }
                    return clickable.isClickable() ? clickable : v;
                }
            }
        }
        throw new IllegalArgumentException("no shown view " + name);
    }

    private Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the end, so the most recently shown dialog that is still showing wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** The shown windows, the top one first: popup windows, a dialog, the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // WindowManagerGlobal keeps added windows in order of addition, so iterating backwards
        // puts the newest first. Only sub-window types are kept here, with the dialog and the
        // activity added after them.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
            boolean popup = type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
            if (popup && window.isShown()) roots.add(window);
        }
        Dialog dialog = shownDialog();
        if (dialog != null) roots.add(dialog.getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        // Breadth-first walk over a list that grows while it is read; the index loop reads the new
        // entries without a concurrent-modification error. Hidden views are included, and callers
        // check isShown.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int c = 0; c < group.getChildCount(); c++) views.add(group.getChildAt(c));
            }
        }
        return views;
    }

    private void dump(String label) throws Exception {
        System.out.println("---- " + label + " (activity " + top().getClass().getSimpleName() + ")");
        List<View> roots = roots();
        Dialog dialog = shownDialog();
        // Prints from the activity at the bottom up to the top window. A root that is neither the
        // last entry nor the dialog's decor view is a popup window.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (dialog != null && root == dialog.getWindow().getDecorView()) {
                System.out.println("---- dialog " + dialog.getClass().getSimpleName());
            } else if (i < roots.size() - 1) {
                System.out.println("---- popup window");
            }
            print(root, "");
        }
        // Only the latest toast is shown, so it may come from an earlier step.
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // A notification's tap target is shown as the component's class name, or as its action
            // when it has no component.
            Intent tap = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
            System.out.println("notification: \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\" tap opens "
                    + (tap == null ? "nothing" : tap.getComponent() != null ? tap.getComponent().getClassName() : tap.getAction()));
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // Screenshots are written only in NATIVE graphics mode. Names join a two-digit counter
            // and the label with runs of non-word characters turned into underscores: shot 3 of
            // "click:Save" becomes "03-click_Save".
            for (View root : roots) screenshot(root, String.format("%02d-%s", shot++, label.replaceAll("\\W+", "_")));
        }
    }

    private static void print(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() > 0) {
            try {
                // An id whose top byte is zero carries no package, so it is printed as a number;
                // other ids are printed by entry name, with the number as a fallback when the
                // lookup throws.
                line.append(" #").append(v.getId() >>> 24 == 0 ? v.getId() : v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                line.append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof TextView && ((TextView) v).getError() != null) {
            line.append(" error \"").append(((TextView) v).getError()).append('"');
        }
        if (v instanceof CompoundButton) line.append(((CompoundButton) v).isChecked() ? " (checked)" : " (not checked)");
        // Bounds are the view's left and top within its parent, followed by its width and height.
        line.append(String.format(" [%d,%d %dx%d]", v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()));
        if (!v.isShown()) line.append(" (hidden)");
        System.out.println(line);
        // Groups that are not VISIBLE are printed but not descended into, which keeps hidden
        // subtrees short.
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static void screenshot(View root, String name) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot " + out);
    }

    private static List<String> split(String value, String separator) {
        List<String> parts = new ArrayList<>();
        // The separator is a regular expression, as String.split uses; pieces are trimmed and
        // empty ones dropped, so " a;;b " gives [a, b].
        for (String part : value.split(separator)) {
            if (!part.trim().isEmpty()) parts.add(part.trim());
        }
        return parts;
    }
}
