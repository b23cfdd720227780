package com.pp.pdfviewer.fragments

import actions.DeleteConfirmListener
import actions.PdfMenuCallback
import actions.PdfSelectionCallback
import actions.ScanTask
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.PdfClickCallback
import com.bumptech.glide.f_2
import com.pp.pdfviewer.PDFListActivity
import com.pp.pdfviewer.SearchActivity
import d.b0_2
import d.h0_2
import d.p_2
import data.RecentPdfDaoImpl
import dialogs.SortDialog
import app.pdfviewer.dialog.StyledDialogBuilder
import dialogs.ViewOptionsDialog
import h0.a_2
import i.d_2
import i2.z_2
import listeners.FragmentAction
import app.pdf.listeners.PermissionDialogListener
import listeners.RateUsClickListener
import app.pdf.listeners.RefreshCallback
import m8.b_2
import models.Pdf
import n.l_2
import app.ui.q_2
import app.pdf.FileCategory
import pdflist.PdfListAdapter
import repository.DynamicHandlerRef
import scan.ScanPreferences
import tasks.TaskExecutor
import utils.FilterType
import utils.RateUsStore
import utils.ScrollStateHelper
import x.e_2

class PdfListFragment : q_2() {

    companion object {

        @JvmStatic
        fun newInstance(fileMode: FileCategory): PdfListFragment {
            val fragment =  PdfListFragment()
            val args = Bundle();
            args.putSerializable("fragment_mode", fileMode)
            fragment.g0(args)
            return fragment
        }

    }

    var progressView: View? = null;
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    var recyclerView: RecyclerView? = null
    var pdfAdapter: PdfListAdapter? = null
    var pdfRepository: DynamicHandlerRef? = null
    var pdfs: List<Pdf?>? = ArrayList()

    var preferences: SharedPreferences? = null

    var gridViewEnabled: Boolean = false
    var gridColumnCount: Int = 0

    var rateUsStore: RateUsStore? = null
    var emptyStateLayout: LinearLayout? = null
    var fileMode: FileCategory = FileCategory.ALL_FILES

    var taskExecutor: TaskExecutor? = null
    var sortMenuItem: MenuItem? = null
    var viewTypeMenuItem: MenuItem? = null
    var selectionMode = false

    var selectedCount = 0
    var operationInProgress = false
    var pendingMoveList: List<Pdf> = emptyList()

    lateinit var backPressedCallback: b0_2

