package com.android.wsldy.sdk.im;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;
import app.zalletix.a15509.guider.GuiderContract;
import app.zalletix.a15509.guider.GuiderPresenter;
import app.zalletix.a15509.guider.model.GuideModel;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.fundamental.model.YWIMSmiley;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMUtil;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.ViewHolderUtil;
import com.utils.ImageOptionsFactory;
import com.utils.StringUtils2;
import com.widget.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 阿里云旺 会话列表展示相关
 */
public class ConversationListUICustomHelper extends IMConversationListUI {
    /**
     * Must equal the number of custom item types. The values returned by getCustomItemViewType
     * must stay within 0 to typeCount-1.
     */
    private final int typeCount = 2; //自定义的总类型数量，无需加系统的会话类型数量

    //getCustomItemView 方法中多样布局时，type的顺序号
    private final int type_1 = 0;
    private final int type_2 = 1;

    private final DisplayImageOptions displayImageOptions = ImageOptionsFactory.create(R.drawable.img_default_guider);

    public ConversationListUICustomHelper(Pointcut pointcut){
        super(pointcut);
    }
    public App app;

    @Override
    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
        super.onActivityCreated(savedInstanceState, fragment);
        app = (App) fragment.getActivity().getApplication();
    }

    @Override
    public boolean needHideTitleView(Fragment convasationListFragment) {
        return true;
    }

    @Override
    public boolean enableSearchConversations(Fragment convasationListFragment) {
        return false;
    }

    @Override
    public int getCustomItemViewTypeCount() {
        return typeCount;
    }

    @Override
    public int getCustomItemViewType(YWConversation conversation) {
        // Custom conversations get type_1 but are still drawn by super. Only P2P conversations
        // (type_2) use the layout below.
        if (conversation.getConversationType() == YWConversationType.Custom) {
            return type_1;
        } else if(conversation.getConversationType() == YWConversationType.P2P){
            return type_2;
        }
        return super.getCustomItemViewType(conversation);
    }

    @Override
    public View getCustomItemView(Fragment convasationListFragment, YWConversation conversation,
                                  View itemView, int itemViewType, YWContactHeadLoadHelper contactHeadLoadHelper,
                                  ViewGroup parent) {
        if(itemViewType == type_2){
            // A recycled row is reused as is, so every field below must be set on each call.
            if (itemView == null) {
                itemView = LayoutInflater.from(convasationListFragment.getActivity()).inflate(
                        R.layout.item_customer_massage, parent,false);
            }
            TextView mTvMsgNum = (TextView) ViewHolderUtil.get(itemView, R.id.mTvMsgNum);
            int num = conversation.getUnreadCount(); //未读消息数
            if (num > 0) {
                mTvMsgNum.setVisibility(View.VISIBLE);
                // Counts above 99 show "99+", so 150 unread displays as "99+".
                if (num > 99) {
                    mTvMsgNum.setText("99+");
                } else {
                    mTvMsgNum.setText(String.valueOf(num));
                }
            } else {
                mTvMsgNum.setVisibility(View.GONE);
            }

            YWIMKit mIMKit=IMManager.getInstance().getIMKit();
            // 时间
            TextView timeTextView = (TextView) ViewHolderUtil.get(itemView, R.id.mTvTime);
            timeTextView.setVisibility(View.VISIBLE);
            long time = conversation.getLatestTimeInMillisecond(); //获取当前会话最后一条消息时间
            // Formatting against server time keeps relative times correct even if the device clock
            // is off.
            long serverTime = mIMKit.getIMCore().getServerTime(); //获取服务器当前时间
            timeTextView.setText(IMUtil.getFormatTime(time, serverTime));
            // 更新消息
            YWIMSmiley ywIMSmiley = new YWIMSmiley();
            ywIMSmiley.getSmileyResArray();
            TextView mTvMessage = (TextView) ViewHolderUtil.get(itemView, R.id.mTvMessage);
            mTvMessage.setText(conversation.getLatestContent());

            String targetId =((YWP2PConversationBody) conversation
                    .getConversationBody()).getContact().getUserId();
            // Same id rule as clicks: the guider id is the part after "_", and a missing id or "0"
            // skips the lookup.
            String[] arr = targetId.split("_");
            String strId = null;
            if (arr != null && arr.length > 1) {
                strId = arr[1];
            }

            ///////////以下是自定义代码///////////
            final RoundedImageView avatarView = (RoundedImageView)ViewHolderUtil.get(itemView,R.id.mRivmRlytMsgListItemPortarit);
            final TextView shopNameView = (TextView) ViewHolderUtil.get(itemView,R.id.mTvShopName);

            if (!StringUtils2.isEmpty(strId) && !"0".equals(strId)) {
                // A new presenter and request are made for every bind. The result arrives later
                // and writes into the views captured here.
                GuiderContract.Presenter presenter = new GuiderPresenter(convasationListFragment.getActivity());
                Map map = new HashMap<>();
                map.put("GuiderId", strId + "");
                presenter.getGuiderInfoByGuiderId(map, new BaseCallBack.LoadCallback() {
                    @Override
                    public void onLoadedFail(Object data) {
                        onGuiderLoadFailed((GuideModel) data);
                    }

                    @Override
                    public void onLoadedSuccess(Object data) {
                        bindGuider((GuideModel) data);
                    }

                    public void bindGuider(GuideModel guider) {
                        ImageLoader.getInstance().displayImage(guider.getStoreLogo(), avatarView, displayImageOptions);
                        // An empty store name leaves whatever text the view already holds.
                        if (!StringUtils2.isEmpty(guider.getStoreName())) {
                            shopNameView.setText(guider.getStoreName());
                        }
                    }

                    public void onGuiderLoadFailed(GuideModel data) {
                    }
                });

            }


            ///////////以上是自定义代码///////////
            return itemView;
        }
        return super.getCustomItemView(convasationListFragment, conversation, itemView, itemViewType,
                contactHeadLoadHelper, parent);
    }

}
