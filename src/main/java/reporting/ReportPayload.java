/*
 * Base type for report objects that serialize themselves to bytes through toBytes.
 */
package reporting;

public abstract class ReportPayload {
	public abstract byte[] toBytes();
}
