package quotes;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class QuotesState {
    public final List data;
    public final String error;
    public final boolean loading;

    /**
     * Bits of defaultMask mark defaulted arguments. Bit 1 replaces data with CollectionsKt.emptyList and bit 4 forces error
     * to null. For example, defaultMask = 5 gives default data, a null error and loading true.
     */
    public QuotesState(List dataList, String error, int defaultMask) {
        List list = dataList;
        if ((defaultMask & 1) != 0) {
            list = CollectionsKt.emptyList();
        }
        error = (defaultMask & 4) != 0 ? null : error;
        Intrinsics.checkNotNullParameter(list, "data");
        this.data = list;
        // loading is not a parameter: it is true unless bit 2 of defaultMask is set.
        this.loading = (defaultMask & 2) == 0;
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuotesState)) {
            return false;
        }
        QuotesState quotesState = (QuotesState) obj;
        if (!Intrinsics.areEqual(this.data, quotesState.data)) {
            return false;
        }
        if (this.loading != quotesState.loading) {
            return false;
        }
        return Intrinsics.areEqual(this.error, quotesState.error);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.data.hashCode() * 31;
        int result = (Boolean.hashCode(this.loading) + hashCode) * 31;
        String error = this.error;
        return result + (error == null ? 0 : error.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("QuotesState(data=");
        sb.append(this.data);
        sb.append(", loading=");
        sb.append(this.loading);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(")");
        return sb.toString();
    }
}
