package link;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Text with a tappable part: the part is drawn in its link colour on a background that changes
 * while it is pressed, and a tap on it calls the span's onLinkClick.
 */
public class LinkTextHelper {

    /** Shows head followed by tail, the tail being the link. */
    public static void setLinkText(TextView textView, Context context, int headRes, int tailRes, ClickableSpanBase span) {
        String head = context.getString(headRes);
        SpannableStringBuilder text = new SpannableStringBuilder(head).append(context.getString(tailRes));
        text.setSpan(span, head.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(new LinkMovement(context));
        textView.setText(text);
    }

    /** A link part: its text colour, and its background while pressed and while not. */
    public abstract static class ClickableSpanBase extends ClickableSpan {
        private final int textColor;
        private final int textBgColorPress;
        private final int textBgColor;
        boolean pressed;

        public ClickableSpanBase(int textColor, int textBgColorPress, int textBgColor) {
            this.textColor = textColor;
            this.textBgColorPress = textBgColorPress;
            this.textBgColor = textBgColor;
        }

        protected abstract void onLinkClick();

        @Override
        public void onClick(View widget) {
            onLinkClick();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(textColor);
            ds.bgColor = pressed ? textBgColorPress : textBgColor;
            ds.setUnderlineText(false);
        }
    }

    /** Lets the link parts of a text view take taps and show their pressed state. */
    public static class LinkMovement extends LinkMovementMethod {
        private ClickableSpanBase pressedSpan;

        public LinkMovement(Context context) {
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                pressedSpan = spanAt(widget, buffer, event);
                if (pressedSpan != null) {
                    pressedSpan.pressed = true;
                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (pressedSpan != null) {
                    pressedSpan.pressed = false;
                    pressedSpan = null;
                }
                boolean handled = super.onTouchEvent(widget, buffer, event);
                Selection.removeSelection(buffer);
                return handled;
            }
            return super.onTouchEvent(widget, buffer, event);
        }

        private static ClickableSpanBase spanAt(TextView widget, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return null;
            }
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpanBase[] spans = buffer.getSpans(offset, offset, ClickableSpanBase.class);
            return spans.length > 0 ? spans[0] : null;
        }
    }
}
