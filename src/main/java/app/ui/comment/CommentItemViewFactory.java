/*
 * Builds one comment row in code, inflating only the rating bar. The row has an avatar on the left
 * and a vertical column holding a header row (user name and rating bar), the comment text, and a
 * status row. The status row puts status and a hidden delete on the left and pushes the agree and
 * reply groups to the right. Most child views get an R.id, so they can be found by id once
 * createView returns. Four LOG.I checkpoints record the milliseconds elapsed since start.
 */
package app.ui.comment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.vip.view.VipAvatarCircleImageView;
import com.torbedor.iReader.nativeBookStore.ui.view.AgreeView;
import com.torbedor.iReader.nativeBookStore.ui.view.BottomLineLinearLayout;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

public class CommentItemViewFactory implements ItemViewFactory {

    @Override
    public View createView(Context ctx) {

        // Start time for the elapsed-millisecond LOG.I checkpoints below.
        long start = System.currentTimeMillis();

        BottomLineLinearLayout layout = new BottomLineLinearLayout(ctx);
        layout.setId(R.id.comment_root_layout);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The same horizontal padding is used on both sides, with 14 on top and 5 at the bottom,
        // all passed through Util.dipToPixel2.
        int leftAndRight = Util.dipToPixel2(ctx, 16);
        layout.setPadding(leftAndRight, Util.dipToPixel2(ctx, 14), leftAndRight, Util.dipToPixel2(ctx, 5));
        // The bottom line is switched off here, and the settings below still apply if the line is
        // later enabled.
        layout.setLineEnable(false);
        layout.setLineHeight(1);
        // 54 = 16 left padding + 30 avatar width + 8 column margin, all in the units given to
        // Util.dipToPixel2. So the line, when shown, starts under the content column rather than
        // under the avatar.
        layout.setLinePaddingLeft(Util.dipToPixel2(ctx, 54));
        layout.setLineColor(Color.parseColor("#eeeeee"));
        {
            // The avatar is square, with imageHeight used for both width and height (30 by 30),
            // and sits 3 down from the top of the row.
            int imageHeight = Util.dipToPixel2(ctx, 30);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageHeight, imageHeight);
            layoutParams.topMargin = Util.dipToPixel2(ctx, 3);
            VipAvatarCircleImageView chatRole = new VipAvatarCircleImageView(ctx);
            chatRole.setId(R.id.comment_icon);
            chatRole.setLayoutParams(layoutParams);
            // Default image set at creation, shown until another image is set.
            chatRole.setImageResource(R.drawable.comment_item_user_icon);
            layout.addView(chatRole);
        }
        {
            // Content column, holding from top to bottom the header row, the comment text and the
            // status row.
            LinearLayout chatContentContainer = new LinearLayout(ctx);
            // A MATCH_PARENT width inside the horizontal root takes the width left over after the
            // avatar and the 8 left margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = Util.dipToPixel2(ctx, 8);
            chatContentContainer.setLayoutParams(layoutParams);
            chatContentContainer.setOrientation(LinearLayout.VERTICAL);
            layout.addView(chatContentContainer);

            {
                // Header row: user name followed by the rating bar, centred vertically against
                // each other.
                LinearLayout topContainer = new LinearLayout(ctx);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                topContainer.setLayoutParams(p);
                topContainer.setGravity(Gravity.CENTER_VERTICAL);
                topContainer.setOrientation(LinearLayout.HORIZONTAL);
                chatContentContainer.addView(topContainer);

                TextView chat_user_name = new TextView(ctx);
                chat_user_name.setId(R.id.comment_user_name);
                LinearLayout.LayoutParams userNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                chat_user_name.setLayoutParams(userNameParams);
                chat_user_name.setTextColor(Color.parseColor("#666666"));
                chat_user_name.setTextSize(12);
                topContainer.addView(chat_user_name);

                {
                    // Checkpoint before inflating the rating bar, the only view here built from a
                    // layout resource.
                    LOG.I("testCommentAdapter", "creator 1=" + (System.currentTimeMillis() - start));
                    // The layout root must be a RatingBar, or the cast throws. With a null parent
                    // the layout's own params are dropped, so ratingParams is set explicitly below.
                    RatingBar chat_rating = (RatingBar) View.inflate(ctx, R.layout.comment_rating_layout, null);
                    LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Leaves a gap of 5 between the user name and the rating bar.
                    ratingParams.leftMargin = Util.dipToPixel2(ctx, 5);
                    chat_rating.setLayoutParams(ratingParams);
                    topContainer.addView(chat_rating);
                    LOG.I("testCommentAdapter", "creator 2=" + (System.currentTimeMillis() - start));
                }


                // This view has id comment_text and is added to the column, not the header row, so
                // it spans the full width below the header.
                TextView chat_time = new TextView(ctx);
                chat_time.setId(R.id.comment_text);
                LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                timeParams.topMargin = Util.dipToPixel2(ctx, 5);
                chat_time.setLayoutParams(timeParams);
                chat_time.setGravity(Gravity.CENTER_VERTICAL);
                // getLineSpacingMultiplier exists only from API 16 (JELLY_BEAN), so older devices
                // fall back to 1.0, the plain multiplier.
                float spacingMult = 1.0f;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    spacingMult = chat_time.getLineSpacingMultiplier();
                }
                // Adds 5 of extra space between lines while keeping the current multiplier, so
                // only the additive part changes.
                chat_time.setLineSpacing(Util.dipToPixel2(ctx, 5), spacingMult);
                chat_time.setTextColor(Color.parseColor("#999999"));
                chat_time.setTextSize(14);
                chatContentContainer.addView(chat_time);

                // Status row under the text: status and delete on the left, a weighted spacer,
                // then the agree and reply groups.
                LinearLayout statusContainer = new LinearLayout(ctx);
                LinearLayout.LayoutParams statusContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                statusContainer.setLayoutParams(statusContainerParams);
                statusContainer.setGravity(Gravity.CENTER_VERTICAL);
                statusContainer.setOrientation(LinearLayout.HORIZONTAL);
                chatContentContainer.addView(statusContainer);
                {
                    TextView status = new TextView(ctx);
                    // Status text at the start of the status row, with id comment_status.
                    status.setId(R.id.comment_status);
                    LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    status.setLayoutParams(statusParams);
                    status.setTextColor(Color.parseColor("#cccccc"));
                    status.setTextSize(12);
                    statusContainer.addView(status);
                }
                {
                    TextView delete = new TextView(ctx);
                    delete.setId(R.id.comment_delete);
                    LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Padding of 5 on every side sits inside the category_item_bg background, and
                    // a 15 right margin separates delete from the next view.
                    deleteParams.rightMargin = Util.dipToPixel2(ctx, 15);
                    int padding = Util.dipToPixel2(ctx, 5);
                    delete.setPadding(padding, padding, padding, padding);
                    delete.setTextColor(Color.parseColor("#507DAF"));
                    delete.setTextSize(12);
                    delete.setText(R.string.local_item_delete);
                    delete.setBackgroundResource(R.drawable.category_item_bg);
                    // Starts GONE, taking no room in the row, and appears only if something sets
                    // it visible.
                    delete.setVisibility(View.GONE);
                    statusContainer.addView(delete);
                }
                // Checkpoint after the left side of the status row is built.
                LOG.I("testCommentAdapter", "creator 3=" + (System.currentTimeMillis() - start));

                // Weight 1 with WRAP_CONTENT width lets this empty view absorb all leftover width,
                // which pushes the agree and reply groups to the right edge.
                View fillParentView = new View(ctx);
                LinearLayout.LayoutParams fillParentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                fillParentParams.weight = 1;
                fillParentView.setLayoutParams(fillParentParams);
                statusContainer.addView(fillParentView);

                LinearLayout priseContainer = new LinearLayout(ctx);
                // A fixed height of 30 with CENTER_VERTICAL gravity keeps the agree view and its
                // count level.
                LinearLayout.LayoutParams priseContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        Util.dipToPixel2(ctx, 30));
                priseContainer.setLayoutParams(priseContainerParams);
                priseContainer.setGravity(Gravity.CENTER_VERTICAL);
                priseContainer.setOrientation(LinearLayout.HORIZONTAL);
                statusContainer.addView(priseContainer);
                {
                    AgreeView agree = new AgreeView(ctx);
                    agree.setId(R.id.comment_agreeview);
                    // 22 wide by 30 tall, the same box as the reply icon below.
                    LinearLayout.LayoutParams agreeParams = new LinearLayout.LayoutParams(Util.dipToPixel2(ctx, 22),
                            Util.dipToPixel2(ctx, 30));
                    agree.setLayoutParams(agreeParams);
                    priseContainer.addView(agree);
                }
                {
                    TextView agreeNum = new TextView(ctx);
                    agreeNum.setId(R.id.comment_zan);
                    LinearLayout.LayoutParams agreeNumParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    agreeNum.setLayoutParams(agreeNumParams);
                    agreeNum.setTextColor(Color.parseColor("#bbbbbb"));
                    agreeNum.setTextSize(12);
                    priseContainer.addView(agreeNum);
                }
                LinearLayout replyContainer = new LinearLayout(ctx);
                // The id is on the container, so a lookup by comment_reply returns the icon and
                // its text together.
                replyContainer.setId(R.id.comment_reply);
                LinearLayout.LayoutParams replyContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // A left margin of 10 plus a left padding of 10 puts 20 between the agree count
                // and the reply icon.
                replyContainerParams.leftMargin = Util.dipToPixel2(ctx, 10);
                replyContainer.setLayoutParams(replyContainerParams);
                replyContainer.setPadding(Util.dipToPixel2(ctx, 10), 0, 0, 0);
                replyContainer.setGravity(Gravity.CENTER_VERTICAL);
                replyContainer.setOrientation(LinearLayout.HORIZONTAL);
                statusContainer.addView(replyContainer);

                // The icon has no id; only its container and the text beside it carry one.
                ImageView replyImage = new ImageView(ctx);
                LinearLayout.LayoutParams replyImageParams = new LinearLayout.LayoutParams(Util.dipToPixel2(ctx, 22),
                        Util.dipToPixel2(ctx, 30));
                replyImage.setLayoutParams(replyImageParams);
                // CENTER_INSIDE keeps the drawable's aspect ratio and scales it down only if it is
                // larger than 22 by 30.
                replyImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                replyImage.setImageResource(R.drawable.book_comment_reply);
                replyContainer.addView(replyImage);

                TextView replyTex = new TextView(ctx);
                replyTex.setId(R.id.comment_reply_text);
                LinearLayout.LayoutParams replyTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                replyTex.setLayoutParams(replyTextParams);
                replyTex.setTextColor(Color.parseColor("#bbbbbb"));
                replyTex.setTextSize(12);
                replyContainer.addView(replyTex);
                // Last checkpoint: total milliseconds taken to build the whole row.
                LOG.I("testCommentAdapter", "creator 4=" + (System.currentTimeMillis() - start));
            }
        }

        // Returned without a parent, so the caller decides where it is attached.
        return layout;
    }
}
