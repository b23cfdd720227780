/*
 * Adds no members to IOException, so callers can catch this failure separately from other I/O
 * errors.
 */
package com.beldatia.android.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {
}
