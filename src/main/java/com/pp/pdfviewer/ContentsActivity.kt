package com.pp.pdfviewer

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.pp.pdfviewer.fragments.BookmarksFragment
import com.pp.pdfviewer.fragments.table_of_content.TOCAdapter
import com.pp.pdfviewer.fragments.table_of_content.TOCItem
import com.pp.pdfviewer.fragments.table_of_content.TableContentsFragment
import com.pp.pdfviewer.utils.InsetBackgroundLinearLayout
import app.compat.FileUtils

  /**
   * An activity to display either the Table of Contents or the list of Bookmarks for a PDF file.
   * It hosts either the TableContentsFragment or the BookmarksFragment based on the intent.
   */
  class ContentsActivity : AppCompatActivity() ,
          TOCAdapter.OnContentClickedListener {
      /**
       * Handles clicks on a TOC or Bookmark item.
       * Prepares a result intent with the selected page's location and finishes
       * the activity to return the data to the calling activity.
       */
      override fun onContentClicked(item: TOCItem) {
          // Result returned to the caller; carries the target page and the raw offsets within it.
          val intent = Intent()

          // The returned page number is one more than the item's page index.
          val selectedPage = item.pageIndex + 1L
          val xOffset = item.rawXOffset
          val yOffset = item.rawYOffset
          intent.putExtra("com.pp.pdfviewer.PAGE_NUMBER", selectedPage)
          intent.putExtra("com.pp.pdfviewer.page_x_raw_offset", xOffset)
          intent.putExtra("com.pp.pdfviewer.page_y_raw_offset", yOffset)
          // The result must be set before finish() for the caller to receive it.
          setResult(RESULT_OK, intent)
          finish()
      }

      override fun onCreate(savedInstanceState: Bundle?) {
          // Apply the theme before super.onCreate()
          setTheme(R.style.Theme_MyPdfMaker)

          // Edge-to-edge
          enableEdgeToEdge()
          super.onCreate(savedInstanceState)
          setContentView(R.layout.activity_contents)

          val toolbar = findViewById<Toolbar>(R.id.content_toolbar)
          val rootView = findViewById<InsetBackgroundLinearLayout>(R.id.rootView)

          FileUtils.setupEdgeToEdge(window, rootView)

          setSupportActionBar(toolbar)

          // Missing extras fall back to an empty path, an empty password and page 0.
          val pdfPath = intent.extras?.getString("com.pp.pdfviewer.CONTENTS_PDF_PATH") ?: ""
          val pdfPassword = intent.extras?.getString("com.pp.pdfviewer.CONTENTS_PDF_PASSWORD") ?: ""
          val currentPage = intent.extras?.getInt("com.pp.pdfviewer.PAGE_NUMBER", 0) ?: 0
          // A separate boolean extra selects bookmarks; when it is absent the table of contents is
          // shown.
          val forBookmark = intent.getBooleanExtra("com.pp.pdfviewer.CONTENTS_PDF_PATH_BOOKMARKS", false)

          supportFragmentManager.beginTransaction().apply {
              if (forBookmark) {
                  val bookmarksFragment = BookmarksFragment().apply {
                      arguments = Bundle().apply {
                          // Bookmarks need only the path, while the table of contents also
                          // receives the password and the current page.
                          putString("pdf_path", pdfPath)
                      }
                  }
                  add(R.id.content_holder, bookmarksFragment, "bookmarks")
                  commit()
                  toolbar.title = getString(R.string.bookmarks)
              } else {
                  val tocFragment = TableContentsFragment().apply {
                      arguments = Bundle().apply {
                          putString("pdf_path", pdfPath)
                          putString("pdf_password", pdfPassword)
                          putInt("current_page", currentPage)
                      }
                  }
                  add(R.id.content_holder, tocFragment, "table_of_contents")
                  commit()
                  toolbar.title = getString(R.string.table_of_contents)
              }
          }

          // Setup the toolbar to have a functional back button.
          setSupportActionBar(toolbar)

          // The navigation icon finishes directly, returning no result.
          toolbar.setNavigationOnClickListener {
              finish()
          }

      }
  }
