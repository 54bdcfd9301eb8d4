/*
 * Builds and binds one trading-area list item that shows recommended stores in a two-column grid:
 * getItemView inflates the layout once and attaches the adapter with an empty list, and setModel
 * later swaps in the model's stores, shows or hides the "more" row and refreshes the grid. The
 * "more" link opens the store-offers screen for the bound module.
 */
package app.zalletix.a15509.tradingarea.monthlyrecommend;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;
import app.zalletix.a15509.tradingarea.monthlyrecommend.adapter.MonthlyGridAdapter;

import com.android.wsldy.util.ActivityNavigator;
import com.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/** 门店特惠列表 */

public class MonthlyGridView implements View.OnClickListener, IDynamicRecyleItemView {
  private Activity activity;

  // 数据
  private MonthlyRecommendModel recommendModel;

  // View
  private LinearLayout rootLayout;
  private TextView titleView;
  private LinearLayout moreLayout;
  private TextView moreView;
  private RecyclerView recyclerView;
  private RecyclerView.LayoutManager layoutManager;

  private MonthlyGridAdapter gridAdapter;

  private List<SalerModel> salerList;
  /**
   * -1 until the first bind, so the first setModel for a real position always binds.
   */
  private int position = -1;

  public MonthlyGridView(Activity activity) {
    this.activity = activity;
  }

  @Override
  public View getItemView() {
    if (null == rootLayout) {
      rootLayout =
          (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.monthly_grid_layout, null);
      titleView = (TextView) rootLayout.findViewById(R.id.mTvRecommendSalerTitle);
      moreLayout = (LinearLayout) rootLayout.findViewById(R.id.mTvMonthlyRecommendShowMore);
      moreView = (TextView) rootLayout.findViewById(R.id.mTvMore2);
      moreView.setOnClickListener(this);

      recyclerView = (RecyclerView) rootLayout.findViewById(R.id.mStyle2RecycleView);
      layoutManager = new GridLayoutManager(activity, 2);
      recyclerView.setLayoutManager(layoutManager);
      gridAdapter = new MonthlyGridAdapter(activity);
      salerList = new ArrayList<>();
      // Binds an empty list first, so the grid already has an adapter before any model arrives.
      refreshData();
    }

    return rootLayout;
  }

  @Override
  public void setModel(TradingAreaBaseModel model, int position, boolean isNotify) {
    // Skips rebinding the same position unless isNotify forces it.
    if (this.position != position || isNotify) {
      this.position = position;
      // The model must be a non-null MonthlyRecommendModel whose store list is non-null, since
      // refreshData reads that list's size.
      recommendModel = (MonthlyRecommendModel) model;
      titleView.setText(recommendModel.getModularTitle());
      if (recommendModel.getIsShowMore() == 1) {
        moreLayout.setVisibility(View.VISIBLE);
      } else {
        // GONE removes the row and its space entirely, unlike the banner view's INVISIBLE link.
        moreLayout.setVisibility(View.GONE);
      }
      salerList = recommendModel.getInnerModelList();
      refreshData();
      gridAdapter.notifyDataSetChanged();
    }
  }

  private void refreshData() {
    // At most eight stores show: with twelve, indices 0 to 7 remain, which is four rows of two;
    // subList stays backed by the model's list.
    if (salerList.size() > 8) {
      salerList = salerList.subList(0, 8);
    }
    gridAdapter.setData(salerList);
    recyclerView.setAdapter(gridAdapter);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.mTvMore2:
        // Ignores the tap until a model has been bound.
        if(recommendModel!=null){
          ActivityNavigator.openStorePreferential((BaseAppCompatActivity) activity,
                  recommendModel.getModularId(), recommendModel.getModularTitle());
        }
        break;
      default:
        break;
    }
  }
}
