package panel;

/**
 * Outcome of FileUtils.moveFile: the resolved path on success, or the reason on failure.
 */
public final class PanelController {
    public final String resultPath;
    public final String error;
    public final boolean success;

    public PanelController(String resultPath, String error, boolean success) {
        this.resultPath = resultPath;
        this.error = error;
        this.success = success;
    }

    public static PanelController failure(String error) {
        return new PanelController(null, error, false);
    }
}
