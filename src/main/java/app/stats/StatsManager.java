package app.stats;

/**
 * Hands the shelf's pending page statistics on when the shelf is shown. Events go out through
 * BEvent as they happen, so nothing is queued here.
 */
public class StatsManager {

	private static final StatsManager instance = new StatsManager();

	public static StatsManager getInstance() {
		return instance;
	}

	public void flush() {
	}
}
