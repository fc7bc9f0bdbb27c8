package webserver;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A book that serves its own pages and resources to the local web server.
 */
public interface ParserCallback {
    boolean isSeekable();

    /**
     * Writes the whole response for a request path; start and end give the byte range asked for
     * (start -1 for the whole resource).
     */
    boolean writeResource(OutputStream output, String filePath, int start, int end) throws IOException;

    boolean isBookOpened();
}
