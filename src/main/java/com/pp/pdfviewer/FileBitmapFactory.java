/*
 * pdfium renders page 0 of each file into a bitmap taken from Glide's pool. The bitmap is sized to
 * fit inside the requested box and handed to Glide through the data callback. The factory and the
 * loader are a single object. Every load builds a new fetcher that does all its work, including
 * opening and closing the document, inside loadData.
 */
package com.pp.pdfviewer;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.beldatia.android.pdfium.PdfiumCore;
import com.beldatia.android.pdfium.util.Size;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.pp.pdfviewer.App;

import document.PdfDocumentRef;

import java.io.File;
import java.io.IOException;

/**
 * Glide loader of PDF thumbnails: a File becomes a Bitmap of its first page, drawn by pdfium at the
 * requested size (keeping the page's proportions). A file pdfium cannot open fails the load, and
 * Glide goes on to the next loader for File.
 */
public final class FileBitmapFactory implements ModelLoaderFactory<File, Bitmap>, ModelLoader<File, Bitmap> {

    /**
     * The pool supplies every output bitmap, so the bitmaps Glide reuses come back through here.
     */
    public final BitmapPool bitmapPool;

    public FileBitmapFactory(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @NonNull
    @Override
    public ModelLoader<File, Bitmap> build(@NonNull MultiModelLoaderFactory multiFactory) {
        // Every build returns this same instance, so all loaders share one pool.
        return this;
    }

    @Override
    public void teardown() {
    }

    @Override
    public LoadData<Bitmap> buildLoadData(@NonNull File file, int width, int height, @NonNull Options options) {
        // The cache key is built from the File alone. Two requests for the same path share a key
        // whatever the file holds.
        return new LoadData<>(new ObjectKey(file), new FirstPageFetcher(file, width, height, bitmapPool));
    }

    @Override
    public boolean handles(@NonNull File file) {
        // Every File is accepted; a file that is not a PDF is caught only when pdfium fails to
        // open it.
        return true;
    }

    static final class FirstPageFetcher implements DataFetcher<Bitmap> {
        final File file;
        final int width;
        final int height;
        final BitmapPool bitmapPool;

        FirstPageFetcher(File file, int width, int height, BitmapPool bitmapPool) {
            this.file = file;
            this.width = width;
            this.height = height;
            this.bitmapPool = bitmapPool;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Bitmap> callback) {
            PdfiumCore pdfiumCore = new PdfiumCore(App.instance);
            PdfDocumentRef document = null;
            ParcelFileDescriptor descriptor = null;
            try {
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                document = pdfiumCore.openDocument(descriptor, null);
                // The page is loaded before its size is read and before it is rendered.
                pdfiumCore.loadPage(document, 0);
                Size size = pdfiumCore.getPageSize(document, 0);
                // Example: a 612×792 page in a 300×300 box gives a scale of min(0.490, 0.379) =
                // 0.379. The bitmap is then 232×300, so the whole page fits and keeps its shape.
                int targetWidth = width == Target.SIZE_ORIGINAL ? size.width : width;
                int targetHeight = height == Target.SIZE_ORIGINAL ? size.height : height;
                float scale = Math.min(targetWidth / (float) size.width, targetHeight / (float) size.height);
                // Math.max keeps each side at least 1 pixel for very thin pages.
                int bitmapWidth = Math.max(1, Math.round(size.width * scale));
                int bitmapHeight = Math.max(1, Math.round(size.height * scale));
                Bitmap bitmap = bitmapPool.get(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                pdfiumCore.renderPageBitmap(document, bitmap, 0, 0, 0, bitmapWidth, bitmapHeight, false);
                callback.onDataReady(bitmap);
            } catch (Exception e) {
                callback.onLoadFailed(e);
            } finally {
                // Once a document exists only closeDocument is called. The descriptor is closed
                // directly only when opening the document failed, and close errors are ignored.
                if (document != null) {
                    pdfiumCore.closeDocument(document);
                } else if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        /**
         * Nothing is held after loadData returns, so there is nothing to clean up. A load cannot
         * be cancelled once it has started.
         */
        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<Bitmap> getDataClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
