// Stand-in for the PDF view library's fit policy: how a page is scaled to the view at zoom 1.
package pdfutil;

public enum FitMode {
    /** The page width fills the view width. */
    WIDTH,
    /** The page height fills the view height. */
    HEIGHT,
    /** The whole page fits the view. */
    BOTH
}
