/*
 * Renders a quick-entry panel of icon shortcuts in one or two rows; each entry opens a page chosen
 * by its link type. getItemView builds the view tree lazily. setModel stores the entry list and
 * posts the row building to the root view's queue: up to five entries go in the top row, and more
 * are split across the top and bottom rows. Each entry view comes from the QuickEntryItemView
 * builder and routes its clicks to handleItemClick, which applies a shared click throttle and may
 * require login first. bindModel, reached through setData, only stores the model and list without
 * building any views.
 */
package app.zalletix.a15509.tradingarea.quickentry;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.dynamicview_handle.dynamic_view.BaseDynamicView;
import app.zalletix.a15509.dynamicview_handle.dynamic_view.IDynamicView;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;
import app.zalletix.a15509.tradingarea.quickentry.widget.QuickEntryItemView;

import com.android.wsldy.model.ArticleInfoModel;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.LoginGuard;
import com.android.wsldy.util.PageNavigator;
import com.base.BaseAppCompatActivity;
import com.u1city.module.util.ConnectionChecker;
import com.umeng.analytics.MobclickAgent;
import com.utils.DensityUtil;
import com.utils.FastClickAvoider;
import com.utils.ImageLoaderManager;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickEntryDynamicView extends BaseDynamicView implements IDynamicRecyleItemView {
    private LinearLayout rootLayout;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;

    /**
     * Entries being shown. bindModel sets this to null when the model has none, while setModel
     * always assigns the model's list.
     */
    List<QuickEntryItemModel> entryList = new ArrayList<>();

    //每个Item直接的间隔
    private int itemMargin=10;

    @Override
    public IDynamicView setData(TradingAreaBaseModel model) {
        return bindModel(model);
    }

    public QuickEntryDynamicView(Activity activity) {
        super(activity);
    }

    /**
     * Last bound position; -1 means nothing has been bound, so the first setModel always builds.
     */
    private int currentPosition=-1;

    private void initViews() {
        // Initializes the image loader manager, whose screen width addSplitEntries later reads to
        // size the bottom row.
        ImageLoaderManager.getInstance().init(activity);
        rootLayout = (LinearLayout) inflater.inflate(layoutId, null);
        topLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_quick_entry_top);
        bottomLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_quick_entry_bottom);

        // The bottom row starts hidden and is shown only when entries are split across two rows.
        bottomLayout.setVisibility(View.GONE);
    }


    public QuickEntryDynamicView bindModel(TradingAreaBaseModel model) {
        if (model != null) {
            this.model = model;
        }
        // An empty or missing inner list leaves entryList null, and a null model does not
        // overwrite the stored model.
        this.entryList = (model == null || model.getInnerModelList() == null || model.getInnerModelList().size() <= 0) ? null : model.getInnerModelList();
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_trading_area_quick_entry_view_layout;
    }


    private void addEntries( LinearLayout.LayoutParams layoutParams, List<QuickEntryItemModel> list,LinearLayout parent) {
        for (int i = 0; i < list.size(); i++) {
            // Each item gets its own params, copied from the template's width, height and weight,
            // so a margin set on one item does not affect the others.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height, layoutParams.weight);
            // Every item except the first gets itemMargin (10 pixels) as its left margin, so gaps
            // appear only between items.
            if (i != 0) {
                itemParams.leftMargin=itemMargin;
            }
            parent.addView(createEntryView(list.get(i), itemParams, list.size()));
        }
    }


    private void addSplitEntries(LinearLayout.LayoutParams layoutParams,List<QuickEntryItemModel> list){
        //两层布局
        bottomLayout.setVisibility(View.VISIBLE);

        // An even count splits evenly: 8 entries give 4 on top and 4 below, with every item
        // equally weighted.
        if (list.size()%2==0){
            //两层的Item数目一样 ->(分配相同Item权重)
            addEntries(layoutParams,entryList.subList(0, list.size()/2),topLayout);
            addEntries(layoutParams,entryList.subList(list.size()/2, list.size()),bottomLayout);
        }else{
            //奇数个: len%4==3 时上层4个, 否则上层5个, 其余放下层
            int size=entryList.size()%4==3?4:5;
            //第一个
            addEntries(layoutParams,entryList.subList(0, size),topLayout);

            //第二个(不是均分权重)
            int TotalWeight=ImageLoaderManager.getInstance().getScreenWidth()-DensityUtil.dip2px(activity,15F)*2-itemMargin*(size-1);
            //每个占据的尺寸
            int width=TotalWeight/size;

            // For an odd count, the top row takes 4 entries when count%4 is 3 and 5 otherwise: 7
            // entries give 4 and 3, and 9 give 5 and 4. Bottom items get a fixed width equal to a
            // top-row item's share: (screen width - 2×15dp - gaps)/size. At 1080px and density 3
            // with size 5, that is (1080-90-40)/5 = 190px, so a shorter bottom row lines up with
            // the top row instead of stretching.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            addEntries(params,entryList.subList(size,entryList.size()),bottomLayout);
        }
    }

    private FastClickAvoider clickThrottle = new FastClickAvoider();
    /**
     * Builds one entry view. setType receives the size of the whole entry list, not the size of
     * the row.
     */
    private View createEntryView(QuickEntryItemModel model, ViewGroup.LayoutParams itemViewLP, int total) {
        View convertView = QuickEntryItemView.builder()
                .setContext(activity)
                .setType(entryList.size())
                .setModel(model)
                .setTitle(model.getPicTitle())
                .setListener(new QuickEntryItemView.OnQuickEntryItemCLickListener() {
                    @Override
                    public void onQuickItemClick(QuickEntryItemModel model) {
                        handleItemClick(model);
                    }
                })
                .setImageUrl(getItemImageUrl(model))
                .build()
                .getView();
        // The params and the model tag are applied only when the builder returns a view.
        if (convertView!=null) {
            convertView.setLayoutParams(itemViewLP);
            convertView.setTag(model);
        }
        return convertView;
    }

    private void handleItemClick(QuickEntryItemModel model) {
        int linkType = model.getLinkType();
        // The throttle is checked before any branch, so rapid taps on any entries of this panel
        // are filtered together.
        if (clickThrottle.isFastClick()) return;
        switch (linkType){
            //签到
            case 1:
                // Sign-in needs both a login and a network; without a network, a no-network toast
                // is shown instead.
                if (LoginGuard.ensureLoggedIn((BaseAppCompatActivity) activity)) {
                    if (ConnectionChecker.isNetworkAvailable(activity)) {
                        ActivityNavigator.openSignIn((BaseAppCompatActivity) activity);
                        MobclickAgent.onEvent(activity, "tradingareaSignEvent");
                    } else {
                        ToastUtils.showNoNetwork(activity);
                    }
                }
                break;
            //门店导航
            case 2:
                if (LoginGuard.ensureLoggedIn(activity)) {
                    ActivityNavigator.openStoreCategory((BaseAppCompatActivity) activity);
                }
                break;
            //分类
            case 3:
                if (LoginGuard.ensureLoggedIn(activity)) {
                    ActivityNavigator.openProductCategory((BaseAppCompatActivity) activity, "0", false);
                }
                break;
            //商品
            case 4:
                if (model.getSortType().equals("0")) {
                    ActivityNavigator.openProListByCategory((BaseAppCompatActivity) activity, model.getSortType(), model.getPicTitle(), 3);
                } else {
                    ActivityNavigator.openProListByCategory((BaseAppCompatActivity) activity, model.getSortType(), model.getPicTitle(), 3);
                }
                break;
            //品牌
            case 5:
                // Brand links with sortType "0" open the store category page; any other value
                // opens a store list for that sortType and title.
                if (model.getSortType().equals("0")) {
                    ActivityNavigator.openStoreCategory((BaseAppCompatActivity) activity);
                } else {
                    ActivityNavigator.openStoreCommonList((BaseAppCompatActivity) activity, model.getSortType(), model.getPicTitle());
                }
                break;
            //文章
            case 6:
                ArticleInfoModel infoModel = new ArticleInfoModel();
                // Article links carry the article id in sortType, which must be a numeric string
                // here or Integer.parseInt throws.
                infoModel.setArticleId(Integer.parseInt(model.getSortType()));
                infoModel.setTitle(model.getPicTitle());
                infoModel.setPicUrl(model.getPicUrl());
                ActivityNavigator.openArticle((BaseAppCompatActivity) activity, infoModel, false);
                break;
            case 7:
                //商品栏目,获取SortType
                PageNavigator.openH5Detail(activity, 2, "0", model.getPicTitle(), model.getSortType());
                break;
        }
    }

    private String getItemImageUrl(QuickEntryItemModel model){
        return model.getPicUrl();
    }

    @Override
    public View getItemView() {
        // Views are built only once; later calls return the same root.
        if(rootLayout==null)
            initViews();
        return rootLayout;
    }

    @Override
    public void setModel(TradingAreaBaseModel model, int position, boolean refresh) {
        // Skips rebinding the same position unless refresh is set.
        if (currentPosition == position && !refresh)
            return;

        currentPosition = position;
        // Empty or missing data hides the panel; getItemView must have run so that rootLayout
        // exists.
        if(model== null||model.getInnerModelList().size() ==0){
            rootLayout.setVisibility(View.GONE);
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        // Hides the bottom row up front, so a rebind with five or fewer entries does not leave an
        // old second row visible.
        bottomLayout.setVisibility(View.GONE);

        this.model=model;
        entryList=model.getInnerModelList();
        // Count and entryList are both read only when the posted runnable runs.

        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                final int count=entryList.size();
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams
                        (0, ViewGroup.LayoutParams.MATCH_PARENT,1F);
                // One to five entries rebuild only the top row; more than five clear and rebuild
                // both rows.
                if(count>0&&count<=5) {
                    //只是topLayout
                    topLayout.removeAllViews();
                    addEntries(layoutParams,entryList,topLayout);
                }else if (count>5){
                    //两层
                    topLayout.removeAllViews();
                    bottomLayout.removeAllViews();
                    addSplitEntries(layoutParams,entryList);
                }
                // Forces the root to full width and requests a new layout pass after the rows have
                // changed.
                rootLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                rootLayout.requestLayout();
            }
        });
    }

}
