/*
 * Lists the products the current customer has yet to evaluate or has already evaluated, depending
 * on dataType (0 or 1). onViewCreated binds views, creates a CommentPresenterImpl, runs initView,
 * loads data and registers for EventBus, after which each CommentRefreshEvent reloads the list.
 * getData reads a positional result holding the list, total count, total pages, picture-comment
 * flag, picture points, evaluation flag and maximum points. It then updates the points banner, the
 * parent tab count and the list. Row clicks use position tags to open product details, the
 * evaluation screen or the product's evaluation list.
 */
package app.zalletix.a15509.comment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.CommentRefreshEvent;
import app.zalletix.a15509.order.model.OrderEvaluateModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ActivityNavigator;
import com.base.BaseAppCompatActivity;
import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.FastClickAvoider;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待评价 / 已评价商品列表页面
 */
@SuppressLint("ValidFragment")
public class CommentListFragment extends BaseRecycleFragment<IRecyclerView> {

  @BindView(R.id.mRcvCommentList)
  IRecyclerView mRcvCommentList;
  @BindView(R.id.mTvMaxPoint)
  TextView mTvMaxPoint;
  //是否能评价商品 0：代表没有，1：代表可以
  private int isEnabledEvaluation;
  //是否开启图片评价 1：打开，0：关闭
  private int isOpenPicComment;
  //图片评价可获得积分
  private int picCommentPointNum;
  private List<OrderEvaluateModel> mList;
  private CommentPresenterImpl mPresenter;
  /**
   * Set only through newInstance; the no-argument constructor leaves it 0, and onCreate restores
   * it from the saved state under the key dataType.
   */
  private int dataType;
  private FastClickAvoider fastClickAvoider = new FastClickAvoider();
  /**
   * Built once with ic_default_square and reused for every row's goods image.
   */
  DisplayImageOptions imageOptions = ImageOptionsFactory.createOptions(R.drawable.ic_default_square);

  /**
   * @param pageType 0：代表待评价页面，1：代表已评价
   */
  private CommentListFragment(int pageType) {
    this.dataType = pageType;
  }

