/*
 * Holds one shared ItemDiffCallback instance, built with argument 1.
 */
package app.pdf;

public abstract class PdfDefaults {
    public static final ItemDiffCallback searchResultDiffCallback = new ItemDiffCallback(1);
}
