/*
 * Shows the device's PDFs for one FileCategory in a RecyclerView, with sorting, a grid or list
 * display, a multi-select mode for moving or deleting, and the storage permission flow. The
 * category arrives through newInstance's arguments and is read in onCreate, which also reads the
 * layout preferences and creates the task runner that loadPdfs and showPdfList depend on.
 * onViewCreated checks storage access and then starts the one-time device scan and the load.
 * loadPdfs builds a fresh adapter, resets selection and queues the list task. setSelectionCount
 * ties the selection count to the toolbar title, the menu, swipe refresh and back handling, and
 * while operationInProgress is set, reloads on resume and new delete or move requests are skipped.
 */
package com.pp.pdfviewer.fragments

import app.callbacks.ActionFunction
import app.callbacks.ClickDispatcher
import app.callbacks.DialogActionListener
import app.callbacks.DispatchRunnable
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
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.PdfClickCallback
import com.pp.pdfviewer.PDFListActivity
import com.pp.pdfviewer.SearchActivity
import app.pdf2.PdfEntityQuery
import tasks.PdfListMoveTask
import app.pdfviewer.dialog.SortDialogFragment
import app.pdfviewer.dialog.StyledDialogBuilder
import app.pdfviewer.dialog.DisplayTypeDialogFragment
import app.pdf.listeners.PdfListTask
import app.pdf.listeners.PermissionDialogListener
import app.pdf.listeners.RateReminderListener
import app.pdf.listeners.RefreshCallback
import app.pdf2.PdfTaskHelper
import models.Pdf
import app.pdf.FileCategory
import app.pdf.PdfListAdapter
import app.support.DynamicHandler
import settings.PreferenceHolder
import sort.SortUtils
import tasks.TaskRunner
import app.compat.ListType
import app.compat.WrappedTarget
import app.compat.ScrollStateStore

class PdfListFragment : Fragment() {

