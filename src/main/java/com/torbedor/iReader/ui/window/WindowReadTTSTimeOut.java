/*
 * Bottom pop-up offering five timer options for speech playback. build inflates the layout and
 * wires every option view to one shared TtsTimeOutClickListener, which is given this window. The
 * option views and callback are package-visible, so code in this package can reach them.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.view.listener.TimeoutSelectListener;

public class WindowReadTTSTimeOut extends WindowBase {

    private int                timeout;
    TimeoutSelectListener listener;

    TextView                   timeoutOption1, timeoutOption2, timeoutOption3, timeoutOption4, timeoutOption5;
    /**
     * Created when the field is initialized, so it is ready before build attaches it to all five
     * options.
     */
    private View.OnClickListener optionClickListener = new TtsTimeOutClickListener(this);

    public WindowReadTTSTimeOut(Context context) {
        super(context);
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void build(int style) {
        super.build(style);
        enableAnimation();
        ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.pop_read_tts_timeout, null);

        timeoutOption1 = (TextView) view.findViewById(R.id.tts_timeout_value1);
        timeoutOption2 = (TextView) view.findViewById(R.id.tts_timeout_value2);
        timeoutOption3 = (TextView) view.findViewById(R.id.tts_timeout_value3);
        timeoutOption4 = (TextView) view.findViewById(R.id.tts_timeout_value4);
        timeoutOption5 = (TextView) view.findViewById(R.id.tts_timeout_value5);

        timeoutOption1.setOnClickListener(optionClickListener);
        timeoutOption2.setOnClickListener(optionClickListener);
        timeoutOption3.setOnClickListener(optionClickListener);
        timeoutOption4.setOnClickListener(optionClickListener);
        timeoutOption5.setOnClickListener(optionClickListener);
        // The finished layout is passed to addButtom only after every option has its listener.
        addButtom(view);
    }

    public void setListener(TimeoutSelectListener listener) {
        this.listener = listener;
    }

}
