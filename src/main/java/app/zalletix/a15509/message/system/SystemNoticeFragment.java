/*
 * Shows system notices as a paged vertical list for the logged-in customer, or for customer "0"
 * when logged out. Each page is loaded through SystemNoticePresenter and passed to a
 * RecycleBaseAdapter, which marks unread rows and opens a detail screen on tap. onCreateView
 * inflates, binds and registers for EventBus events, and onViewCreated then creates the presenter
 * and loads the first page. A SysMsgClearEvent asks for confirmation, sends a clear request and
 * reloads the list on success.
 */
package app.zalletix.a15509.message.system;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.comment.EvaluatsCenterActivity;
import app.zalletix.a15509.common.event.SysMsgClearEvent;
import app.zalletix.a15509.message.MessageContract;
import app.zalletix.a15509.message.model.SystemNoticeModel;
import app.zalletix.a15509.widget.confirmortip.ConfirmOrTipDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.utils.ToastUtils;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统消息页面
 */
public class SystemNoticeFragment extends BaseRecycleFragment<IRecyclerView> {
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;

    /**
     * Assigned in onViewCreated, and both getData and the clear-event handler call through it.
     */
    MessageContract.PresenterForSystem mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View mRootView = inflater.inflate(R.layout.layout_irecyclerview, container, false);
        ButterKnife.bind(this,mRootView);
        // Registering here lets the clear event reach this fragment as soon as its view exists.
        registerEventBus();

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

        // Must come before getData, which calls mPresenter straight away.
        mPresenter = new SystemNoticePresenter(getActivity());

        getData();
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void setRecyclerView() {
        // Hands the bound view to the base class's mRecyclerView so the shared list code works on
        // it.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initAdapter() {
        // Each SystemNoticeModel fills one list_mymessage row, and its title, unread marker and
        // click target all depend on the model.
        mAdapter = new RecycleBaseAdapter<SystemNoticeModel>(getActivity(),R.layout.list_mymessage) {
            @Override
            public void convertViewHolder(BaseViewHolder helper, final SystemNoticeModel model) {
                // Only readed == 1 hides the unread marker, and 0 or any other value shows it.
                // Both branches set visibility because RecyclerView reuses row views.
                if(model.getReaded()==1){//已读
                    helper.getView(R.id.imageMsgTag).setVisibility(View.GONE);
                }else{//未读
                    helper.getView(R.id.imageMsgTag).setVisibility(View.VISIBLE);
                }

                // Type "4" keeps the model title and swaps in the evaluate icon, type "1" gets a
                // fixed feedback-reply title, and any other type uses the model title. getType()
                // must not be null, since equals is called on it.
                if(model.getType().equals("4")){
                    helper.setText(R.id.textTitle, model.getTitle());
                    ImageView mImageView =(ImageView) helper.getView(R.id.imageMsgPic);

                    mImageView.setImageResource(R.drawable.ic_evaluate);

                }else if (model.getType().equals("1")){
                    helper.setText(R.id.textTitle,"意见反馈回复");
                }else{
                    helper.setText(R.id.textTitle,model.getTitle());
                }

                helper.setOnClickListener(R.id.llyt_message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "4" opens EvaluatsCenterActivity with no extras. Every other type
                        // passes the whole model plus its messageId to MyMsgDetailActivity, so the
                        // model must be a type an Intent extra can hold.
                        Intent mIntent = new Intent();

                        if(model.getType().equals("4")){
                            mIntent.setClass(getActivity(), EvaluatsCenterActivity.class);
                        }else{
                            mIntent.putExtra("mySysmessageInfo", model);
                            mIntent.putExtra("messageId", model.getMessageId());
                            mIntent.setClass(getActivity(), MyMsgDetailActivity.class);
                        }
                        startActivity(mIntent, false);
                    }
                });

                helper.setText(R.id.textDate,model.getCreated());
            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        // The activity's content view is passed only to supply layout params. The empty view is
        // not attached there but handed to IRecyclerView.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_emptyview, (ViewGroup) getActivity().findViewById(android.R.id.content),false);
        TextView mTvEmptyTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        mTvEmptyTip.setText("暂时没有数据~");
        mIRecyclerView.setEmptyView(mEmptyView);
    }


    @Override
    protected void getData() {
        // hideLoding runs only inside onLoadedList, so the loading indicator stays up until that
        // callback arrives.
        showLoading();
        mPresenter.getSystemNoticeData(getRequestParams(), new BaseCallBack.LoadListCallback() {
            @Override
            public void onLoadedList(List list, int totalCount) {
                hideLoding();
                // Passes both the page and totalCount to the base class's
                // executeOnLoadDataSuccess.
                executeOnLoadDataSuccess(list,totalCount);
            }
        });
    }

    /**
     * CustomerId is the current id when logged in, else "0", and paging uses the inherited
     * pageIndex and pageSize. For example, customer 57 on page 2 with size 10 gives CustomerId=57,
     * PageIndex=2, PageSize=10.
     */
    private RequestParams getRequestParams(){
        RequestParams mRequestParams = new RequestParams();
        Map<String,String> mMap = new ArrayMap<>();
        mMap.put("CustomerId", AppSession.isLoggedIn() ? String.valueOf(AppSession.currentCustomerId()):"0");//是否登录
        mMap.put("PageIndex", String.valueOf(pageIndex));
        mMap.put("PageSize", String.valueOf(pageSize));
        mRequestParams.setParams(mMap);
        return mRequestParams;
    }

    /**
     * Uses the same CustomerId rule as the list query, with MessageId always sent as "0" and no
     * paging fields.
     */
    private RequestParams getClearRequestParams(){
        RequestParams mRequestParams = new RequestParams();
        Map<String,String> mMap = new ArrayMap<>();
        mMap.put("CustomerId", AppSession.isLoggedIn() ? String.valueOf(AppSession.currentCustomerId()):"0");//是否登录
        mMap.put("MessageId",String.valueOf(0));
        mRequestParams.setParams(mMap);
        return mRequestParams;
    }

/**************************************  event  ******************************************************/
    /**
     * 清空系统消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSysMsgEvent(SysMsgClearEvent event){
        // An empty adapter only shows a toast: no dialog opens and no request is sent.
        if(mAdapter.getItemCount() == 0){
            ToastUtils.show(getActivity(),"当前没有消息可清空");
        }else{
            ConfirmOrTipDialog confirmOrTipDialog = new ConfirmOrTipDialog(getActivity(), ConfirmOrTipDialog.EnumDialogType.CONFIRM);
            confirmOrTipDialog.setSureDisplayText("确定");
            confirmOrTipDialog.setCancelDisplayText("取消");
            confirmOrTipDialog.setTipContent("确定清空所有系统消息？");
            confirmOrTipDialog.setListener(new ConfirmOrTipDialog.Listener() {
                @Override
                public void sure() {
                    // Runs only after the user confirms. On success it shows a toast and calls
                    // getData to reload with the current paging; on failure it only shows a toast
                    // and the list stays as it was.
                    mPresenter.clearSysMsgData(getClearRequestParams(), new BaseCallBack.SubmitCallback() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.show(getActivity(),"清空成功");
                            getData();//刷新页面
                        }

                        @Override
                        public void onFail() {
                            ToastUtils.show(getActivity(),"清空失败");
                        }
                    });
                }

                @Override
                public void cancle() {

                }
            });
            confirmOrTipDialog.show();
        }

    }


}
