package task;

import com.torbedor.iReader.app.APP;

import org.json.JSONObject;

import logging.ErrorLogger;
import web.bridge.JsActionHandler;

/**
 * Runs an action the server pushes on the message channel, the way a web page's action runs, on
 * the current screen.
 */
public class ActionHandler {

    public void handle(String content) {
        try {
            JsActionHandler.handleJsAction(APP.getCurrActivity(), null, new JSONObject(content));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
