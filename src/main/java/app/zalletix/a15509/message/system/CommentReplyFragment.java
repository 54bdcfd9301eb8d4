/*
 * Paged list of guiders' replies to the customer's comments, built by filling
 * BaseRecycleFragment's hooks. The view is inflated and bound by ButterKnife in onCreateView, then
 * onViewCreated runs initView, creates the presenter and requests the first page. getData sends
 * the customer, business and paging values from getRequestParams and passes the returned rows and
 * total count to executeOnLoadDataSuccess. Each row shows the guider, reply time, dynamic title
 * and picture plus a reply line with both names coloured, and tapping the dynamic area opens its
 * detail page.
 */
package app.zalletix.a15509.message.system;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.guider.dynamic.GuideDynamicDetailActivity;
import app.zalletix.a15509.message.MessageContract;
import app.zalletix.a15509.message.model.CommentReplyModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.utils.ImageOptionsFactory;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.List;
import java.util.Map;

public class CommentReplyFragment extends BaseRecycleFragment<IRecyclerView> implements MessageContract.ViewForCommentReply {
    @BindView(R.id.mIRecyclerView)
    public IRecyclerView mIRecyclerView;

    /**
     * Typed as the system-message presenter contract but created as SystemNoticePresenter, the
     * same presenter class MyMsgDetailActivity uses.
     */
    MessageContract.PresenterForSystem mPresenter;
    private DisplayImageOptions options = ImageOptionsFactory.createOptions(R.drawable.img_default_customer); //头像图片
    private DisplayImageOptions options2 = ImageOptionsFactory.createOptions(R.drawable.ic_default_square); //方形图片

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_irecyclerview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The presenter is created before getData, which dereferences it at once; calling getData
        // above this line would throw a NullPointerException.
        mPresenter = new SystemNoticePresenter(getActivity());
        getData();

    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        // Points the base class's mRecyclerView at the ButterKnife-bound view, so this hook
        // depends on onCreateView having already bound mIRecyclerView.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RecycleBaseAdapter<CommentReplyModel>(getActivity(), R.layout.item_commentreply) {
            @Override
            public void convertViewHolder(BaseViewHolder baseViewHolder, final CommentReplyModel item) {
                baseViewHolder.setText(R.id.tv_name, item.getGuiderName()); //导购名称
                baseViewHolder.setText(R.id.tv_date, item.getReplyTime()); //回复时间
                baseViewHolder.setText(R.id.item_goods_title_tv, item.getDynamicTitle());

                ImageLoader.getInstance().displayImage(item.getPicUrl(), (ImageView) baseViewHolder.getView(R.id.mIvProPic), options2); //动态图片

                ImageLoader.getInstance().displayImage(item.getGuiderLogo(), (ImageView) baseViewHolder.getView(R.id.iv_guider), options); //导购logo

                // The text is guider name, the four-character literal "回复：@", customer name, then
                // reply content, with nothing between the customer name and the content.
                SpannableStringBuilder ssb = new SpannableStringBuilder(item.getGuiderName() + "回复：@" + item.getCustomerName() + item.getReplyContent());
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#5a84b3")), 0, item.getGuiderName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second span skips that four-character literal: with a guider name of length
                // 3 and a customer name of length 5, the first span covers 0 to 3 and this one 7
                // to 12, colouring exactly the two names.
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#5a84b3")), item.getGuiderName().length() + 4, item.getGuiderName().length() + 4 + item.getCustomerName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) baseViewHolder.getView(R.id.tv_comment_reply)).setText(ssb); //回复内容

                //跳转到动态详情
                baseViewHolder.setOnClickListener(R.id.rl_dynamicdetail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GuideDynamicDetailActivity.class);
                        // The id is sent as a String extra by appending "", so the detail page has
                        // to read it as a string, not an int.
                        intent.putExtra("dynamicId", item.getDynamicId() + "");
                        startActivity(intent, false);
                    }
                });

            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void setEmptyView() {
        // Inflated against the activity's content root only for layout parameters; attachToRoot
        // false leaves it detached before it is handed to the recycler view as its empty view.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_emptyview, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        ((TextView)mEmptyView.findViewById(R.id.mTvEmptyTip)).setText("暂时没有数据~");
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        // Rows arrive as a raw List and go to the base class with rowCount unmapped, so they must
        // already be CommentReplyModel objects for the typed adapter above.
        mPresenter.getCommentReplyData(getRequestParams(), new BaseCallBack.LoadListCallback() {
            @Override
            public void onLoadedList(List listData, int rowCount) {
                executeOnLoadDataSuccess(listData, rowCount);
            }
        });
    }

    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        Map<String, String> paramMap = new ArrayMap<>();
        // When logged out both ids fall back to "0"; when logged in, BusinessId comes from the
        // customer's guide model, which must therefore be present.
        paramMap.put("CustomerId", AppSession.isLoggedIn() ? String.valueOf(AppSession.currentCustomerId()) : "0");
        paramMap.put("BusinessId", AppSession.isLoggedIn() ? String.valueOf(AppSession.customer.getGuideModel().getBusinessId()) : "0");
        // pageIndex and pageSize are inherited, so the base class's paging state decides which
        // page each getData call requests.
        paramMap.put("PageIndex", String.valueOf(pageIndex));
        paramMap.put("PageSize", String.valueOf(pageSize));
        params.setParams(paramMap);
        return params;
    }
}
