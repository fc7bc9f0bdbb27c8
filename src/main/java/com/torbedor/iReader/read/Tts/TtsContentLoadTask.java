/*
 * Loads the next batch of readable text from the reader core and hands it to the player. A null
 * content starts from the core's current position reading forward. Otherwise pre starts at the
 * segment's start and other directions at its end. Up to 100 segments are fetched and empty ones
 * dropped. Text is converted by the core when needed, and each piece is wrapped in a TTSContent
 * carrying a TtsPosition that later callbacks cast back.
 */
package com.torbedor.iReader.read.Tts;

import android.text.TextUtils;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.JNIPositionContent;
import com.torbedor.iReader.Plug.Tts.LoadDirction;
import com.torbedor.iReader.Plug.Tts.TTSContent;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;
import java.util.List;

class TtsContentLoadTask implements Runnable {

    final TtsPlaybackListener parent;

    final TTSContent content;

    final LoadDirction direction;

    TtsContentLoadTask(TtsPlaybackListener parent, TTSContent aContent, LoadDirction direction)
    {
        super();
        this.parent = parent;
        this.content = aContent;
        this.direction = direction;
    }

    @Override
    public void run()
    {
        JNIPositionContent[] positionContents;

        // Nothing happens if the core or the player is gone by the time this posted task runs.
        if (parent.controller.core != null && parent.controller.player != null) {
            LoadDirction _direction = null;
            String start = null;
            if (content == null) {
                _direction = LoadDirction.next_here;
                start = parent.controller.core.getPosition();
            }else {
                _direction = direction;
                if (_direction == LoadDirction.pre) {
                    start = ((TtsPosition) content.mPos).startPos;
                }else {
                    start = ((TtsPosition) content.mPos).endPos;
                }
            }
            //строка СТАРТ - это идентификатор позиции

            boolean needConvert = parent.controller.core.getLanguageMode() == 1 && parent.controller.bookInfo != null && parent.controller.bookInfo.canFanjianConversion();
            // The direction is passed to the core by its ordinal, so the enum's declaration order
            // matters; 100 is the batch size.
            positionContents = parent.controller.core.getTTSContent(start, _direction.ordinal(), 100);
            if (positionContents != null && positionContents.length > 0) {
                List<TTSContent> ttsContentArray = new ArrayList<TTSContent>();
                for (int i = 0; i < positionContents.length; i++) {
                    TtsPosition position = null;
                    // Null or empty entries are skipped, so every pushed segment has text and a
                    // position.
                    if (positionContents[i] != null && !TextUtils.isEmpty(positionContents[i].content )) {
                        LOG.E("MD_DEBUG", "Position:["+ positionContents[i].posStart + "," + positionContents[i].posEnd + "]");
                        position = new TtsPosition(positionContents[i].posStart, positionContents[i].posEnd);
                    }else {
                        continue;
                    }
                    String text = positionContents[i].content;
                    if (needConvert) {
                        // Conversion happens only in language mode 1 when the book needs it; the
                        // position keeps the core's original offsets.
                        text = core.convertStrFanJian(positionContents[i].content, 2);
                    }
                    ttsContentArray.add(new TTSContent(position, text));
                }
                // If nothing was returned, or every entry was empty, the player is cancelled with
                // true rather than left waiting.
                if (!ttsContentArray.isEmpty()) {
                    parent.controller.player.pushContent(ttsContentArray);
                }else{
                    parent.controller.player.cancel(true);
                }
            }else {
                parent.controller.player.cancel(true);
            }
        }
    }

}
