/*
 * Customizes how the chat conversation list reacts to taps and long presses. A tap on a one-to-one
 * conversation takes the part of the contact's user ID after the first underscore and, when that
 * part is non-empty and not "0", opens the guider info screen with it as a number. A long press
 * always shows a small dialog, and its delete entry removes the conversation through the IM kit
 * held by IMManager and then closes the dialog.
 */
package com.android.wsldy.sdk.im;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import app.zalletix.a15509.R;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.android.wsldy.common.ScanHelper;
import com.utils.NumberUtils;
import com.utils.StringUtils2;

/**
 * 阿里云旺 会话列表展示相关
 */
public class ConversationListOperationCustomHelper extends
        IMConversationListOperation {

    public ConversationListOperationCustomHelper(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onItemClick(Fragment mConversationListFragment,
                               YWConversation conversation) {
        // 额外增加行为
        ///////////以下是自定义代码///////////

        if (!(conversation.getConversationBody() instanceof YWP2PConversationBody)) {
            // Conversations without a one-to-one body return false and do nothing; every
            // one-to-one tap returns true, even when no screen opens.
            return false;
        }
        String targetId = ((YWP2PConversationBody) conversation
                .getConversationBody()).getContact().getUserId();
        // For example, "abc_42" splits into ["abc", "42"], so strId is "42"; an ID without an
        // underscore gives a one-element array and leaves strId null.
        String[] arr = targetId.split("_");
        String strId = null;
        if (arr != null && arr.length > 1) {
            strId = arr[1];
        }
        // A null, empty or "0" ID opens nothing.
        if (!StringUtils2.isEmpty(strId) && !"0".equals(strId)) {
            ScanHelper.openGuiderInfo(mConversationListFragment.getActivity(), NumberUtils.toInt(strId));
        }
        ///////////以上是自定义代码///////////
        return true;

    }

    @Override
    public boolean onConversationItemLongClick(Fragment convasationListFragment,
                                               final YWConversation conversation) {
        showItemLongDialog(convasationListFragment, conversation);
        return true;
    }

    private void showItemLongDialog(Fragment convasationListFragment, final YWConversation conversation) {
        final AlertDialog dialog = new AlertDialog.Builder(convasationListFragment
                .getActivity()).create();
        // The dialog is shown before its content is replaced, because AlertDialog installs its own
        // layout when it is first created and would overwrite a view set earlier.
        dialog.show();
        // Clearing this flag lets the dialog's window take input-method focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(R.layout.dialog_im_message_item);

        View tvDeleteImRecord = dialog.getWindow().findViewById(R.id.mTvDeleteImRecord);
        tvDeleteImRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion happens before dismissing, and the final conversation captured from the
                // long-press call is the one removed.
                IMManager.getInstance().getIMKit().getConversationService()
                        .deleteConversation(conversation);
                dialog.dismiss();
            }
        });
    }

}
