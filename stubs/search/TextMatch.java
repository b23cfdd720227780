// Stand-in for the PDF view fork's search match: a found text on a page, as characters of the page text.
package search;

public class TextMatch {

    public final int pageIndex;

    public final int start;

    public final int length;

    public TextMatch(int pageIndex, int start, int length) {
        this.pageIndex = pageIndex;
        this.start = start;
        this.length = length;
    }
}