    companion object {

        @JvmStatic
        fun newInstance(fileMode: FileCategory): PdfListFragment {
            val fragment =  PdfListFragment()
            val args = Bundle();
            // Stored under "fragment_mode" so the category survives fragment recreation; onCreate
            // reads the same key back.
            args.putSerializable("fragment_mode", fileMode)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Made visible while the list task runs, with the swipe layout hidden, by showPdfList.
     */
    @JvmField
    var progressView: View? = null;
    @JvmField
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var pdfAdapter: PdfListAdapter? = null
    /**
     * Taken from DynamicHandler.getInstance() in onCreate and handed to the move task.
     */
    @JvmField
    var pdfRepository: DynamicHandler? = null
    @JvmField
    var pdfs: List<Pdf?>? = ArrayList()

    @JvmField
    var preferences: SharedPreferences? = null

    /**
     * Read once in onCreate (default true); onViewCreated uses it to choose between setGridLayout
     * and setListLayout.
     */
    @JvmField
    var gridViewEnabled: Boolean = false
    /**
     * Read once in onCreate (default 3) and used as the grid span count.
     */
    @JvmField
    var gridColumnCount: Int = 0

    @JvmField
    var rateUsStore: WrappedTarget? = null
    @JvmField
    var emptyStateLayout: LinearLayout? = null
    /**
     * Replaced in onCreate from the arguments; it picks the empty state, menu items, title and
     * scroll-state key.
     */
    @JvmField
    var fileMode: FileCategory = FileCategory.ALL_FILES

    /**
     * Created in onCreate and bound to the fragment lifecycle; it is null before that, which
     * loadPdfs checks.
     */
    @JvmField
    var taskExecutor: TaskRunner? = null
    var sortMenuItem: MenuItem? = null
    var viewTypeMenuItem: MenuItem? = null
    /**
     * Equals selectedCount > 0 after each setSelectionCount call; it switches the menu items and
     * the toolbar title.
     */
    @JvmField
    var selectionMode = false

    var selectedCount = 0
    /**
     * Set just before a move task is queued.
     */
    @JvmField
    var operationInProgress = false
    /**
     * Holds the selection between choosing Move and the folder picker result, and is emptied when
     * the picker is cancelled or fails.
     */
    @JvmField
    var pendingMoveList: List<Pdf> = emptyList()

    /**
     * Assigned in onCreate, before onViewCreated registers it with the back dispatcher.
     */
    lateinit var backPressedCallback: OnBackPressedCallback

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2024: a target folder was picked for moving the selected PDFs
        if (requestCode == 2024) {
            // A cancelled picker or a missing Uri drops the pending list, so a later result cannot
            // move an old selection.
            if (resultCode != Activity.RESULT_OK || data?.data == null) {
                pendingMoveList = emptyList()
                return
            }
            val treeUri = data?.data ?: return
            // A persistable grant keeps access to the chosen folder; if the provider refuses it,
            // the move is abandoned with a toast.
            try {
                requireContext().contentResolver.takePersistableUriPermission(
                    treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            } catch (e: SecurityException) {
                pendingMoveList = emptyList()
                Toast.makeText(
                    requireContext(), com.pp.pdfviewer.R.string.some_operations_failed,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            val list = pendingMoveList
            // Nothing is moved if the pending list was emptied or the runner has not been created
            // yet.
            if (list.isEmpty() || taskExecutor == null) return
            // While this flag is set, the delete and move menu actions return early and onResume() skips
            // reloading.
            operationInProgress = true
            // The move task receives the selection, the application context, this fragment, the
            // folder Uri and the repository.
            taskExecutor!!.execute(PdfListMoveTask(list, requireContext().applicationContext, this, treeUri, pdfRepository, 3))
        } else if (requestCode == 2023) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                loadPdfs()
                scanDeviceForPdfs()
            } else {
                showPermissionDeniedDialog()
            }
        }
    }

    /**
     * Receives a tapped Pdf together with the category of the list it came from.
     */
    interface OnPdfClickListener {
        fun onPdfClick(pdf: Pdf, mode: FileCategory)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)

        arguments?.let {
            // A missing key, or a value of another type, gives null through the as? cast, and
            // ALL_FILES is used.
            val mode = it.getSerializable("fragment_mode") as? FileCategory
          fileMode = mode ?: FileCategory.ALL_FILES
        }

        taskExecutor = TaskRunner(lifecycle)
        pdfRepository = DynamicHandler.getInstance()
        preferences = PreferenceManager.getDefaultSharedPreferences(
            requireContext()
        )
        // Wraps the same preferences; onViewCreated reads the rate reminder date through it.
        rateUsStore = WrappedTarget(preferences!!)
        gridViewEnabled = preferences!!.getBoolean("prefs_grid_view_enabled", true)
        gridColumnCount = preferences!!.getInt("prefs_grid_view_num_of_columns", 3)

        // Created disabled, so back presses reach the activity until setSelectionCount enables it.
        backPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
               handleBackPress()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(com.pp.pdfviewer.R.menu.main, menu)
        // Cached for onPrepareOptionsMenu, which shows or hides them by mode.
        sortMenuItem = menu.findItem(com.pp.pdfviewer.R.id.action_sort)
        viewTypeMenuItem = menu.findItem(com.pp.pdfviewer.R.id.switch_view_type)

        MenuCompat.setGroupDividerEnabled(menu, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val viewLayout = inflater.inflate(com.pp.pdfviewer.R.layout.fragment_device_pdf, container, false)
        recyclerView = viewLayout.findViewById(com.pp.pdfviewer.R.id.recycler_view_device_pdf)
        return viewLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saves the scroll position under the ListType key; onPause writes the same key too.
        ScrollStateStore.save(getFilterType(), recyclerView)
    }

    override fun onDestroyView() {
        (activity as? PDFListActivity)?.setBackNavigation(false, null)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == com.pp.pdfviewer.R.id.action_search) {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
            return true
        } else if (id == com.pp.pdfviewer.R.id.action_sort) {
            val selectedSortBy = preferences!!.getString("prefs_sort_by", "")
            val selectedSortOrder = preferences!!.getString("prefs_sort_order", "")
            // Stored sort options are matched by name, falling back to the defaults
            val selectedSortByInt =
                (1..3).firstOrNull { SortUtils.sortByName(it) == selectedSortBy }
                    ?: 2

            val selectedSortOrderInt =
               (1..2).firstOrNull { SortUtils.sortOrderName(it) == selectedSortOrder }
                    ?: 1

            // For example, if the stored sort name equals SortUtils.sortByName(3), the dialog
            // opens with 3; with no match it opens with 2 and order 1. The dialog gets a
            // RefreshCallback bound to this fragment.
            val callback = RefreshCallback(this)
            val sortFragment = SortDialogFragment()
            sortFragment.sortBy = selectedSortByInt
            sortFragment.sortOrder = selectedSortOrderInt
            sortFragment.refreshCallback = callback
            sortFragment.show(parentFragmentManager, null)

            return true
        } else if (id == com.pp.pdfviewer.R.id.action_clear_recent_pdfs) {
            // Runs PdfEntityQuery(1) through Room's performBlocking on the database held by
            // DynamicHandler's PdfTaskHelper, blocking the calling thread; the toast and the
            // reload follow only after it returns.
            performBlocking(
                (DynamicHandler.getInstance().primary as PdfTaskHelper).primary as RoomDatabase,
                false,
                true,
                PdfEntityQuery(1)
            )
            Toast.makeText(
                requireContext(),
                com.pp.pdfviewer.R.string.recent_cleared,
                Toast.LENGTH_SHORT
            ).show()
            loadPdfs()
            return true
        } else if (id == com.pp.pdfviewer.R.id.action_delete_selected) {
            // Ignored while a move is running; an empty selection also does nothing.
            if (operationInProgress) return true
            val selectedList = pdfAdapter?.getSelectedItems() ?: emptyList()
            if (selectedList.isEmpty()) return true
            val deleteDialog = StyledDialogBuilder(requireContext())
            deleteDialog.setMessage(com.pp.pdfviewer.R.string.permanently_delete_selected_files)
            // The delete happens in DialogActionListener with the selected list, and only when the
            // positive button is pressed.
            deleteDialog.setPositiveButton(com.pp.pdfviewer.R.string.delete, DialogActionListener(3, this, selectedList))
            deleteDialog.setNegativeButton(com.pp.pdfviewer.R.string.cancel, null)
            deleteDialog.show()
            return true
        } else if (id == com.pp.pdfviewer.R.id.action_move_selected) {
            if (operationInProgress) return true
            val selectedList = pdfAdapter?.getSelectedItems() ?: emptyList()
            if (selectedList.isEmpty()) return true
            // Saved before launching, because onActivityResult reads it when the folder comes
            // back.
            pendingMoveList = selectedList
            try {
                // The user picks a target folder, and the result returns to onActivityResult with
                // code 2024.
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                startActivityForResult(intent, 2024)
            } catch (e: Exception) {
                // If no activity can handle the picker, the pending list is dropped and a toast is
                // shown.
                pendingMoveList = emptyList()
                Toast.makeText(
                    requireContext(), com.pp.pdfviewer.R.string.some_operations_failed,
                    Toast.LENGTH_SHORT
                ).show()
            }
            return true
        } else if (id == com.pp.pdfviewer.R.id.switch_view_type) {

            // Read fresh from preferences, unlike the values cached in onCreate, and given to the
            // dialog as its starting values.
            val gridLayout = preferences!!.getBoolean("prefs_grid_view_enabled", true)
           val gridSpanCount = preferences!!.getInt("prefs_grid_view_num_of_columns", 3)
            val showModifiedDate = preferences!!.getBoolean("prefs_date_is_show", true)
            val showFileSize = preferences!!.getBoolean("prefs_size_is_show", true)
            val showProgressDate = preferences!!.getBoolean("prefs_progress_is_show", false)
            val showThumbnail = preferences!!.getBoolean("prefs_show_preview_thumbnail_key", true)

            val callback = RefreshCallback(this)
            DisplayTypeDialogFragment(gridLayout, gridSpanCount, showModifiedDate, showFileSize, showProgressDate, showThumbnail, callback).show(parentFragmentManager, null)
            return true
        }
        // Returning false leaves items not matched above to other handlers.
        return false
    }


    override fun onPause() {
        super.onPause()
        ScrollStateStore.save(getFilterType(), recyclerView)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Cached items are looked up again if they are still null. This keeps the visibility
        // changes below working even when onCreateOptionsMenu has not stored them.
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
        // In selection mode only move and delete are shown.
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
            // Outside selection, only ALL_FILES shows sort. For example, RECENT shows search, view
            // type and clear recent but hides sort, and any category not listed hides sort, view
            // type and clear recent.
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

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The request code and results arrays are ignored. Access is re-checked the same way onViewCreated
        // does: all-files access on API 30+, read permission below; with it, the scan and the load start.
        val hasPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (hasPermissions) {
            // As in onViewCreated, the scan starts before the load.
            scanDeviceForPdfs()
            loadPdfs()
        } else {
            showPermissionDeniedDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on each resume.
        updateToolbarTitle()
        // Skipped while a move runs, because loadPdfs would replace the adapter and reset the
        // selection mid-operation.
        if (!operationInProgress) {
            loadPdfs()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        progressView = view.findViewById(com.pp.pdfviewer.R.id.pd)
        swipeRefreshLayout = view.findViewById(com.pp.pdfviewer.R.id.swipe_refresh)
        emptyStateLayout = view.findViewById(com.pp.pdfviewer.R.id.empty_state)
        val emptyStateIconView = view.findViewById<AppCompatImageView>(com.pp.pdfviewer.R.id.empty_state_icon)
        val emptyStateTitleView = view.findViewById<TextView>(com.pp.pdfviewer.R.id.empty_state_title)

        // Any category not listed keeps the layout's default icon and text.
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

        // Tied to viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        updateToolbarTitle()
        // This uses the layout values read in onCreate; the preferences are not re-read here.
        if (gridViewEnabled) {
            setGridLayout(requireActivity(), recyclerView!!, gridColumnCount)
        } else {
            setListLayout(requireActivity(), recyclerView!!)
        }

        val hasPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }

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
                    requireActivity()
                )
                // Not cancelable, so the user must choose grant or cancel; both buttons go to
                // PermissionDialogListener with this fragment.
                builder.setTitle(com.pp.pdfviewer.R.string.app_name)
                builder.setMessage(com.pp.pdfviewer.R.string.storage_permission_required)
                builder.setCancelable(false)
                builder.setPositiveButton(
                    com.pp.pdfviewer.R.string.grant_permission,
                    PermissionDialogListener(this, 2)
                )
                builder.setNegativeButton(
                    com.pp.pdfviewer.R.string.cancel,
                    PermissionDialogListener(this, 3)
                )
                builder.show()
            }
        } else {
            // Below API 30, read and write are requested with code 1; the answer arrives in
            // onRequestPermissionsResult.
            this.requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                1
            )
        }

        // Nullable lookup, so a layout without the banner skips this block.
        val rateUsLayout = view.findViewById<View?>(com.pp.pdfviewer.R.id.rate_us_layout)
        if (rateUsLayout != null) {
            val showNextDate = (rateUsStore!!.preferences as SharedPreferences).getLong(
                "SHOW_NEXT_DATE_TO_RATE_KEY",
                -1
            )
            val now = WrappedTarget.currentDayMillis()
            // Hidden when no date is stored (-1) or today is before the stored date. For example,
            // a stored day D shows the banner from D onward.
            rateUsLayout.setVisibility(
                if (showNextDate == -1L || now < showNextDate) View.GONE else View.VISIBLE
            )

            val rateUsOkButton = rateUsLayout.findViewById<View>(com.pp.pdfviewer.R.id.rate_action_ok_sure)
            val rateUsNotNowButton =
                rateUsLayout.findViewById<View>(com.pp.pdfviewer.R.id.rate_action_not_now)
            // Both buttons share RateReminderListener with the banner view and differ only by the
            // last argument.
            rateUsOkButton.setOnClickListener(
                RateReminderListener(this, rateUsLayout, 0)
            )
            rateUsNotNowButton.setOnClickListener(
                RateReminderListener(this, rateUsLayout, 1)
            )
        }

        // Pull-to-refresh uses the same RefreshCallback type as the sort and display dialogs.
        swipeRefreshLayout!!.setOnRefreshListener(RefreshCallback(this))
    }



    /**
     * Runs only through the enabled back callback. An active adapter selection is cleared first;
     * otherwise a leftover selection mode is reset to 0, which disables the callback again.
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
        // The list is hidden and progress shown before PdfListTask(this, 0) is queued. This
        // assumes taskExecutor was created in onCreate.
        taskExecutor!!.execute(PdfListTask(this, 0))
    }
    /**
     * For example, 0 to 2 enables selection, disables swipe refresh, enables the back callback and
     * invalidates the menu; 2 to 3 keeps the mode but still invalidates; 0 to 0 leaves the menu
     * alone.
     */
    fun setSelectionCount(count: Int) {
        val wasSelection = selectionMode
        selectedCount = count
        selectionMode = selectedCount > 0
        swipeRefreshLayout?.setEnabled(!selectionMode)
        backPressedCallback.isEnabled = selectionMode
        val listActivity = activity as? PDFListActivity
        if (listActivity != null) {
            // The activity gets PdfListTask(this, 4) only while selecting, and null otherwise.
            listActivity.setBackNavigation(
                selectionMode,
                if (selectionMode) PdfListTask(
                    this, 4
                ) else null
            )
        }
        updateToolbarTitle()
        // True whenever the old or the new state is selection.
        if (wasSelection != selectionMode || wasSelection) {
            activity?.invalidateOptionsMenu()
        }
    }
    /**
     * Pads 4dp on the top and sides and 80dp at the bottom; for example, density 2.0 gives 8px and
     * 160px. The background is left as it is.
     */
    fun setGridLayout(context: Context?, recyclerView: RecyclerView, spanCount: Int) {
        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.density

        val layoutManager = GridLayoutManager(context, spanCount)
        val paddingHorizontal = (4 * density).toInt()
        val paddingBottom = (80 * density).toInt()
        recyclerView.setPadding(paddingHorizontal, paddingHorizontal, paddingHorizontal, paddingBottom)

        recyclerView.setLayoutManager(layoutManager)
    }
    /**
     * Only the right side gets 4dp, plus 80dp at the bottom, and the background is set to
     * main_background.
     */
    fun setListLayout(context: Context, recyclerView: RecyclerView) {
        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.density

        recyclerView.setBackgroundColor(context.getColor(com.pp.pdfviewer.R.color.main_background))
        recyclerView.setPadding(0, 0, (4 * density).toInt(), (80 * density).toInt())
        recyclerView.setLayoutManager(
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        )
    }
    /**
     * Skipped when detached; its single button leads to PermissionDialogListener(this, 1).
     */
    fun showPermissionDeniedDialog() {
        if (activity != null) {
            val builder = StyledDialogBuilder(
                requireActivity()
            )
            builder.setTitle(com.pp.pdfviewer.R.string.app_name)
            builder.setMessage(com.pp.pdfviewer.R.string.exit_app_has_no_permission)
            builder.setCancelable(false)
            builder.setPositiveButton(
                com.pp.pdfviewer.R.string.ok,
                PermissionDialogListener(this, 1)
            )
            builder.show()
        }
    }
    fun updateToolbarTitle() {
        val act = activity ?: return
        val resId = when (fileMode) {
            FileCategory.STARRED -> com.pp.pdfviewer.R.string.favorites
            FileCategory.RECENT -> com.pp.pdfviewer.R.string.recent
            else -> com.pp.pdfviewer.R.string.files
        }
        // While selecting, selected_placeholder is formatted with selectedCount, for example 3.
        // Otherwise the category name is used, with ALL_FILES and unlisted categories both using
        // files.
        val title = if (selectionMode) resources.getString(
            com.pp.pdfviewer.R.string.selected_placeholder,
            selectedCount
        ) else getString(resId)
        // The host is cast to AppCompatActivity; a missing action bar leaves the title unchanged.
        val actionBar = (act as AppCompatActivity).supportActionBar
        actionBar?.setTitle(title)
    }


    /**
     * Key for ScrollStateStore; categories without their own ListType share the ALL_FILES key.
     */
    fun getFilterType(): ListType {
        return when (fileMode) {
            FileCategory.ALL_FILES -> ListType.ALL_FILES
            FileCategory.STARRED -> ListType.FAVORITES
            FileCategory.RECENT -> ListType.RECENT
            else -> ListType.ALL_FILES
        }


    }
