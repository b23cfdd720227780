/*
 * Judges whether an installation entry's auth token must be treated as expired, applying a
 * one-hour margin before its stated expiry.
 */
package app.expiry;

import android.text.TextUtils;

import com.google.firebase.installations.local.PersistedInstallationEntry;
import com.google.firebase.installations.time.Clock;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class ExpiryChecker {
	public static ExpiryChecker instance;
	public static final long min = TimeUnit.HOURS.toSeconds(1L);
	public static final Pattern prettyPrinting = Pattern.compile("\\AA[\\w-]{38}\\z");
	public final Clock pref;

	public ExpiryChecker(Clock pref) {
		this.pref = pref;
	}

	// An entry counts as expired when its value is empty or it expires within the next min seconds.
	public final boolean isExpired(PersistedInstallationEntry entry) {
		// A null or empty token skips the time check and counts as expired.
		if (!TextUtils.isEmpty(entry.getAuthToken())) {
			long expiresAt = entry.getTokenCreationEpochInSecs() + entry.getExpiresInSecs();
			TimeUnit unit = TimeUnit.MILLISECONDS;
			// Example: creation at 1000 plus a lifetime of 7200 gives 8200, so at 4600 seconds
			// 8200 >= 8200 keeps the token, and at 4601 it counts as expired.
			if (expiresAt >= unit.toSeconds(System.currentTimeMillis()) + min) {
				return false;
			}
		}
		return true;
	}
}
