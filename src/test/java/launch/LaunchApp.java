package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: Robolectric plays the device. Not a test (Surefire's default includes leave it out); run it as
 * {@code mvn -q test -Dtest=LaunchApp -Dlaunch.steps="..."} (see README). It copies the files of launch.files into
 * the device's shared storage (Download/), starts the LAUNCHER activity of the manifest (or launch.activity with
 * launch.action, launch.data and launch.extras, as another app would), then runs the steps of launch.steps, one
 * after the other, printing the screen after each and, with -Drobolectric.graphicsMode=NATIVE, writing a PNG of it
 * to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;

    @Test
    public void run() throws Exception {
        for (String path : split(System.getProperty("launch.files", ""), ",")) {
            File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            File source = new File(path);
            Files.copy(source.toPath(), new File(dir, source.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("copied " + path + " to " + dir);
        }
        Intent intent = startIntent();
        if (intent == null) return;
        start(intent);
        dump("launch");
        for (String step : split(System.getProperty("launch.steps", ""), ";")) {
            System.out.println("step " + step + " -> " + perform(step.trim()));
            settle();
            dump(step.trim());
        }
    }

    private Intent startIntent() {
        String name = System.getProperty("launch.activity", "");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                System.out.println("the manifest names no LAUNCHER activity");
                return null;
            }
            name = found.get(0).activityInfo.name;
        }
        try {
            Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("activity " + name + " is not in the build yet; the start stops here");
            return null;
        }
        Intent intent = new Intent(System.getProperty("launch.action", Intent.ACTION_MAIN));
        intent.setComponent(new ComponentName(pkg, name));
        String data = System.getProperty("launch.data", "");
        if (!data.isEmpty()) {
            intent.setDataAndType(data.contains(":") ? Uri.parse(data) : Uri.fromFile(new File(data)), "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        for (String extra : split(System.getProperty("launch.extras", ""), ",")) {
            String[] kv = extra.split("=", 2);
            intent.putExtra(kv[0], kv[1]);
        }
        System.out.println("launching " + intent);
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle();
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Runs the main looper and the app's background work until nothing is left to do, then follows new screens. */
    private void settle() throws ClassNotFoundException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Intent next = shadowOf(top()).getNextStartedActivity();
        if (next != null) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            if (next.getComponent() != null && pkg.equals(next.getComponent().getPackageName())) {
                stack.peek().pause().stop();
                start(next);
            } else {
                System.out.println("started outside the app: " + next);
            }
        }
        while (stack.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            done.pause().stop().destroy();
            stack.peek().restart().resume();
            shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
                    shadowOf(done.get()).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Steps: click:NAME, longclick:NAME (a view id or a shown text), type:ID=TEXT, menu:ID, row:ID=N, longrow:ID=N, back, wait[:MS]. */
    private Object perform(String step) throws Exception {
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
            case "menu":
                return pickMenu(arg);
            case "row":
            case "longrow": {
                String[] kv = arg.split("=", 2);
                View row = row(find(kv[0]), Integer.parseInt(kv[1]));
                return parts[0].equals("row") ? row.performClick() : row.performLongClick();
            }
            case "back": {
                Dialog dialog = shownDialog();
                if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                return true;
            }
            case "wait":
                Thread.sleep(arg.isEmpty() ? 1000 : Long.parseLong(arg));
                return true;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private boolean pickMenu(String name) {
        int id = id(name);
        for (View root : roots()) {
            for (View v : all(root)) {
                if (v instanceof Toolbar && ((Toolbar) v).getMenu().findItem(id) != null) {
                    MenuItem item = ((Toolbar) v).getMenu().findItem(id);
                    return ((Toolbar) v).getMenu().performIdentifierAction(id, 0) || top().onOptionsItemSelected(item);
                }
            }
        }
        return shadowOf(top()).clickMenuItem(id);
    }

    private View row(View list, int n) {
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(n);
            shadowOf(Looper.getMainLooper()).idle();
            return recycler.findViewHolderForAdapterPosition(n).itemView;
        }
        AbsListView listView = (AbsListView) list;
        return listView.getChildAt(n - listView.getFirstVisiblePosition());
    }

    private int id(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + name);
        return id;
    }

    /** A view of the top dialog or activity by id name, else a shown view whose text or description is NAME. */
    private View find(String name) {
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
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = shownDialog();
        if (dialog != null) roots.add(dialog.getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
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
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i == 0 && roots.size() > 1) System.out.println("---- dialog " + shownDialog().getClass().getSimpleName());
            print(roots.get(i), "");
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            for (View root : roots) screenshot(root, String.format("%02d-%s", shot++, label.replaceAll("\\W+", "_")));
        }
    }

    private static void print(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() > 0) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        line.append(String.format(" [%d,%d %dx%d]", v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()));
        if (!v.isShown()) line.append(" (hidden)");
        System.out.println(line);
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
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot " + out);
    }

    private static List<String> split(String value, String separator) {
        List<String> parts = new ArrayList<>();
        for (String part : value.split(separator)) {
            if (!part.trim().isEmpty()) parts.add(part.trim());
        }
        return parts;
    }
}
