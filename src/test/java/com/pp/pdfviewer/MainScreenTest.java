package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pp.pdfviewer.fragments.FoldersFragment;

import ia.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 9: the start and the All files tab, on PDFs copied into the device's shared storage. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private PDFListActivity start() {
        return Robolectric.buildActivity(PDFListActivity.class).setup().get();
    }

    private static RecyclerView list(PDFListActivity activity) {
        return activity.findViewById(R.id.recycler_view_device_pdf);
    }

    @Test
    public void allFilesListsTheDevicePdfsAndATapOpensTheViewer() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 2, null);
        PDFListActivity activity = start();

        RecyclerView list = list(activity);
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("alpha", ((TextView) row.itemView.findViewById(R.id.pdf_header)).getText().toString());

        row.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Device.download("alpha.pdf").getAbsolutePath(), opened.getStringExtra("com.pp.pdfviewer.PDF_LOCATION"));
    }

    @Test
    public void theStartTabComesFromSettings() {
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putString("start_tab_key", "folders").commit();
        PDFListActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof FoldersFragment);
    }

    @Test
    public void theThemeEntryTogglesDayAndNight() {
        PDFListActivity activity = start();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

        activity.findViewById(R.id.nav_theme).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(2, preferences.getInt("app.theme.pref.key", 0));
    }
}
