// Stand-in for the PDF view fork's search result of one page: its matches in text order.
package search;

import java.util.ArrayList;

public class PageSearchResult {

    public final int page;

    public final ArrayList<TextMatch> matches = new ArrayList<>();

    public PageSearchResult(int page) {
        this.page = page;
    }
}
