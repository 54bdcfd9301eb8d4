/*
 * Shows one page of point records for the current customer, either income or expenditure. The type
 * comes from the fragment's arguments and is read before the view is set up and the first load
 * runs. The type decides the empty-view message, the PointType request value and the sign shown on
 * each row. getData builds fresh request parameters from the base class's paging state. It hands
 * them to the presenter, whose list callback feeds rows back to the base class.
 */
package app.zalletix.a15509.customer.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.model.IntegralDetailModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;
import com.android.wsldy.common.AppSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分收入/支出
 */

public class IntegralDetailFragment extends BaseRecycleFragment<IRecyclerView> {

    /**
     * Argument key under which the activity passes the record type.
     */
    public static final String TPYE = "IN_OUT_TYPE";
    public static final int INCOME = 1;
    public static final int OUTCOME = 2;

    private RequestParams mParams = null;
    /**
     * Stays INCOME when the argument is missing, because getInt falls back to it.
     */
    private int mType = INCOME;
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;
    IntegralPresenterImpl mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_irecyclerview, container, false);
        ButterKnife.bind(this, view);
        // The presenter is created once per view, after the bound views exist.
        mPresenter = new IntegralPresenterImpl(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The type must be read before initView and getData, because the empty view, the request
        // and the row format all depend on it.
        mType = getArguments().getInt(TPYE, INCOME);
        initView();
        getData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        // Passes the bound list to the base class, which works on mRecyclerView.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setEmptyView() {
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_emptyview, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        TextView textView = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        // With any type other than INCOME or OUTCOME, the tip keeps the layout's default text.
        switch (mType) {
            case INCOME:
                textView.setText("暂时没有积分收入~");
                break;
            case OUTCOME:
                textView.setText("暂时没有积分支出~");
                break;
        }
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        mPresenter.getPointDetailList(getParams(), new BaseCallBack.LoadListCallback<IntegralDetailModel>() {
            @Override
            public void onLoadedList(List<IntegralDetailModel> data, int currentCount) {
                // Rows and their count go to the base class, which handles paging and the empty
                // state.
                executeOnLoadDataSuccess(data, currentCount);
            }
        });
    }

    private RequestParams getParams() {
        // A new parameter object is built on each call, so every request carries the current page
        // index.
        mParams = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        switch (mType) {
            case INCOME:
                // Income is requested as PointType "1" and expenditure as "0", so the type
                // constant does not match the value sent.
                map.put("PointType", "1");
                break;
            case OUTCOME:
                map.put("PointType", "0");
                break;
        }

        // pageIndex and pageSize come from the base class's paging state.
        map.put("PageIndex", String.valueOf(pageIndex));
        map.put("PageSize", String.valueOf(pageSize));
        mParams.setParams(map);
        return mParams;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RecycleBaseAdapter<IntegralDetailModel>(getActivity(), R.layout.item_integral_details) {
            @Override
            public void convertViewHolder(BaseViewHolder viewHolder, IntegralDetailModel model) {
                viewHolder.setText(R.id.integral_detail_title, model.getTitle());
                viewHolder.setText(R.id.integral_detail_created, StringUtils2.formatDate(model.getCreated()));
                switch (mType) {
                    case INCOME:
                        // Example: a record worth 50 points shows "+50 积分" on the income tab and
                        // "-50 积分" on the expenditure tab.
                        viewHolder.setText(R.id.integral_detail_pointNum, "+" + model.getPointNum() + " 积分");
                        break;
                    case OUTCOME:
                        viewHolder.setText(R.id.integral_detail_pointNum, "-" + model.getPointNum() + " 积分");
                        break;
                }
            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

}
