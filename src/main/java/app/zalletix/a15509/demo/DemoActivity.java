/*
 * Shows a vertical list screen built on BaseRecyclerActivity, with a header, an empty view and one
 * text row per DemoModel. onCreate sets the layouts, binds the views, runs initView and creates a
 * DemoPresenter. It then requests data with parameters from getRequestParams. The overrides hand
 * the base class its recycler view, header, adapter, layout manager and empty view. Results come
 * back through showData and go on to the base class. While registered, the activity shows each
 * String posted on EventBus as a toast.
 */
package app.zalletix.a15509.demo;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;
import app.zalletix.a15509.demo.model.DemoModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.base.BaseRecyclerActivity;
import com.remote.RequestParams;
import com.utils.ToastUtils;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class DemoActivity extends BaseRecyclerActivity<IRecyclerView> implements DemoContract.View {
    @BindView(R.id.tvDemo)
    TextView mTvDemo;
    @BindView(R.id.mTvClickDemo)
    TextView mTvClickDemo;
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;
    @BindView(R.id.ivDemo)
    ImageView ivDemo;

    private DemoContract.Presenter mDemoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_demo, R.layout.title_toolbar);
        // ButterKnife.bind fills the @BindView fields, so it has to run before initView and before
        // anything that reads mIRecyclerView, such as setRecyclerView, initAdapter or
        // setEmptyView.
        ButterKnife.bind(this);
        initView();
        // The activity is both the presenter's view and its Context; the first request passes null
        // as the callback.
        mDemoPresenter = new DemoPresenter(this, this);
        mDemoPresenter.getData(getRequestParams(), null);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我是标题啦~");
        registerEventBus();//订阅广播
    }

    @Override
    protected void setRecyclerView() {
        // Copies the bound list into the base class field; initHeader adds its header through
        // mRecyclerView, so this assignment has to happen first.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initHeader() {

        // The content view is passed only so the header's layout params are resolved; attachToRoot
        // false keeps it out of that parent, and addHeaderView places it in the list instead.
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_demo, (ViewGroup) findViewById(android.R.id.content),false);
        mRecyclerView.addHeaderView(headerView);
    }

    @Override
    protected void initAdapter() {
        // Each row inflates item_demo and writes the model's name into R.id.text.
        mAdapter = new RecycleBaseAdapter<DemoModel>(this, R.layout.item_demo) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, DemoModel demoModel) {
                holder.setText(R.id.text, demoModel.getName());
            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        // mEmptyView is kept in the base class field and is also registered with the list as its
        // empty view.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview, (ViewGroup) findViewById(android.R.id.content), false);
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    /**
     * Builds the form fields as strings: the customer id from the session, the fixed item, type
     * and store values, and the customer's longitude and latitude from the app context.
     */
    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        Map<String, String> fields = new ArrayMap<>();
        fields.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        fields.put("ItemId", "41508");
        fields.put("ItemType", "1");
        fields.put("StoreId", "227");
        fields.put("Longitude", String.valueOf(App.getContext().customerLng));
        fields.put("Latitude", String.valueOf(App.getContext().customerLat));
        requestParams.setParams(fields);
        return requestParams;
    }

    @Override
    protected void getData() {
    }

    @Override
    public void showData(List<?> data, int count) {
        // The received list and count are passed on to the base class.
        executeOnLoadDataSuccess(data, count);
    }

    /**
     * Runs for every String posted on EventBus while this activity is registered, which initView
     * starts, and shows it as a toast.
     */
    @Subscribe
    public void onEventMainThread(String event) {
        ToastUtils.show(this , event);
    }
}
