package app.callbacks;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import quotes.QuotesViewModel;
import searchresult.SearchResultViewModel;

import java.lang.reflect.Method;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlinx.serialization.internal.Platform_commonKt;

/**
 * The mode picks a fixed value for invoke(). Modes 0, 1, 2 and 4 all return Unit.INSTANCE.
 */
public final class DefaultValueSupplier implements Function0 {
    public final int mode;

    public DefaultValueSupplier(int mode) {
        this.mode = mode;
    }

    public DefaultValueSupplier(int mode, Object ignored) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                Random defaultRandom = Random.Default;
                // nextInt(2147418112) gives 0 to 2147418111. Adding 65536 gives 65536 to
                // 2147483647 (Integer.MAX_VALUE), so the result is never below 65536 and never
                // overflows.
                return Integer.valueOf(defaultRandom.nextInt(2147418112) + 65536);
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Boolean.TRUE;
            case 6:
                ArrayList descriptors = new ArrayList(0);
                // With no descriptors, the shared EMPTY_DESCRIPTOR_ARRAY is returned instead of a new empty
                // array.
                return Platform_commonKt.compactArray(descriptors);
            case 7:
                return SearchResultViewModel.factory;
            case 8:
                return QuotesViewModel.factory;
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
                    // Looks up beginTransaction on the return type of the method mode nine finds.
                    // The result is null when that method is absent or when anything throws.
                    Method method = (Method) new DefaultValueSupplier(9).invoke();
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
