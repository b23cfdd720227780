package quotes;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class QuotesState {
    public final List data;
    public final String error;
    public final boolean loading;

    /**
     * Bits of i mark defaulted arguments. Bit 1 replaces data with CollectionsKt.emptyList and bit 4 forces error
     * to null. For example, i = 5 gives default data, a null error and loading true.
     */
    public QuotesState(List dataList, String str, int i) {
        List list = dataList;
        if ((i & 1) != 0) {
            list = CollectionsKt.emptyList();
        }
        str = (i & 4) != 0 ? null : str;
        Intrinsics.checkNotNullParameter(list, "data");
        this.data = list;
        // loading is not a parameter: it is true unless bit 2 of i is set.
        this.loading = (i & 2) == 0;
        this.error = str;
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
        int i2 = (Boolean.hashCode(this.loading) + hashCode) * 31;
        String str = this.error;
        return i2 + (str == null ? 0 : str.hashCode());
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