  /**
   * Used when the system recreates the fragment; dataType then starts at 0 until onCreate restores
   * the saved value.
   */
  public CommentListFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing key keeps the current dataType.
    if (savedInstanceState != null) {
      dataType = savedInstanceState.getInt("dataType", dataType);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("dataType", dataType);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, R.layout.fragment_evaluate_orderlist);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before initView and getData, which use mTvMaxPoint and mRcvCommentList.
    ButterKnife.bind(this, view);
    mPresenter = new CommentPresenterImpl(mContext);
    initView();
    getData();
    registerEventBus();
  }

  @Override
  protected void initView() {
    super.initView();
    // The points banner shows only on the pending page; getData can still hide it after loading.
    if (dataType == 0) {
      mTvMaxPoint.setVisibility(View.VISIBLE);
    } else {
      mTvMaxPoint.setVisibility(View.GONE);
    }
  }

  public static CommentListFragment newInstance(int pageType) {
    return new CommentListFragment(pageType);
  }

  @Override
  protected void setRecyclerView() {
    mRecyclerView = mRcvCommentList;
  }

  @Override
  protected void initAdapter() {
    mAdapter = new RecycleBaseAdapter<OrderEvaluateModel>(mContext, R.layout.item_evaluate_order_list) {
      @Override
      public void convertViewHolder(BaseViewHolder helper, final OrderEvaluateModel item) {
        // The position is captured at bind time and stored as a view tag. The click listener then
        // uses it to index the adapter's items.
        final int position = getPosition();
        RelativeLayout rlGoods = (RelativeLayout) helper.getView(R.id.rl_goods);
        RelativeLayout rlAleadlyEvaluate = (RelativeLayout) helper.getView(R.id.rl_aleadlyEvaluate);
        TextView mTvMsg = (TextView) helper.getView(R.id.tv_msg);
        TextView mTvMark = (TextView) helper.getView(R.id.tv_mark);
        TextView mTvSku = (TextView) helper.getView(R.id.tv_sku);
        Button mBtnPublicOrder = (Button) helper.getView(R.id.btn_public_order);
        Button mBtnToEvaluate = (Button) helper.getView(R.id.btn_to_evaluate);
        ImageView mIvGoods = (ImageView) helper.getView(R.id.iv_goods);
        // A null item leaves the row's views as they were, but the tags and listeners below are
        // still set.
        if (item != null) {
          ImageLoader.getInstance().displayImage(item.getPicPath(), mIvGoods, imageOptions);
          StringUtils2.setText(mTvMsg, item.getTitle());
          StringUtils2.setText(mTvSku, item.getSku());
          //待评价
          if (dataType == 0) {
            rlAleadlyEvaluate.setVisibility(View.GONE);
            mBtnToEvaluate.setVisibility(View.VISIBLE);
            mTvMark.setVisibility(View.GONE);
          } else {
            //已评价
            rlAleadlyEvaluate.setVisibility(View.VISIBLE);
            mBtnToEvaluate.setVisibility(View.GONE);
            mTvMark.setVisibility(View.VISIBLE);
            // For example, a point number of 5 shows as 已获得5积分.
            StringUtils2.setText(mTvMark, "已获得" + item.getPointNum() + "积分");
          }
        }

        // All three clickable views carry the row position and share one listener, which tells
        // them apart by view id.
        mBtnPublicOrder.setTag(Integer.valueOf(position));
        mBtnToEvaluate.setTag(Integer.valueOf(position));
        rlGoods.setTag(Integer.valueOf(position));
        mBtnToEvaluate.setOnClickListener(onClickListener);
        mBtnPublicOrder.setOnClickListener(onClickListener);
        rlGoods.setOnClickListener(onClickListener);
      }
    };
    mRcvCommentList.setAdapter(mAdapter);
  }

  @Override
  protected void initHeader() {
  }

  @Override
  protected void setLayoutManager() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRcvCommentList.setLayoutManager(layoutManager);
  }

  @Override
  protected void setEmptyView() {
    // The content view is passed only so the empty view gets layout parameters; false keeps it
    // from being attached to that parent.
    mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_emptyview, (ViewGroup) getActivity().findViewById(android.R.id.content),
        false);
    TextView mTvEmptyTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
    if (dataType == 0) {
      mTvEmptyTip.setText("您还没有待评价商品");
    } else {
      mTvEmptyTip.setText("您还没有已评价商品");
    }
    mRcvCommentList.setEmptyView(mEmptyView);
  }

  @Override
  protected void getData() {
    // The callback delivers a positional array, and each index read below must hold the type it is
    // cast to.
    mPresenter.getCommentList(getRequestParams(), new BaseCallBack.LoadObjectCallback() {
      @Override
      public void onLoadedSuccess(Object... obj) {
        //列表
        mList = (List<OrderEvaluateModel>) obj[0];
        //总数
        int totalCount = (int) obj[1];
        //总页数
        int totalPage = (int) obj[2];
        //是否开启图片评价， 1：开启
        isOpenPicComment = (int) obj[3];
        //图片评价可获得的积分
        picCommentPointNum = (int) obj[4];
        //是否可以评价商品 0：代表没有，1：代表可以
        isEnabledEvaluation = (int) obj[5];
        //最高可获得
        int evaluatePoint = (int) obj[6];
        //待评价页面，若没有可获得评积分，则隐藏
        if (evaluatePoint == 0 || totalCount == 0) {
          // This only hides the banner; nothing here shows it again, so once hidden it stays
          // hidden across reloads of this view.
          mTvMaxPoint.setVisibility(View.GONE);
        }
        //最高获得积分
        if (isOpenPicComment == 1) {
          StringUtils2.setText(mTvMaxPoint, "评价可获得" + evaluatePoint + "积分，晒图再送" + picCommentPointNum + "积分");
        } else {
          StringUtils2.setText(mTvMaxPoint, "评价可获得" + evaluatePoint + "积分");
        }
        //设置tab总数
        ((EvaluatsCenterActivity) getActivity()).setEvaluateTotal(dataType, totalCount);
        // Hands the list and the total count to the base class's load-success handling.
        executeOnLoadDataSuccess(mList, totalCount);
      }

      @Override
      public void onLoadedFail() {
      }
    });
  }

  /**
   * 测评数据请求参数
   */
  private Map<String, String> getRequestParams() {
    Map<String, String> maps = new ArrayMap<>();
    maps.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
    //0：待评价页面，1：代表已评价
    maps.put("EvaluationType", String.valueOf(dataType));
    maps.put("PageSize", String.valueOf(pageSize));
    maps.put("PageIndex", String.valueOf(pageIndex));
    return maps;
  }

  /**
   * Runs on the main thread for each CommentRefreshEvent posted while registered, reloading with
   * the current request parameters.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRefreshCommentList(CommentRefreshEvent event) {
    getData();
  }

  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // The tag is the Integer set in convertViewHolder.
      int position = (int) view.getTag();
      OrderEvaluateModel item = (OrderEvaluateModel) mAdapter.getItem(position);
      switch (view.getId()) {
        case R.id.rl_goods:
          // Rows with no item or no local item id do nothing.
          if (item == null || StringUtils2.isEmpty(item.getLocalItemId())) {
            return;
          }
          ActivityNavigator.openProDetail((BaseAppCompatActivity) getActivity(), NumberUtils.toItemId(item.getLocalItemId()), item.getStoreId());
          break;
        case R.id.btn_to_evaluate:
          // Both buttons share one FastClickAvoider, so a rapid second tap on either one is
          // dropped.
          if (fastClickAvoider.isFastClick()) {
            return;
          }
          // When evaluation is not allowed, the user gets a toast and the list reloads instead of
          // the editor opening.
          if (isEnabledEvaluation == 0) {
            ToastUtils.showToast(getActivity(), "没有可评价商品");
            getData();
            return;
          }
          Intent intent = new Intent(getActivity(), EvaluateDetailActivity.class);
          // The picture-comment settings from the last load and the row's item go to
          // EvaluateDetailActivity as extras.
          intent.putExtra("isOpenPicComment", isOpenPicComment);
          intent.putExtra("picCommentPointNum", picCommentPointNum);
          intent.putExtra("orderEvaluate", item);
          getActivity().startActivity(intent);
          break;
        case R.id.btn_public_order:
          if (fastClickAvoider.isFastClick()) {
            return;
          }
          // Opens the product's evaluation list using the item id converted by NumberUtils and the
          // store id.
          ActivityNavigator.openProEvaluationList(((BaseAppCompatActivity) getActivity()),
              NumberUtils.toItemId(item.getLocalItemId()), item.getStoreId());
          break;
        default:
          break;
      }
    }
  };
}
