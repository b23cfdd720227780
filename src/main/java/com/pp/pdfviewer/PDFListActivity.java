package com.pp.pdfviewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.consent_sdk.zza;
import com.pp.pdfviewer.fragments.FoldersFragment;
import com.pp.pdfviewer.fragments.PdfListFragment;
import com.pp.pdfviewer.utils.InsetBackgroundLinearLayout;

import app.callbacks.ConsentResultHandler;
import app.callbacks.NavigationClickListener;
import app.callbacks.SuggestedNamesProvider;
import app.callbacks.ThemeToggleListener;
import app.compat.FileUtils;
import app.pdf.FileCategory;
import app.pdf.OnFolderClickListener;

import settings.PreferenceHolder;
import settings.StartTab;

import java.util.concurrent.atomic.AtomicBoolean;

import models.Pdf;

/**
 * The launcher: a drawer of destinations over one tab at a time (the PDF list of a category or
 * the folders). The start tab comes from "start_tab_key"; the last opened PDF is opened once per
 * process when "prefs_open_last_pdf" is set (settings lets only a pro user set it).
 */
public class PDFListActivity extends AppCompatActivity implements PdfListFragment.OnPdfClickListener, OnFolderClickListener {

    public static boolean isRunning;
    public static boolean shouldAutoOpenLast = true;

    /** Set once ads have been started after the consent result. */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public DrawerLayout drawerLayout;
    public PreferenceHolder prefs;
    public DrawerArrowDrawable navigationIcon;
    /** Run by the toolbar's navigation button while set; otherwise the button opens the drawer. */
    public Runnable backAction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.setTheme(R.style.Theme_MyPdfMaker);
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        isRunning = true;
        setContentView(R.layout.activity_pdf_list);
        InsetBackgroundLinearLayout rootView = findViewById(R.id.rootView);
        FileUtils.setupEdgeToEdge(getWindow(), rootView);
        prefs = new PreferenceHolder(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        navigationIcon = new DrawerArrowDrawable(toolbar.getContext());
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(v -> {
            if (backAction != null) {
                backAction.run();
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // The index of each entry is its NavigationClickListener action; the last one (authors)
        // takes the default branch.
        int[] navigationIds = {R.id.nav_files, R.id.nav_settings, R.id.nav_premium, R.id.nav_recent,
                R.id.nav_starred, R.id.nav_folders, R.id.nav_about, R.id.nav_rate, R.id.nav_share,
                R.id.nav_open_document, R.id.nav_scan_files, R.id.nav_authors};
        for (int i = 0; i < navigationIds.length; i++) {
            findViewById(navigationIds[i]).setOnClickListener(new NavigationClickListener(this, i));
        }
        findViewById(R.id.nav_theme).setOnClickListener(new ThemeToggleListener(this));

        // The consent SDK shows no form here, so its result carries no error.
        new ConsentResultHandler(this, zza.a(this).b()).onConsentFormResult(null);

        // After a re-creation the fragment manager restores the shown tab itself.
        if (savedInstanceState == null) {
            StartTab startTab = StartTab.fromValue(prefs.preferences.getString("start_tab_key", "files"));
            if (startTab == StartTab.LAST_OPENED) {
                startTab = StartTab.fromValue(prefs.preferences.getString("last_tab_key", "files"));
            }
            selectTab(startTab);
        }

        if (shouldAutoOpenLast) {
            shouldAutoOpenLast = false;
            if (prefs.preferences.getBoolean("prefs_open_last_pdf", false)) {
                if (prefs.preferences.getBoolean("last_opened_pdf_is_uri", false)) {
                    String uri = prefs.preferences.getString("last_opened_pdf_uri", null);
                    if (uri != null) {
                        openPdfUri(Uri.parse(uri));
                    }
                } else {
                    String path = prefs.preferences.getString("last_opened_pdf_path", null);
                    if (path != null) {
                        openPdfAt(path);
                    }
                }
            }
        }
    }

    /** 2025: the document picker of the drawer's "open document" entry (DispatchAction kind 2). */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2025 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openPdfUri(data.getData());
        }
    }

    @Override
    public final void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    /** Shows the tab and remembers it for the "last opened" start tab. */
    public final void selectTab(StartTab tab) {
        drawerLayout.closeDrawers();
        Fragment fragment;
        switch (tab) {
            case RECENT:
                fragment = PdfListFragment.newInstance(FileCategory.RECENT);
                break;
            case STARRED:
                fragment = PdfListFragment.newInstance(FileCategory.STARRED);
                break;
            case FOLDERS:
                fragment = new FoldersFragment();
                getSupportActionBar().setTitle(R.string.folders);
                break;
            default:
                fragment = PdfListFragment.newInstance(FileCategory.ALL_FILES);
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        prefs.editor.putString("last_tab_key", tab.value).apply();
    }

    /**
     * While enabled the navigation button shows an arrow and runs onBack; otherwise it shows the
     * drawer icon and opens the drawer.
     */
    public final void setBackNavigation(boolean enabled, Runnable onBack) {
        navigationIcon.setProgress(enabled ? 1.0F : 0.0F);
        backAction = enabled ? onBack : null;
    }

    /** No interstitial ad is served here, so the action runs at once. */
    public final void runIfAdAllowed(Runnable runnable) {
        runnable.run();
    }

    public final void openPdfAt(String path) {
        Intent intent = new Intent(this, PDFViewerActivity.class);
        intent.putExtra("com.pp.pdfviewer.PDF_LOCATION", path);
        startActivity(intent);
    }

    public final void openPdfUri(Uri uri) {
        Intent intent = new Intent(this, PDFViewerActivity.class);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /** Opens the PDF and counts the open (SuggestedNamesProvider kind 0). */
    @Override
    public final void onPdfClick(Pdf pdf, FileCategory mode) {
        new SuggestedNamesProvider(0, this, pdf.absolutePath).invoke();
    }
}
