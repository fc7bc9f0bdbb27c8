package com.torbedor.iReader.ui.extension.view.listener;

/** What the read-aloud window asks of the reader: engine, voice, speed and timer changes, and exit. */
public interface TtsListener {

    enum EngineType {
        local, online
    }

    void onExit();

    void onChangeTimeout(int minute);

    void onChangeVoice(EngineType engineType, String voice);

    void onChangeSpeed(int speed);

    /** Whether the engine could be switched to. */
    boolean onChangeEngine(EngineType engineType, String voice);

    void onShowTimeoutSetting();
}
