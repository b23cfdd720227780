package app.callbacks;

import models.QuoteModel;
import search.HighlightKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Function;

/**
 * Kind 0 maps a QuoteModel to HighlightKey(selectionId, page). Kind 1 ignores its Integer and
 * returns a new empty HashMap, and any other kind ignores its Long and returns a new empty
 * ArrayList.
 */
public final class MapperFunction implements Function {
    public final int kind;

    public MapperFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0:
                {
                    QuoteModel quote = (QuoteModel) input;
                    int page = quote.page;
                    long selectionId = quote.selectionId;
                    return new HighlightKey(selectionId, page);
                }
            case 1:
                {
                    return new HashMap<>();
                }
            default:
                {
                    return new ArrayList<>();
                }
        }
    }
}
