package cloudmodel;

import com.torbedor.iReader.JNI.runtime.BookHighLight;

/**
 * Told which button of a note row was tapped: 1 remove, 2 edit, 3 share (0 none).
 */
public interface HighLightActionListener {
    void onMenuAction(BookHighLight highLight, int action);
}
