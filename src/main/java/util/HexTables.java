package util;

/**
 * Hex-encoding tables for PdfTaskHelper.query: the digits and a shared buffer of twice a SHA-256
 * digest's length, guarded by its own lock.
 */
public final class HexTables {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final char[] HEX_BUFFER = new char[64];

    private HexTables() {
    }
}