    override fun H(requestCode: Int, resultCode: Int, data: Intent?) {
        super.H(requestCode, resultCode, data)
        // 2024: a target folder was picked for moving the selected PDFs
        if (requestCode == 2024) {
            // A cancelled pick or one with no folder clears the pending list, so a later result
            // never moves items chosen for an earlier request.
            if (resultCode != Activity.RESULT_OK || data?.data == null) {
                pendingMoveList = emptyList()
                return
            }
            val treeUri = data?.data ?: return
            try {
                // The folder grant is made persistable before moving. If that is refused, the move
                // is dropped and the pending list cleared, so no task starts.
                d0().contentResolver.takePersistableUriPermission(
                    treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            } catch (e: SecurityException) {
                pendingMoveList = emptyList()
                Toast.makeText(
                    d0(), com.pp.pdfviewer.R.string.some_operations_failed,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            // This moves the list captured when the picker was opened, not the adapter's current
            // selection. Nothing starts when that list is empty or the executor has not been
            // created yet.
            val list = pendingMoveList
            if (list.isEmpty() || taskExecutor == null) return
            // While this flag is set, the delete and move menu actions return early and U() skips
            // reloading.
            operationInProgress = true
            taskExecutor!!.execute(p_2(list, d0().applicationContext, this, treeUri, pdfRepository, 3))
        } else if (requestCode == 2023) {
            // For request 2023 the result code is ignored and all-files access is queried
            // directly. Below API 30 this condition is always false, so the denial dialog is
            // always shown there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                loadPdfs()
                scanDeviceForPdfs()
            } else {
                showPermissionDeniedDialog()
            }
        }
    }

    interface OnPdfClickListener {
        fun onPdfClick(pdf: Pdf, mode: FileCategory)
    }



    override fun J(savedInstanceState: Bundle?) {
        super.J(savedInstanceState)
        h0(true)

        G?.let {
            // A missing or wrongly typed "fragment_mode" argument falls back to ALL_FILES.
            val mode = it.getSerializable("fragment_mode") as? FileCategory
          fileMode = mode ?: FileCategory.ALL_FILES
        }

        taskExecutor = TaskExecutor(p0)
        pdfRepository = DynamicHandlerRef.getInstance()
        preferences = f_2.n(
            d0()
        )
        rateUsStore = RateUsStore(preferences!!)
        // Defaults are grid view with 3 columns. The switch_view_type handler reads the same keys
        // with the same defaults.
        gridViewEnabled = preferences!!.getBoolean("prefs_grid_view_enabled", true)
        gridColumnCount = preferences!!.getInt("prefs_grid_view_num_of_columns", 3)

        // This starts with false. setSelectionCount passes selectionMode to it on every count
        // change, and its handler clears the selection.
        backPressedCallback = object : b0_2(false) {
            override fun a() {
               handleBackPress()
            }
        }
    }

    override fun K(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(com.pp.pdfviewer.R.menu.main, menu)
        sortMenuItem = menu.findItem(com.pp.pdfviewer.R.id.action_sort)
        viewTypeMenuItem = menu.findItem(com.pp.pdfviewer.R.id.switch_view_type)

        if (menu is l_2) {
            (menu as l_2).setGroupDividerEnabled(true)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            a_2.p(menu)
        }
    }

    override fun L(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        val viewLayout = inflater.inflate(com.pp.pdfviewer.R.layout.fragment_device_pdf, container, false)
        recyclerView = viewLayout.findViewById(com.pp.pdfviewer.R.id.recycler_view_device_pdf)
        return viewLayout
    }

    override fun M() {
        f0 = true
        ScrollStateHelper.save(getFilterType(), recyclerView)
    }

    override fun N() {
        (t() as? PDFListActivity)?.setBackNavigation(false, null)
        f0 = true
    }

    override fun Q(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == com.pp.pdfviewer.R.id.action_search) {
            i0(Intent(d0(), SearchActivity::class.java))
            return true
        } else if (id == com.pp.pdfviewer.R.id.action_sort) {
            val selectedSortBy = preferences!!.getString("prefs_sort_by", "")
            val selectedSortOrder = preferences!!.getString("prefs_sort_order", "")
            // Stored sort options are matched by name, falling back to the defaults
            val selectedSortByInt =
                e_2.c(3).firstOrNull { k0.d_2.e(it) == selectedSortBy }
                    ?: 2

            val selectedSortOrderInt =
               e_2.c(2).firstOrNull { k0.d_2.d(it) == selectedSortOrder }
                    ?: 1

            val callback = RefreshCallback(this)
            val sort_Fragment = SortDialog()
            sort_Fragment.sortBy = selectedSortByInt
            sort_Fragment.sortOrder = selectedSortOrderInt
            sort_Fragment.callback = callback
            sort_Fragment.n0(x(), null)

            return true
        } else if (id == com.pp.pdfviewer.R.id.action_clear_recent_pdfs) {
            f_2.y(
                (DynamicHandlerRef.getInstance().recentPdfDao as RecentPdfDaoImpl).database as z_2,
                false,
                true,
                h0_2(1)
            )
            Toast.makeText(
                d0(),
                com.pp.pdfviewer.R.string.recent_cleared,
                Toast.LENGTH_SHORT
            ).show()
            // The list is rebuilt right after clearing, so the recent view empties without a
            // manual refresh.
            loadPdfs()
            return true
        } else if (id == com.pp.pdfviewer.R.id.action_delete_selected) {
            // Taps during a running operation are swallowed but still reported as handled.
            if (operationInProgress) return true
            val selectedList = pdfAdapter?.getSelectedItems() ?: emptyList()
            // An empty selection opens no dialog.
            if (selectedList.isEmpty()) return true
            val deleteIntent = StyledDialogBuilder(d0())
            deleteIntent.g(com.pp.pdfviewer.R.string.permanently_delete_selected_files)
            deleteIntent.j(com.pp.pdfviewer.R.string.delete, DeleteConfirmListener(3, this, selectedList))
            deleteIntent.i(null)
            deleteIntent.n()
            return true
        } else if (id == com.pp.pdfviewer.R.id.action_move_selected) {
            if (operationInProgress) return true
            val selectedList = pdfAdapter?.getSelectedItems() ?: emptyList()
            if (selectedList.isEmpty()) return true
            // The selection is stored before the picker opens because the request-2024 result
            // handler reads this list, not the adapter.
            pendingMoveList = selectedList
            try {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                startActivityForResult(intent, 2024)
            } catch (e: Exception) {
                // If no folder picker can be started, the pending list is cleared so a stray later
                // result cannot act on it.
                pendingMoveList = emptyList()
                Toast.makeText(
                    d0(), com.pp.pdfviewer.R.string.some_operations_failed,
                    Toast.LENGTH_SHORT
                ).show()
            }
            return true
        } else if (id == com.pp.pdfviewer.R.id.switch_view_type) {

            val gridLayout = preferences!!.getBoolean("prefs_grid_view_enabled", true)
           val gridSpanCount = preferences!!.getInt("prefs_grid_view_num_of_columns", 3)
            val showModifiedDate = preferences!!.getBoolean("prefs_date_is_show", true)
            val showFileSize = preferences!!.getBoolean("prefs_size_is_show", true)
            val showProgressDate = preferences!!.getBoolean("prefs_progress_is_show", false)
            val showThumbnail = preferences!!.getBoolean("prefs_show_preview_thumbnail_key", true)

            val callback = RefreshCallback(this)
            ViewOptionsDialog(gridLayout, gridSpanCount, showModifiedDate, showFileSize, showProgressDate, showThumbnail, callback).n0(x(), null)
            return true
        }
        return false
    }


    override fun R() {
        f0 = true
        ScrollStateHelper.save(getFilterType(), recyclerView)
    }

    override fun S(menu: Menu) {
        // Cached items are looked up again if they are still null. This keeps the visibility
        // changes below working even when K has not stored them.
        if (sortMenuItem == null) {
            sortMenuItem = menu.findItem(com.pp.pdfviewer.R.id.action_sort)
        }
        if (viewTypeMenuItem == null) {
            viewTypeMenuItem = menu.findItem(com.pp.pdfviewer.R.id.switch_view_type)
        }

        val searchItem = menu.findItem(com.pp.pdfviewer.R.id.action_search)
        val clearRecentItem = menu.findItem(com.pp.pdfviewer.R.id.action_clear_recent_pdfs)
        val moveItem = menu.findItem(com.pp.pdfviewer.R.id.action_move_selected)
        val deleteItem = menu.findItem(com.pp.pdfviewer.R.id.action_delete_selected)
        // In selection mode only move and delete are shown. Otherwise sort is shown only for
        // ALL_FILES, clear-recent only for RECENT, and the view switch for the three named
        // categories.
        if (selectionMode) {
            searchItem?.setVisible(false)
            sortMenuItem?.setVisible(false)
            viewTypeMenuItem?.setVisible(false)
            clearRecentItem?.setVisible(false)
            moveItem?.setVisible(true)
            deleteItem?.setVisible(true)
        } else {
            moveItem?.setVisible(false)
            deleteItem?.setVisible(false)
            searchItem?.setVisible(true)
            when (fileMode) {
                FileCategory.ALL_FILES -> {
                    sortMenuItem?.setVisible(true)
                    viewTypeMenuItem?.setVisible(true)
                    clearRecentItem?.setVisible(false)
                }
                FileCategory.STARRED -> {
                    sortMenuItem?.setVisible(false)
                    viewTypeMenuItem?.setVisible(true)
                    clearRecentItem?.setVisible(false)
                }
                FileCategory.RECENT -> {
                    sortMenuItem?.setVisible(false)
                    viewTypeMenuItem?.setVisible(true)
                    clearRecentItem?.setVisible(true)
                }
                else -> {
                    sortMenuItem?.setVisible(false)
                    viewTypeMenuItem?.setVisible(false)
                    clearRecentItem?.setVisible(false)
                }
            }
        }
    }

    override fun T(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The request code and results arrays are ignored. Access is re-checked the same way Y
        // does: all-files access on API 30+, read permission below.
        val hasPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            b_2.e(
                c0(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (hasPermissions) {
            loadPdfs()
        } else {
            showPermissionDeniedDialog()
        }
    }

    override fun U() {
        f0 = true
        updateToolbarTitle()
        // While a move or delete is running the list is not rebuilt. loadPdfs would replace the
        // adapter and reset the selection under it.
        if (!operationInProgress) {
            loadPdfs()
        }
    }

    override fun Y(view: View) {
        progressView = view.findViewById(com.pp.pdfviewer.R.id.pd)
        swipeRefreshLayout = view.findViewById(com.pp.pdfviewer.R.id.swipe_refresh)
        emptyStateLayout = view.findViewById(com.pp.pdfviewer.R.id.empty_state)
        val emptyStateIconView = view.findViewById<AppCompatImageView>(com.pp.pdfviewer.R.id.empty_state_icon)
        val emptyStateTitleView = view.findViewById<TextView>(com.pp.pdfviewer.R.id.empty_state_title)

        when (fileMode) {
            FileCategory.ALL_FILES -> {
                emptyStateIconView.setImageResource(com.pp.pdfviewer.R.drawable.ic_pdf)
                emptyStateTitleView.setText(com.pp.pdfviewer.R.string.all_pdfs_from_your_device_will_appear_here)
            }
            FileCategory.RECENT -> {
                emptyStateIconView.setImageResource(com.pp.pdfviewer.R.drawable.baseline_history_24)
                emptyStateTitleView.setText(com.pp.pdfviewer.R.string.recent_pdfs_will_appear_here)
            }
            FileCategory.STARRED -> {
                emptyStateIconView.setImageResource(com.pp.pdfviewer.R.drawable.round_star_24)
                emptyStateTitleView.setText(com.pp.pdfviewer.R.string.to_add_stared_pdfs_click_star_icon_in_the_pdf_list)
            }
        }

        val lifecycleOwner = q0 ?: throw IllegalStateException(
            "Can't access the Fragment View's LifecycleOwner for " + this +
                " when getView() is null i.e., before onCreateView() or after onDestroyView()"
        )
        c0().p().a(lifecycleOwner, backPressedCallback)
        updateToolbarTitle()
        // This uses the layout values read in J; the preferences are not re-read here.
        if (gridViewEnabled) {
            setGridLayout(c0(), recyclerView!!, gridColumnCount)
        } else {
            setListLayout(c0(), recyclerView!!)
        }

        val hasPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            b_2.e(
                c0(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }

        // With access, both a scan and a load start. The scan is skipped once
        // initial_scan_performed is true.
        if (hasPermissions) {
            scanDeviceForPdfs()
            loadPdfs()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+: check all-files access again
            if (Environment.isExternalStorageManager()) {
                // Permission was granted, load PDFs
                loadPdfs()
            } else {
                // Permission not granted, ask the user to grant it
                val builder = StyledDialogBuilder(
                    c0()
                )
                builder.k(com.pp.pdfviewer.R.string.app_name)
                builder.g(com.pp.pdfviewer.R.string.storage_permission_required)
                (builder.C as d_2).l = false
                builder.j(
                    com.pp.pdfviewer.R.string.grant_permission,
                    PermissionDialogListener(this, 2)
                )
                builder.i(
                    PermissionDialogListener(this, 3)
                )
                builder.n()
            }
        } else {
            // This is reached only below API 30 without read access. Read and write permissions
            // are passed together.
            this.b0(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }

        val rateUsLayout = view.findViewById<View?>(com.pp.pdfviewer.R.id.rate_us_layout)
        if (rateUsLayout != null) {
            // The banner stays hidden when no date is stored (-1) or the time is still before it.
            // With 1000 stored, now = 999 hides it and now = 1000 shows it.
            val showNextDate = rateUsStore!!.preferences.getLong(
                "SHOW_NEXT_DATE_TO_RATE_KEY",
                -1
            )
            val now = RateUsStore.now()
            rateUsLayout.setVisibility(
                if (showNextDate == -1L || now < showNextDate) View.GONE else View.VISIBLE
            )

            val rateUsOkButton = rateUsLayout.findViewById<View>(com.pp.pdfviewer.R.id.rate_action_ok_sure)
            val rateUsNotNowButton =
                rateUsLayout.findViewById<View>(com.pp.pdfviewer.R.id.rate_action_not_now)
            rateUsOkButton.setOnClickListener(
                RateUsClickListener(this, rateUsLayout, 0)
            )
            rateUsNotNowButton.setOnClickListener(
                RateUsClickListener(this, rateUsLayout, 1)
            )
        }

        // Pull-to-refresh is wired last, after the permission and banner setup; setSelectionCount
        // disables it during selection.
        swipeRefreshLayout!!.setOnRefreshListener(RefreshCallback(this))
    }



    /**
     * The first back press clears the adapter's selection. If the adapter reports none but the
     * fragment is still in selection mode, the count is reset to 0 to leave it.
     */
    fun handleBackPress() {
        val adapter = pdfAdapter
        if (adapter != null && adapter.selectionActive) {
            adapter.clearSelection()

        } else {
            if (selectionMode) {
                setSelectionCount(0)
            }
        }
    }
    fun showPdfList() {
        progressView?.setVisibility(View.VISIBLE)
        swipeRefreshLayout?.setVisibility(View.GONE)
        // The list is hidden and progress shown before FragmentAction(this, 0) is queued. This
        // assumes taskExecutor was created in J.
        taskExecutor!!.execute(FragmentAction(this, 0))
    }
    /**
     * Selection mode is on exactly when count > 0. It turns off swipe-refresh and drives back
     * handling, the title and the menu.
     */
    fun setSelectionCount(count: Int) {
        val wasSelection = selectionMode
        selectedCount = count
        selectionMode = selectedCount > 0
        swipeRefreshLayout?.setEnabled(!selectionMode)
        backPressedCallback.b(selectionMode)
        val listActivity = t() as? PDFListActivity
        if (listActivity != null) {
            listActivity.setBackNavigation(
                selectionMode,
                if (selectionMode) FragmentAction(
                    this, 4
                ) else null
            )
        }
        updateToolbarTitle()
        // The menu is rebuilt when selection mode flips and on every call while it was on. A 0 to
        // 0 call leaves it untouched.
        if (wasSelection != selectionMode || wasSelection) {
            t()?.invalidateOptionsMenu()
        }
    }
    fun setGridLayout(context: Context?, recyclerView: RecyclerView, spanCount: Int) {
        val displayMetrics = y().displayMetrics
        val density = displayMetrics.density

        val layoutManager = GridLayoutManager(spanCount, 0)
        // Sizes are in dp scaled by density. At density 2.0 this gives 8 px on the sides and top
        // and 160 px at the bottom.
        val paddingHorizontal = (4 * density).toInt()
        val paddingBottom = (80 * density).toInt()
        recyclerView.setPadding(paddingHorizontal, paddingHorizontal, paddingHorizontal, paddingBottom)

        recyclerView.setLayoutManager(layoutManager)
    }
    fun setListLayout(context: Context, recyclerView: RecyclerView) {
        val displayMetrics = y().displayMetrics
        val density = displayMetrics.density

        recyclerView.setBackgroundColor(context.getColor(com.pp.pdfviewer.R.color.main_background))
        // List mode pads only the right and bottom. At density 3.0 that is 12 px right and 240 px
        // bottom.
        recyclerView.setPadding(0, 0, (4 * density).toInt(), (80 * density).toInt())
        recyclerView.setLayoutManager(
            LinearLayoutManager(LinearLayoutManager.VERTICAL)
        )
    }
    fun showPermissionDeniedDialog() {
        // The dialog is built only while the fragment has an activity; otherwise nothing is shown.
        if (t() != null) {
            val builder = StyledDialogBuilder(
                c0()
            )
            builder.k(com.pp.pdfviewer.R.string.app_name)
            builder.g(com.pp.pdfviewer.R.string.exit_app_has_no_permission)
            (builder.C as d_2).l = false
            builder.j(
                com.pp.pdfviewer.R.string.ok,
                PermissionDialogListener(this, 1)
            )
            builder.n()
        }
    }
    fun updateToolbarTitle() {
        val act = t() ?: return
        val resId = when (fileMode) {
            FileCategory.STARRED -> com.pp.pdfviewer.R.string.favorites
            FileCategory.RECENT -> com.pp.pdfviewer.R.string.recent
            else -> com.pp.pdfviewer.R.string.files
        }
        // During selection the title shows the count through selected_placeholder. Otherwise it
        // shows the category name, and categories other than STARRED and RECENT use "files".
        val title = if (selectionMode) y().getString(
            com.pp.pdfviewer.R.string.selected_placeholder,
            selectedCount
        ) else z(resId)
        val actionBar = act.t()
        actionBar?.Q(title)
    }


    /**
     * Unmapped categories share the ALL_FILES scroll state.
     */
    fun getFilterType(): FilterType {
        return when (fileMode) {
            FileCategory.ALL_FILES -> FilterType.ALL_FILES
            FileCategory.STARRED -> FilterType.FAVORITES
            FileCategory.RECENT -> FilterType.RECENT
            else -> FilterType.ALL_FILES
        }


    }
fun scanDeviceForPdfs() {
    val act = t()
    if (act != null) {
        val scanPrefs = ScanPreferences(act)
        val sp = scanPrefs.preferences
        // A scan thread starts only while initial_scan_performed is false or unset. Once it is
        // true, this does nothing.
        val initialScanPerformed = sp.getBoolean("initial_scan_performed", false)
        if (!initialScanPerformed) {
            val currentActivity = t()
            if (currentActivity != null) {
                // The scan runs on its own thread, not on taskExecutor.
                Thread(ScanTask(currentActivity, scanPrefs, this, 6)).start()
            }
            return
        }

    }
}

    fun loadPdfs() {
        // This returns early only when D() is false and there is no activity, or before J has
        // created the executor.
        if (!D() && t() == null) return
        if (taskExecutor == null) return
        // The selection is cleared before the adapter is replaced, so the title, menu and back
        // handling never describe the old adapter's selection.
        setSelectionCount(0)
        pdfAdapter = PdfListAdapter(
            d0(),
            fileMode, PdfClickCallback(4, this), PdfSelectionCallback(5, this),
            PdfMenuCallback(6, this)
        )
        recyclerView!!.setAdapter(pdfAdapter)
        showPdfList()
    }

}
