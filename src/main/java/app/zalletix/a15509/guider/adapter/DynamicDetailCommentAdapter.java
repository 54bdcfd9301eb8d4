/*
 * Binds each comment row as one name-coloured text view plus a reply list that is rebuilt from
 * scratch on every bind. The adapter holds no reply or delete logic of its own: each tap or long
 * press goes through send as a broadcast, and the listening screen does the work. Listeners
 * capture the model and position of the current bind, so a recycled row never acts on an earlier
 * comment.
 */
package app.zalletix.a15509.guider.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.comment.model.CommentModel;

import com.android.wsldy.model.ReplyModel;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;
import com.utils.StringUtils2;

import java.util.List;

/**
 * Comments of a guider's dynamic, each with its replies. Taps are handed to the hosting screen by
 * broadcast: a comment tap sends REPLY_DYNAMIC_COMMENT, a reply tap REPLY_DYNAMIC, a long press
 * on one's own comment DETELE_DYNAMIC_COMMENT and on a reply DETELE_DYNAMIC_REPLY, with the model
 * in "model" and, for replies, the comment's position in "parentPosition".
 */
public class DynamicDetailCommentAdapter extends U1CityAdapter<CommentModel> {

    /**
     * Colour for the span from index 0 to the length of the commenter's or replier's name.
     */
    private static final String NAME_COLOR = "#5c7aa6";

    public DynamicDetailCommentAdapter(Context context, List<CommentModel> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommentModel model = getItem(position);
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the item layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_dynamic_detail_comment, null);
        }
        TextView contentTv = ViewHolderUtil.get(convertView, R.id.item_dynamic_comment_content_tv);
        LinearLayout replyLl = ViewHolderUtil.get(convertView, R.id.item_dynamic_comment_reply_ll);

        // A null name becomes "", giving an empty coloured span and text that starts with the
        // colon; name "ab" with content "hi" gives "ab：hi" with characters 0 to 2 coloured.
        String name = model.getCommentName() == null ? "" : model.getCommentName();
        String text = name + "：" + (model.getCommentContent() == null ? "" : model.getCommentContent());
        contentTv.setText(StringUtils2.getColoredText(text, NAME_COLOR, 0, name.length()));
        contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the comment's index in this adapter; the receiver reads the comment
                // itself from "model".
                send("REPLY_DYNAMIC_COMMENT", model, position);
            }
        });
        contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Type 0 is the customer's own comment, the only one that can be deleted.
                if (model.getCommentType() != 0) {
                    // Returning false leaves the long press unconsumed, so lifting the finger
                    // still runs the click listener and sends REPLY_DYNAMIC_COMMENT.
                    return false;
                }
                send("DETELE_DYNAMIC_COMMENT", model, position);
                return true;
            }
        });

        // Rows are recycled, so reply views left from a previous comment are cleared first;
        // without this a reused row would show the old replies too.
        replyLl.removeAllViews();
        List<ReplyModel> replies = model.getReplyList();
        if (replies == null || replies.isEmpty()) {
            replyLl.setVisibility(View.GONE);
        } else {
            replyLl.setVisibility(View.VISIBLE);
            for (final ReplyModel reply : replies) {
                // A fresh TextView is built for each reply on every bind; nothing inside the reply
                // list is recycled.
                TextView replyTv = new TextView(getContext());
                // Taken in sp, the default unit of this setTextSize overload.
                replyTv.setTextSize(13);
                // Copies the comment's current colour so replies match whatever the layout set.
                replyTv.setTextColor(contentTv.getCurrentTextColor());
                // setPadding takes pixels, so this 4 is not scaled by screen density.
                replyTv.setPadding(0, 4, 0, 4);
                String from = reply.getFromName() == null ? "" : reply.getFromName();
                String replyText = from + "：" + (reply.getReplyContent() == null ? "" : reply.getReplyContent());
                replyTv.setText(StringUtils2.getColoredText(replyText, NAME_COLOR, 0, from.length()));
                replyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the reply itself, with the parent comment's position as
                        // parentPosition.
                        send("REPLY_DYNAMIC", reply, position);
                    }
                });
                replyTv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Always consumed; replies get no type check before the delete action is
                        // sent.
                        send("DETELE_DYNAMIC_REPLY", reply, position);
                        return true;
                    }
                });
                replyLl.addView(replyTv);
            }
        }
        return convertView;
    }

    /**
     * Comments and replies both go in as Serializable; for a comment, parentPosition carries the
     * comment's own position. The intent names only an action, so every receiver registered for
     * that action gets it.
     */
    private void send(String action, java.io.Serializable model, int parentPosition) {
        Intent intent = new Intent(action);
        intent.putExtra("model", model);
        intent.putExtra("parentPosition", parentPosition);
        getContext().sendBroadcast(intent);
    }
}
