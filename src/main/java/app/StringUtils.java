package app;

/**
 * String building helper: appends each part in order to the given builder.
 */
public final class StringUtils {

    /** Appends every part to builder in order and returns the built string. */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
