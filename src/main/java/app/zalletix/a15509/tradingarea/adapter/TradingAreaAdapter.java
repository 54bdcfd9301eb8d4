/*
 * Backs the trading-area RecyclerView with module models parsed from JSON array strings.
 * TradingAreaDynamicViewHandler.parseModel turns each element into a model, and an element is
 * dropped when that returns null. setmHomeDataLists replaces the list and addHomeData appends to
 * it; both reset the first-load markers and call notifyDataSetChanged. Each model's type and style
 * combine into a view-type code, which onCreateViewHolder maps to a module view. onBindViewHolder
 * then hands that view its model and a flag that stays true until the position has been bound once
 * since the last load.
 */
package app.zalletix.a15509.tradingarea.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.a15509.dynamicview_handle.DynamicViewHandler;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.TradingAreaDynamicViewHandler;
import app.zalletix.a15509.tradingarea.advertisement.AdvertisementBannerView;
import app.zalletix.a15509.tradingarea.advertisement.AdvertisementSingleImageView;
import app.zalletix.a15509.tradingarea.advertisement.AdvertisementStyle2Holder;
import app.zalletix.a15509.tradingarea.advertisement.AdvertisementStyle3Holder;
import app.zalletix.a15509.tradingarea.goods.LeftSlideGoodsView;
import app.zalletix.a15509.tradingarea.goods.MultitudeGoodsView;
import app.zalletix.a15509.tradingarea.goods.SingleGoodsCarouselView;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;
import app.zalletix.a15509.tradingarea.monthlyrecommend.MonthlyBannerView;
import app.zalletix.a15509.tradingarea.monthlyrecommend.MonthlyGridView;
import app.zalletix.a15509.tradingarea.monthlyrecommend.MonthlyRecommendItemView;
import app.zalletix.a15509.tradingarea.quickentry.QuickEntryDynamicView;
import app.zalletix.a15509.tradingarea.spacingview.SpacingDynamicView;
import app.zalletix.a15509.tradingarea.storehotnews.StoreHotNewsView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class TradingAreaAdapter extends RecyclerView.Adapter<TradingAreaAdapter.TradingAreaViewHolder> {

  /**
   * Raw array from the last setmHomeDataLists call; addHomeData parses into a local array and
   * leaves this one alone.
   */
  protected JSONArray mHomeDataLists = new JSONArray();
  /**
   * Turns one JSON element string into a model, or null, which both loading paths skip.
   */
  protected DynamicViewHandler mHandleContext;
  /**
   * Models in adapter order; the index is the RecyclerView position used for binding and view
   * types.
   */
  protected List<TradingAreaBaseModel> models = new ArrayList<>();
  /**
   * Holds the view built by the latest onCreateViewHolder call and is reset to null at its start,
   * so an unmatched code falls through to the empty view.
   */
  protected IDynamicRecyleItemView dynamicView = null;
  //是否仍有位置未完成首次绑定
  private boolean isFreshing   = true;
  /**
   * First-load markers keyed by position, true until that position is bound after a load. Keys run
   * from 0 without gaps, so the index that setValueAt uses in onBindViewHolder equals the
   * position.
   */
  private SparseArray<Boolean> chekArray = new SparseArray<>();
  protected Activity mActivity;

  public TradingAreaAdapter(Activity context) {
    this(context, "");
  }

  public TradingAreaAdapter(Activity mActivity, String dataListsStr) {
    this.mActivity = mActivity;
    // Created before any parsing, because setmHomeDataLists needs it.
    mHandleContext = new TradingAreaDynamicViewHandler();
    if (!StringUtils2.isEmpty(dataListsStr)) {
      setmHomeDataLists(dataListsStr);
    }
  }

  private int mCurrentTotal;

  public void addHomeData(String dataListStr) {
    if (!StringUtils2.isEmpty(dataListStr)) {
      JSONArray data = JSON.parseArray(dataListStr);
      // An empty array changes nothing: the models, markers and isFreshing stay as they were.
      if (data.size() > 0) {
        // Adds one true marker per raw element, keyed after the existing markers.
        addToCheckArray(data.size());
        // Re-arms tracking in onBindViewHolder, which stops updating markers once none is true.
        isFreshing = true;
        for (Object item : data) {
          TradingAreaBaseModel model = mHandleContext.parseModel(item.toString());
          if (model != null) {
            models.add(model);
          }
        }
        mCurrentTotal = models.size();
        notifyDataSetChanged();
      }
    }
  }

  public void setmHomeDataLists(String dataListStr) {
      // Replaces rather than appends, so earlier models are dropped before the new array is
      // parsed.
      if (models.size()>0){
          models.clear();
      }
    mHomeDataLists = JSONArray.parseArray(dataListStr);
    for (Object item : mHomeDataLists) {
      TradingAreaBaseModel model = mHandleContext.parseModel(item.toString());
      if (model != null) {
        models.add(model);
      }
    }

    mCurrentTotal = models.size();
    // Markers are rebuilt for the parsed count, so every position counts as a first load again.
    resetCheckArray(mCurrentTotal);
    isFreshing = true;
    notifyDataSetChanged();
  }

  /**
   * Keys continue from the current count; e.g. with 5 entries and size 3, keys 5, 6 and 7 are
   * added as true.
   */
  private void addToCheckArray(int size) {
    for (int i = 0; i < size; i++) {
      chekArray.put(chekArray.size(), true);
    }
  }

  /**
   * Clears all markers, then sets keys 0 to size-1 to true.
   */
  private void resetCheckArray(int size) {
    if(chekArray.size()>0){
      //刷新页面之前清理之前的记录
      chekArray.clear();
    }
    for (int i = 0; i < size; i++) {
      chekArray.put(i, true);
    }
  }


  /**
   * The tens digit of the code is the module type and the units digit its style, e.g. 10 and 13
   * both give the left-slide goods view. Each call builds a new view object, so each view instance
   * belongs to one ViewHolder.
   */
  @Override public TradingAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    dynamicView = null;
    switch (viewType) {
      case 0:
        dynamicView = new AdvertisementSingleImageView(mActivity);
        break;
      case 1:
        dynamicView = new AdvertisementBannerView(mActivity);
        break;
      case 2:
        dynamicView = new AdvertisementStyle2Holder(mActivity);
        break;
      case 3:
        dynamicView = new AdvertisementStyle3Holder(mActivity);
        break;

      case 10:
      case 13:
        dynamicView = new LeftSlideGoodsView(mActivity);
        break;
      case 11:
        dynamicView = new MultitudeGoodsView(mActivity);
        break;
      case 12:
        dynamicView = new SingleGoodsCarouselView(mActivity);
        break;

      case 20:
        dynamicView = new QuickEntryDynamicView(mActivity);
        break;
      case 40:
        dynamicView = new StoreHotNewsView(mActivity, 1);
        break;

      case 50:
      case 51:
        dynamicView = new SpacingDynamicView(mActivity);
        break;
      case 60:
        dynamicView = new MonthlyBannerView(mActivity);
        break;
      case 61:
        dynamicView = new MonthlyRecommendItemView(mActivity);
        break;
      case 62:
        dynamicView = new MonthlyGridView(mActivity);
        break;
    }
    if (dynamicView != null) {
      return new TradingAreaViewHolder(dynamicView);
    }
    // A type or style that has no view of its own is skipped: it takes no room.
    final View skipped = new View(mActivity);
    // Setting the params here keeps the ViewHolder constructor from giving this view WRAP_CONTENT.
    skipped.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    return new TradingAreaViewHolder(new IDynamicRecyleItemView() {
      @Override public void setModel(TradingAreaBaseModel model, int position, boolean isFirstLoad) {
      }

      @Override public View getItemView() {
        return skipped;
      }
    });
  }

  /**
   * Passes the stored marker as the first-load flag, or true for a key never recorded. While
   * isFreshing, each bound position is marked false. Once no true marker is left, tracking stops,
   * and the markers are read but not changed until the next load.
   */
  @Override public void onBindViewHolder(TradingAreaViewHolder holder, int position) {
    holder.setModel(models.get(position), position, chekArray.get(position, true));
    if (isFreshing) {
      chekArray.setValueAt(position, false);
      if (chekArray.indexOfValue(true) == -1) {
        isFreshing = false;
      }
    }
  }

  @Override public int getItemCount() {
    return models == null ? 0 : models.size();
  }

  @Override
  public int getItemViewType(int position) {
    // E.g. type 6 with style 1 gives 61, the monthly recommend item view.
    int modularType = models.get(position).getModularType();
    int modularStyle = models.get(position).getModularStyle();
    return modularType * 10 + modularStyle;
  }

  /**
   * Keeps the module view object so that binding can be forwarded to it; the RecyclerView only
   * sees the View from getItemView.
   */
  public static class TradingAreaViewHolder extends RecyclerView.ViewHolder{

    private IDynamicRecyleItemView mDynamicView;

    public TradingAreaViewHolder(IDynamicRecyleItemView itemView) {
      // This getItemView call is where the module views inflate their layouts, and their setModel
      // methods rely on that having happened.
      super(itemView.getItemView());
      this.mDynamicView = itemView;
      // The module views are inflated without a parent: each fills the list's width.
      if (this.itemView.getLayoutParams() == null) {
        this.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
      }
    }

    /**
     * isShowAmit carries the first-load flag from onBindViewHolder.
     */
    public void setModel(TradingAreaBaseModel model, int position, boolean isShowAmit) {
      mDynamicView.setModel(model, position, isShowAmit);
    }
  }

}