/**
 * Starts a background scan only while "initial_scan_performed" is false in PreferenceHolder's
 * preferences; once it is true, this does nothing. DispatchRunnable gets the activity, the holder
 * and this fragment on a new thread.
 */
fun scanDeviceForPdfs() {
    val act = activity
    if (act != null) {
        val scanPrefs = PreferenceHolder(act)
        val sp = scanPrefs.preferences
        val initialScanPerformed = sp.getBoolean("initial_scan_performed", false)
        if (!initialScanPerformed) {
            val currentActivity = activity
            if (currentActivity != null) {
                Thread(DispatchRunnable(currentActivity, scanPrefs, this, 6)).start()
            }
            return
        }

    }
}

    fun loadPdfs() {
        // This returns early only when isAdded() is false and there is no activity, or before onCreate has
        // created the executor.
        if (!isAdded && activity == null) return
        if (taskExecutor == null) return
        // Resets selection before the adapter is replaced, so the title, menu and back handling
        // match an unselected list.
        setSelectionCount(0)
        // A new adapter on every load, with click and action callbacks bound to this fragment.
        pdfAdapter = PdfListAdapter(
            requireContext(),
            fileMode, PdfClickCallback(4, this), ClickDispatcher(5, this),
            ActionFunction(6, this)
        )
        // Requires the view to exist, since recyclerView is set in onCreateView.
        recyclerView!!.setAdapter(pdfAdapter)
        showPdfList()
    }

}
