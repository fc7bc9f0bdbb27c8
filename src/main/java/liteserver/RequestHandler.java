package liteserver;

import java.io.IOException;

/** Answers the requests it knows; the server asks its handlers in the order they were added. */
public interface RequestHandler {
    /** False when the request is not this handler's. */
    boolean handle(Request request, Response response) throws IOException;
}
