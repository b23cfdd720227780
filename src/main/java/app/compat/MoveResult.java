package app.compat;

/**
 * Outcome of FileUtils.moveFile: the resolved path on success, or the reason on failure.
 */
public final class MoveResult {
    public final String resultPath;
    public final String error;
    public final boolean success;

    public MoveResult(String resultPath, String error, boolean success) {
        this.resultPath = resultPath;
        this.error = error;
        this.success = success;
    }

    public static MoveResult failure(String error) {
        return new MoveResult(null, error, false);
    }
}
