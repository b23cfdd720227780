package app.callbacks;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.pp.pdfviewer.FolderActivity;
import com.pp.pdfviewer.SearchActivity;
import com.pp.pdfviewer.pdf_content_search_result.PdfSearchResultActivity;
import com.pp.pdfviewer.quotes.QuotesActivity;
import quotes2.QuotesViewModel;
import searchresult.SearchResultViewModel;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The mode picks a fixed value for a(). Modes 0, 1, 2 and 4 all return ya.k_2.a.
 */
public final class DefaultValueSupplier implements mb.a_2 {
    public final int mode;

    public DefaultValueSupplier(int mode) {
        this.mode = mode;
    }

    public DefaultValueSupplier(int mode, Object ignored) {
        this.mode = mode;
    }

    @Override
    public final Object a() {
        switch (mode) {
            case 0:
                return ya.k_2.a;
            case 1:
                int folderDefault = FolderActivity.DEFAULT_OPTION;
                return ya.k_2.a;
            case 2:
                int searchDefault = SearchActivity.DEFAULT_MODE;
                return ya.k_2.a;
            case 3:
                pb.a_2 defaultRandom = pb.d_2.x;
                // nextInt(2147418112) gives 0 to 2147418111. Adding 65536 gives 65536 to
                // 2147483647 (Integer.MAX_VALUE), so the result is never below 65536 and never
                // overflows.
                return Integer.valueOf(pb.d_2.x.a().nextInt(2147418112) + 65536);
            case 4:
                return ya.k_2.a;
            case 5:
                return Boolean.TRUE;
            case 6:
                ArrayList descriptors = new ArrayList(0);
                // With no descriptors, the shared kc.k_2.a is returned instead of a new empty
                // array.
                return descriptors.isEmpty() ? kc.k_2.a : (ic.d_2[]) descriptors.toArray(new ic.d_2[0]);
            case 7:
                int searchResultInitial = PdfSearchResultActivity.initialValue;
                return SearchResultViewModel.factory;
            case 8:
                int quotesInitial = QuotesActivity.initialValue;
                return QuotesViewModel.listFactory;
            case 9:
                try {
                    // getThreadSession is reached through reflection with setAccessible. Any
                    // failure, including refused access, yields null rather than an exception.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable error) {
                    return null;
                }
            default:
                try {
                    // Looks up beginTransaction on the return type of the method held by s2.c_2.C.
                    // The result is null when that method is absent or when anything throws.
                    Method method = (Method) ((ya.c_2) s2.c_2.C).getValue();
                    Class<?> returnType = method != null ? method.getReturnType() : null;
                    if (returnType != null) {
                        return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                    }
                    return null;
                } catch (Throwable error) {
                    return null;
                }
        }
    }
}
