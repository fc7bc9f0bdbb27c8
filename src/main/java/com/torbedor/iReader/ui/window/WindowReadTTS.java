/*
 * Bottom pop-up for text-to-speech settings, with two horizontal voice lists (local and online), a
 * speed slider (1–100), a timer slider (0–60) and an exit view. setParams must run before build,
 * because build reads the voice arrays, the current voices, the speed and the timeout to create
 * the adapters and place the sliders. Engine and voice changes first ask the TtsListener, and only
 * when it agrees do they update voiceType and redraw through updateSelection. At most one of the
 * two lists shows a selection at a time. onDetachedFromWindow drops both adapters, after which
 * updateSelection does nothing.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.Slider;
import com.torbedor.iReader.ui.extension.view.TopLabelTextView;
import com.torbedor.iReader.ui.extension.view.listener.TtsListener;

import app.bookdetail.CommonViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WindowReadTTS extends WindowBase {

    /**
     * Voice ids run parallel to the labels, so index i of the ids belongs to label i.
     * preferCantonese swaps both arrays together to keep that pairing.
     */
    String[]                        localVoiceIds;
    private String[]                onlineVoiceIds;
    private Slider speedSlider, timeSlider;
    private String                  localVoice;
    String                          onlineVoice;
    /**
     * The engine in use decides which adapter shows the selection and whether a voice tap is a
     * voice change or an engine change.
     */
    private TtsListener.EngineType       voiceType;
    /**
     * These are the initial slider values. The timeout is in minutes and maps one to one onto the
     * timer slider.
     */
    private int                     speed, timeout;
    TtsListener listener;
    private RecyclerView    localVoiceList, onlineVoiceList;
    private String[] localVoiceLabels;
    private String[] onlineVoiceLabels;
    private VoiceAdapter localAdapter, onlineAdapter;
    /**
     * A single listener serves every voice item in both lists and the exit view. Each voice item
     * carries its voice id as its tag and its list name under R.id.tts_online_tag.
     */
    private View.OnClickListener itemClickListener = new TtsVoiceClickListener(this);
    View                       exitView;

    public WindowReadTTS(Context context) {
        super(context);
    }

    public WindowReadTTS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowReadTTS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Cleared whenever showNetTipDialog actually shows the dialog.
     */
    boolean netTipPending = false;
    /**
     * A value of -1 means no default voice. preferCantonese sets it to 0 when it moves a matching
     * label to the front, and setupAdapters then shows that item's top label.
     */
    int defaultVoiceIndex = -1;

    /**
     * The label arrays are kept by reference, so the swaps in preferCantonese reorder the caller's
     * arrays. The English names replace the labels only when the detected language does not start
     * with "zh-" and the id count is exactly 6 (local) or 4 (online). With 5 local ids, for
     * example, the given labels are kept.
     */
    public void setParams(TtsListener.EngineType voiceType, String localVoice, String onlineVoice,
                  int speed,
                  int timeout, String[] localVoiceIds, String[] localVoiceLabels, String[] onlineVoiceIds,
                  String[] onlineVoiceLabels) {
        this.voiceType = voiceType;
        this.speed = speed;
        this.localVoice = localVoice;
        this.onlineVoice = onlineVoice;
        this.timeout = timeout;
        this.localVoiceIds = localVoiceIds;
        this.onlineVoiceIds = onlineVoiceIds;
        this.localVoiceLabels = localVoiceLabels;
        this.onlineVoiceLabels = onlineVoiceLabels;
        if(!LanguageUtil.detectLanguage().startsWith("zh-")) {
            if(localVoiceIds != null && localVoiceIds.length == 6) {
                this.localVoiceLabels = new String[]{"Aimee", "Lina", "Jason", "Ellen", "YueYu", "Alisa",};
            }
            if(onlineVoiceIds != null && onlineVoiceIds.length == 4) {
                this.onlineVoiceLabels = new String[]{"Peter", "Edward", "Joanne", "Kitty",};
            }
        }

        // This runs after all arrays are assigned, so it works on the final label set.
        preferCantonese();
    }

    /**
     * In a "zh-" language, each local label equal to the literal is swapped with index 0 in both
     * the label and id arrays. For example, labels [A,B,X] with X matching become [X,B,A], the ids
     * swap the same way, and defaultVoiceIndex becomes 0. When nothing matches, the arrays and
     * defaultVoiceIndex are left unchanged.
     */
    private void preferCantonese() {
        if(LanguageUtil.detectLanguage().startsWith("zh-") && localVoiceLabels != null) {
            for (int i = 0; i < localVoiceLabels.length; i++) {
                if("粤语".equals(localVoiceLabels[i])) {
                    String temp = localVoiceLabels[0];
                    localVoiceLabels[0] = localVoiceLabels[i];
                    localVoiceLabels[i] = temp;

                    temp = localVoiceIds[0];
                    localVoiceIds[0] = localVoiceIds[i];
                    localVoiceIds[i] = temp;
                    defaultVoiceIndex = 0;
                }
            }
        }
    }

    @Override
    public void build(int style) {
        super.build(style);
        enableAnimation();
        ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.pop_read_tts, null);
        localVoiceList = (RecyclerView) view.findViewById(R.id.voice_local_list_layout);
        onlineVoiceList = (RecyclerView) view.findViewById(R.id.voice_online_list_layout);

        localVoiceList.addItemDecoration(new MarginItemDecoration());
        onlineVoiceList.addItemDecoration(new MarginItemDecoration());
        localVoiceList.setLayoutManager(new ExceptionLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        onlineVoiceList.setLayoutManager(new ExceptionLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        setupAdapters();
        // This must come after setupAdapters, because updateSelection returns early while either
        // adapter is null.
        updateSelection(voiceType);
        // The selected index is -1 when the current voice id is not in that list, so there is no
        // scroll.
        if (voiceType == TtsListener.EngineType.local && localAdapter.getSelectedIndex() >= 0) {
            localVoiceList.scrollToPosition(localAdapter.getSelectedIndex());
        } else if (voiceType == TtsListener.EngineType.online && onlineAdapter.getSelectedIndex() >= 0) {
            onlineVoiceList.scrollToPosition(onlineAdapter.getSelectedIndex());
        }

        speedSlider = (Slider) view.findViewById(R.id.slider_voice_speed);
        speedSlider.setValueRange(1, 100, false);
        speedSlider.setValue(speed, false);
        speedSlider.setOnPositionChangeListener(new TtsSliderChangeListener(this));
        timeSlider = (Slider) view.findViewById(R.id.slider_voice_time);
        timeSlider.setValueRange(0, 60, false);
        timeSlider.setOnPositionChangeListener(new TtsTimingSliderListener(this));
        timeSlider.setOnDisplayValueInterceptor(new TtsTimingValueInterceptor(this));
        // This needs timeSlider assigned above, since it reads and writes the slider.
        updateTimeoutSlider();
        exitView = view.findViewById(R.id.tts_exit);
        exitView.setOnClickListener(itemClickListener);
        addButtom(view);
    }

    /**
     * The top-label highlight appears only when preferCantonese found a default and the
     * "newTtsLabel" preference is true (true if unset). The online list never gets one.
     */
    private void setupAdapters() {
        localAdapter = new VoiceAdapter(localVoiceLabels, localVoiceIds, "local");
        if (defaultVoiceIndex != -1 && SPHelperTemp.getInstance().getBoolean("newTtsLabel", true)) {
            localAdapter.setHighlightedPosition(defaultVoiceIndex);
        }
        onlineAdapter = new VoiceAdapter(onlineVoiceLabels, onlineVoiceIds, "online");
        localVoiceList.setAdapter(localAdapter);
        onlineVoiceList.setAdapter(onlineAdapter);
    }

    public void setListener(TtsListener listener) {
        this.listener = listener;
    }

    /**
     * Requires build to have run, because updateTimeoutSlider reads timeSlider. Only positive
     * minutes are logged, so setting 0 records no "TTS_timing_select" event.
     */
    public void setTTSTimeout(int minute) {
        timeout = minute;
        updateTimeoutSlider();
        if(minute > 0) {
            HashMap<String, String> param = new HashMap<>();
            param.put("val", String.valueOf(minute));
            BEvent.event("TTS_timing_select", param);
        }
    }

    /**
     * Nothing changes unless a listener exists and onEngineChange returns true. Otherwise
     * voiceType and the list selection stay as they were.
     */
    final void switchToOnline() {
        if (listener != null && (listener.onChangeEngine(TtsListener.EngineType.online, onlineVoice))) {
            voiceType = TtsListener.EngineType.online;
            updateSelection(TtsListener.EngineType.online);
        }
    }

    /**
     * On the local engine, this reports onVoiceChange and updates the selection without waiting
     * for a result. From the online engine, it asks onEngineChange to switch to local with this
     * voice and commits voiceType and localVoice only when that returns true.
     */
    void selectVoice(String voiceIdx) {
        if (voiceType == TtsListener.EngineType.local) {
            if (listener != null) {
                listener.onChangeVoice(TtsListener.EngineType.local, voiceIdx);
                localVoice = voiceIdx;
                updateSelection(TtsListener.EngineType.local);
            }
        } else {
            if (listener != null && (listener.onChangeEngine(TtsListener.EngineType.local, voiceIdx))) {
                voiceType = TtsListener.EngineType.local;
                localVoice = voiceIdx;
                updateSelection(TtsListener.EngineType.local);
            }
        }

    }

    /**
     * The chosen engine's list selects the index of its current voice id (-1 if absent) and the
     * other list is cleared, so only one item is ever marked. Before build or after detach, the
     * null adapters make this a no-op.
     */
    private void updateSelection(TtsListener.EngineType type) {
        if (localAdapter == null || onlineAdapter == null) {
            return;
        }
        if (type == TtsListener.EngineType.local) {
            int selected = localAdapter.indexOfValue(localVoice);
            localAdapter.setSelectedIndex(selected);
            onlineAdapter.setSelectedIndex(-1);
        } else if (type == TtsListener.EngineType.online) {
            int selected = onlineAdapter.indexOfValue(onlineVoice);
            onlineAdapter.setSelectedIndex(selected);
            localAdapter.setSelectedIndex(-1);
        }
    }

    /**
     * The slider is set only when its value differs, which avoids a redundant update.
     */
    private void updateTimeoutSlider() {
        int value = toTimeoutValue(timeout);
        if (value != timeSlider.getValue()) {
            timeSlider.setValue(value, false);
        }
    }

    private int toTimeoutValue(int timeout) {
        return timeout;
    }

    final int toSpeedValue(int speed) {
        return speed;
    }

    /**
     * The dialog appears only while the "tts_net_tip" preference is true (true if unset) and the
     * device code is not 3. In every other case, the engine switches to online at once. Outside
     * taps cannot dismiss the dialog, and the dialog's compound listener handles its buttons.
     */
    final void showNetTipDialog() {
        SPHelperTemp spHelperTemp = SPHelperTemp.getInstance();
        if (spHelperTemp.getBoolean("tts_net_tip", true) && Device.getDeviceCode() != 3) {
            ButtonDialog dialog = new ButtonDialog(APP.getCurrActivity());
            View mCustomView = LayoutInflater.from(APP.getCurrActivity()).inflate(R.layout.permission_tip_dialog_layout, null);
            dialog.setCenterView(mCustomView);
            dialog.setTitle(R.string.tanks_tip);
            ((TextView) mCustomView.findViewById(R.id.tip_text)).setText(R.string.tts_dlg_offline_message);
            netTipPending = false;
            CheckBox checkBox = (CheckBox) mCustomView.findViewById(R.id.not_remind);
            checkBox.setOnCheckedChangeListener(new TtsAutoCheckedListener(this));
            dialog.setCanceledOnTouchOutside(false);
            Boolean[] isClose = {false, true};
            int textColor = APP.getResources().getColor(R.color.color_font_default_hint_dialog);
            int defaultButtonTextColor = APP.getResources().getColor(R.color.color_font_default_hint_dialog);
            int negativeButtonTextColor = APP.getResources().getColor(R.color.color_font_default_title_dialog);
            dialog.setButtons(R.array.alert_btn_tip_offline_tts, isClose, negativeButtonTextColor, defaultButtonTextColor, textColor);
            dialog.setCompoundChangeListener(new TtsNetTipCompoundListener(this, dialog));
            dialog.show();
        } else {
            //2 无弹窗，切换
            switchToOnline();
        }
    }

    /**
     * Each list has its own adapter. The "local"/"online" tag is stored on every item view so the
     * shared click listener can tell which list an item came from.
     */
    private class VoiceAdapter extends RecyclerView.Adapter {
        private final int      padding = Util.dipToPixel(APP.getAppContext(), 10);
        private String[]       labels;
        private String[]       values;
        private int            itemCount;
        private String         tag;//[local, online]
        private List<Integer>  highlightedPositions = new ArrayList<>();
        private int            selectedIndex        = -1;

        private VoiceAdapter(String[] labels, String[] values, String tag) {
            this.labels = labels;
            this.values = values;
            if (this.labels == null) {
                this.labels = new String[0];
            }
            if (this.values == null) {
                this.values = new String[0];
            }
            // The count is the shorter array's length, so unmatched extra entries are never shown.
            // With 6 labels and 5 ids, for example, 5 items appear.
            itemCount = this.values.length > this.labels.length ? this.labels.length : this.values.length;
            this.tag = tag;
        }

        /**
         * This replaces any earlier entry, so at most one position carries the top label.
         */
        public void setHighlightedPosition(int index) {
            highlightedPositions.clear();
            highlightedPositions.add(index);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemView(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            CommonViewHolder holder = (CommonViewHolder) viewHolder;
            bindItemView(holder, i);
        }

        /**
         * Each item view is built in code rather than inflated. It wraps its width, fills the
         * list's height, and draws its colors from selectors that follow the selected state.
         */
        public CommonViewHolder createItemView(ViewGroup parent, int viewType) {
            TopLabelTextView view = new TopLabelTextView(getContext());
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setPadding(padding, 0, padding, 0);
            view.setBackgroundResource(R.drawable.menu_bg_selector_000000);
            view.setTextColor(APP.getResources().getColorStateList(R.color.tts_btn_text_selector));
            view.setTextSize(14);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(layoutParams);
            CommonViewHolder holder = CommonViewHolder.create(WindowReadTTS.this.getContext(), view);
            return holder;
        }

        public void bindItemView(CommonViewHolder holder, int position) {
            TopLabelTextView labelTextView = (TopLabelTextView) holder.itemView;
            labelTextView.setText(labels[position]);
            labelTextView.setTag(values[position]);
            labelTextView.setTag(R.id.tts_online_tag, tag);
            // The selected state is what the background and text-color selectors react to.
            labelTextView.setSelected(selectedIndex == position);
            labelTextView.setShowTopLabel(highlightedPositions.contains(position));
            labelTextView.setOnClickListener(itemClickListener);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /** return -1 if not match */
        private int indexOfValue(String value) {
            for (int i = 0; i < values.length; i++) {
                if (values[i].equals(value)) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * Only the old and new rows are redrawn, and only when they fall within the item range.
         * Setting -1 therefore just clears the old row.
         */
        private void setSelectedIndex(int index) {
            int old = selectedIndex;
            selectedIndex = index;
            if (old >= 0 && old < getItemCount()) {
                notifyItemChanged(old);
            }
            if (selectedIndex >= 0 && selectedIndex < getItemCount()) {
                notifyItemChanged(selectedIndex);
            }
        }

        private int getSelectedIndex() {
            return selectedIndex;
        }
    }

    /**
     * Puts the dimension-resource gap on each item's right side. The
     * dimension is read once, when the class is first loaded.
     */
    private static class MarginItemDecoration extends RecyclerView.ItemDecoration {
        private static final int marginRight;
        static {
            marginRight = APP.getResources().getDimensionPixelOffset(R.dimen.tts_voice_type_marginleft);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, marginRight, 0);
        }
    }

    /**
     * The interceptor is removed and the adapters are detached and set to null, so a later
     * updateSelection returns early.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timeSlider != null) {
            timeSlider.setOnDisplayValueInterceptor(null);
        }
        localVoiceList.setAdapter(null);
        onlineVoiceList.setAdapter(null);
        onlineAdapter = null;
        localAdapter = null;
    }

}
