package settings;

/**
 * The tab the main screen opens on; value is what "start_tab_key" stores.
 */
public enum StartTab {
    FILES("files"),
    RECENT("recent"),
    STARRED("starred"),
    FOLDERS("folders"),
    LAST_OPENED("last_opened");

    public final String value;

    StartTab(String value) {
        this.value = value;
    }

    /**
     * An unknown or null value gives FILES.
     */
    public static StartTab fromValue(String value) {
        for (StartTab tab : values()) {
            if (tab.value.equals(value)) {
                return tab;
            }
        }
        return FILES;
    }
}
