/*
 * Pager adapter that keeps one prebuilt View per store: whenever data is set, setViews asks the
 * OnShowItemViewListener to build each page, and instantiateItem later hands out those stored
 * views instead of inflating new ones. getItemPosition returns POSITION_NONE so the pager drops
 * and re-adds every page after notifyDataSetChanged, letting new store data replace the old pages.
 */
package app.zalletix.a15509.tradingarea.monthlyrecommend;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.u1city.module.widget.MagnifyImageSaveTool;

import java.util.ArrayList;
import java.util.List;

public class MyBannerAdapter extends PagerAdapter{
    private List<View> views;
    private List<SalerModel> mBanners;
    private int mHeight;
    private MagnifyImageSaveTool imageSaveTool;
    private OnShowItemViewListener onShowListener;

    public MyBannerAdapter(int height,OnShowItemViewListener onShowListener) {
        this(new ArrayList<SalerModel>(), height,onShowListener);
    }

    public MyBannerAdapter(List<SalerModel> banners, int height,OnShowItemViewListener onShowListener) {
        this.onShowListener = onShowListener;
        initData(banners, height);
    }

    public void setDatas(List<SalerModel> datas) {
        // Refills the list in place, then rebuilds every page view before notifying the pager, so
        // pages and count change together.
        if (mBanners != null && mBanners.size() > 0) {
            mBanners.clear();
        }
        mBanners.addAll(datas);
        setViews();
        notifyDataSetChanged();
    }

    public void initData(List<SalerModel> banners, int height) {

        mBanners = banners;
        mHeight = height;

        views = new ArrayList<>();

        setViews();
    }

    public void setViews() {
        if (views.size() > 0) {
            views.clear();
        }
        if (mBanners != null && mBanners.size() > 0){
            for (int i=0; i<mBanners.size();i++){
                // Without a listener no views are built, and a null from the listener skips that
                // store, so views can hold fewer entries than mBanners.
                if (onShowListener!=null){
                    View view = onShowListener.onShow(mBanners.get(i));
                    if (view != null) {
                        views.add(view);
                    }
                }
            }
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = null;

        if (views.size() != 0 && position < views.size()) {
            view = views.get(position);
            // Adds the stored view only if the container does not already hold it, so a view is
            // never attached twice.
            if (container.indexOfChild(view) == -1) {
                container.addView(view);
            }
        }

        return view;
    }

    public void setOnShowSalerItemListener(OnShowItemViewListener onShow){
        onShowListener = onShow;
    }

    public interface OnShowItemViewListener{
        View onShow(SalerModel salerModel);
    }
}
