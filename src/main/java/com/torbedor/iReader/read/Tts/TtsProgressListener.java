/*
 * Watches speech progress within one content segment. Once progress enters the page-tail window
 * computed in TtsPlaybackListener.onContentChange, it clears the mark and re-marks the segment
 * with false. Only segments flagged as marked are checked.
 */
package com.torbedor.iReader.read.Tts;

import com.torbedor.iReader.Plug.Tts.ITtsPlayProgressListener;
import com.torbedor.iReader.Plug.Tts.TTSContent;
import com.torbedor.iReader.tools.LOG;

class TtsProgressListener implements ITtsPlayProgressListener {

    final TtsController controller;

    TtsProgressListener(TtsController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void onSpeakProgress(TTSContent ttsContent, float value)
    {
        if (ttsContent != null && ttsContent.mPos != null) {
            TtsPosition position = (TtsPosition) ttsContent.mPos;
            if (position.marked) {
                LOG.E("LOG", "SpeakProgress:"  + value +"," + position.pageTailStart + ","+ position.pageTailEnd);
                // value is a fraction of the segment. For example, with pageTailStart 0.25 and
                // pageTailEnd 0.255, only progress in [0.25, 0.255) re-marks the segment.
                if (value >= position.pageTailStart && value < position.pageTailEnd) {
                    LOG.E("LOG", "goto--------");
                    controller.core.clrTTSMark();
                    controller.core.addTTSMark(position.startPos, position.endPos, false);
                }
            }
        }
    }
}
