/*
 * Shows up to three article titles in a vertically switching text view and opens the hot-news page
 * when the row is tapped. getItemView inflates the layout lazily and registers this object both as
 * click listener and as the switcher's callback. setModel hides the row for an empty model,
 * otherwise feeds the first titles to the switcher. The switcher reports the title it is showing
 * through showNext, which is stored in index and read by onClick to pick the article. getItemView
 * must run before setModel, since setModel uses the inflated views.
 */
package app.zalletix.a15509.tradingarea.storehotnews;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.dynamicview_handle.dynamic_view.BaseDynamicView;
import app.zalletix.a15509.dynamicview_handle.dynamic_view.IDynamicView;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import com.android.wsldy.model.ArticleInfoModel;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.MiscUtils;
import com.android.wsldy.widget.VerticalSwitchTextView;
import com.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 热门资讯滚动视图
 */

public class StoreHotNewsView extends BaseDynamicView implements View.OnClickListener,IDynamicRecyleItemView, VerticalSwitchTextView.VerticalSwitchTextViewCbInterface {

    VerticalSwitchTextView switchTextView;
    List<ArticleInfoModel> articles;
    private StoreHotNewsModel model3;
    private LinearLayout container;
    private View itemView;
    private Activity activity2;
    /**
     * A value of 1 makes the tap send store id 0; any other value sends the current store id.
     */
    private int type;
    /**
     * Position last reported by showNext; it stays 0 until the switcher reports one.
     */
    private int index;
    /**
     * Despite its name, it holds the mHeight passed to the previous setModel call and starts at
     * -1.
     */
    private int lastPosition=-1;

    public StoreHotNewsView(Activity activity, int type) {
        super(activity);
        this.type=type;
        this.activity2=activity;
    }

    private void initView() {
        itemView = inflater.inflate(R.layout.layout_hotnews_home, null);
        switchTextView = (VerticalSwitchTextView) itemView.findViewById(R.id.hot_news_message_tv);
        switchTextView.setOnClickListener(this);
        switchTextView.setCbInterface(this);
        container = (LinearLayout) itemView.findViewById(R.id.hot_news_ll);
        container.setOnClickListener(this);
    }

    @Override
    public IDynamicView setData(TradingAreaBaseModel tradingAreaBaseModel) {
        model3 = (StoreHotNewsModel) tradingAreaBaseModel;
        articles = model3.getInnerModelList();
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot_news_ll:
            case R.id.hot_news_message_tv: {
                // Both the outer row and the text view lead here, so a tap anywhere on the row
                // opens the same article.
                int storeId=type==1?0:MiscUtils.getCurrentStoreId(activity);
                // The title of the article at the current index is passed as the article id
                // argument.
                String articleId=articles.get(index).getTitle();
                // The cast requires the hosting activity to be a BaseAppCompatActivity.
                ActivityNavigator.openHotNews((BaseAppCompatActivity) activity2,storeId,articleId,false,false);
                break;
            }
        }
    }


    @Override
    public void showNext(int i) {
        this.index=i;
    }

    @Override
    public void onItemClick(int i) {

    }

    @Override
    public View getItemView() {
        if(itemView==null){
            initView();
        }
        return itemView;
    }

    @Override
    public void setModel(TradingAreaBaseModel tradingAreaBaseModel, int mHeight, boolean canshow) {
        // Titles are rebuilt only when the height value changes or canshow forces it; otherwise
        // repeated binds are skipped.
        if(lastPosition!=mHeight||canshow){
            lastPosition=mHeight;

            if(tradingAreaBaseModel==null||tradingAreaBaseModel.getInnerModelList().size()==0){
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);

            model3 = (StoreHotNewsModel) tradingAreaBaseModel;
            // Replaces the list that setData may have set, so onClick indexes into the same list
            // the titles came from.
            articles = model3.getInnerModelList();
            ArrayList<String> articleTitle = new ArrayList<>();
            // Caps the titles at three; for example, five articles give three titles and two give
            // two.
            int size = articles.size() < 3 ? articles.size() : 3;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    articleTitle.add(articles.get(i).getTitle());
                }
            }
            switchTextView.setTextContent(articleTitle);
        }
    }
}
