/*
 * Mode values compared against the read configuration's TTS mode, local as 0 and online as 1.
 */
package com.torbedor.iReader.read.Tts;

public class TtsConstants
{
    public static final int MODE_LOCAL = 0;
    public static final int MODE_NET = 1;
}
