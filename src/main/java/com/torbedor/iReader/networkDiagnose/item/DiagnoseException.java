/*
 * Checked exception for diagnostic failures that can also carry a long time value; each
 * constructor taking a message or a cause has a twin that also records the time.
 */
package com.torbedor.iReader.networkDiagnose.item;

/**
 * Exception occurred during diagnostic.
 * 
 */

public class DiagnoseException extends Exception {
    private static final long serialVersionUID = -7636924782639493042L;
    /**
     * Stays 0 unless a constructor taking a time set it, so 0 also stands for no time given.
     */
    private long mTime;

    public long getTime() {
        return mTime;
    }

    // ////////////////////////////////////////////////////
    // Constructors
    // ////////////////////////////////////////////////////
    /**
     * the empty constructor.
     */
    public DiagnoseException() {
        super();
    }

    /**
     * Message and cause stay null here; only the time is recorded.
     */
    public DiagnoseException(final long time) {
        this.mTime = time;
    }

    /**
     * the constructor by a message argument.
     * 
     * @param message
     *            a default message.
     */
    public DiagnoseException(final String message) {
        super(message);
    }

    public DiagnoseException(final String message, final long time) {
        super(message);
        this.mTime = time;
    }

    public DiagnoseException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public DiagnoseException(final String message, final Throwable cause, final long time) {
        super(message, cause);
        this.mTime = time;
    }

    public DiagnoseException(final Throwable cause) {
        super(cause);
    }

    public DiagnoseException(final Throwable cause, final long time) {
        super(cause);
        this.mTime = time;
    }

}
