/*
 * Builds and fills one promotion block in a dynamic list. getItemView inflates the layout once and
 * wires a single-row horizontal list to a PromotionRecycleViewAdapter. setModel then binds a model
 * into those views, so getItemView must run before setModel, which writes into the views and the
 * adapter it creates. Rebinding is skipped when the position is unchanged and no refresh is asked
 * for. For status 2 the status text is driven by a countdown timer kept across binds; other
 * statuses show fixed text from the model.
 */
package app.zalletix.a15509.store.homestore.promotionview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.product.model.PromotionProductModel;
import app.zalletix.a15509.product.model.PromotionpListProductModel;
import app.zalletix.a15509.store.homestore.promotionview.adapter.PromotionRecycleViewAdapter;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import com.android.wsldy.util.TimerUtil;
import com.utils.StringUtils2;
import com.widget.irecyclerview.IRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  促销View
 */
public class AddPromotionView implements IDynamicRecyleItemView{
    /**
     * Root of the block, created on the first getItemView call and returned unchanged by every
     * later call.
     */
    private LinearLayout itemView;
    private Context context;
    private TextView statusView;
    private TextView titleView;
    private LinearLayout scrollLayout;
    private LinearLayout moreView;
    /**
     * End time minus server time in milliseconds, or -1 when either string fails to parse; only a
     * value of zero or more starts a timer.
     */
    private long countdownMillis;
    private IRecyclerView recyclerView;
    private PromotionRecycleViewAdapter adapter;
    private TimerUtil timer;

    /**
     * Shared by every instance; both the end time and the server time must match this pattern, or
     * parse throws and the countdown is skipped.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private PromotionpListProductModel promotionModel;
    /**
     * Starts at -1 so the first setModel call passes the position check for any position other
     * than -1.
     */
    private int position = -1;

    public AddPromotionView(Context context) {
        this.context = context;
    }

    @Override
    public View getItemView() {
        // Inflation, view lookup and adapter wiring happen only here on the first call, so the
        // adapter and the views keep the same identity across binds.
        if(itemView == null){
            itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_promotion, null);
            statusView = (TextView) itemView.findViewById(R.id.promotionStatusInfo);
            titleView = (TextView) itemView.findViewById(R.id.mPromotionTitleTv);
            scrollLayout = (LinearLayout) itemView.findViewById(R.id.promotion_scroll_ll);
            moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_promotion_more,null);
            recyclerView = (IRecyclerView)itemView.findViewById(R.id.mPromotionRecycleView);
            // One span laid out horizontally puts every item in a single scrolling row.
            GridLayoutManager layoutManager = new GridLayoutManager(context,1,LinearLayoutManager.HORIZONTAL,false){
                @Override
                public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                    // The list takes its width straight from the parent's spec, and its height
                    // from the first item's measured height times the span count; a first item
                    // 300px tall gives a 300px-tall list with one span.
                    View view = recycler.getViewForPosition(0);
                    if (view != null) {
                        measureChild(view, widthSpec, heightSpec);
                        int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                        int measuredHeight = view.getMeasuredHeight()*getSpanCount();
                        setMeasuredDimension(measuredWidth, measuredHeight);
                    }
                }

                // The measure above stands in for RecyclerView's auto-measure, which would call it
                // before the list's item count is brought up to date.
                @Override
                public boolean isAutoMeasureEnabled() {
                    return false;
                }
            };

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PromotionRecycleViewAdapter(context);
            recyclerView.setAdapter(adapter);
        }
        return itemView;
    }

    @Override
    public void setModel(TradingAreaBaseModel tempModel, int position,boolean isRefresh) {
        // A null model is ignored and leaves the previous content; otherwise the block is rebound
        // when the position changed or isRefresh is true.
        if(tempModel != null && (this.position != position || isRefresh)){
            this.position = position;
            promotionModel = (PromotionpListProductModel)tempModel;
            promotionModel.getInnerModelList();

            // Status 2 is the only one that gets a live countdown.
            if(promotionModel.getPromotionStatus() == 2){
                try {
                    Date endDate = dateFormat.parse(promotionModel.getEndTime());
                    Date startDate = dateFormat.parse(promotionModel.getServerTime());
                    // Counting from the server's time rather than the device clock; an end time
                    // one hour after the server time gives 3,600,000 ms.
                    countdownMillis = endDate.getTime() - startDate.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    // -1 makes the check below skip the timer, so the status text keeps whatever
                    // it showed before.
                    countdownMillis = -1;
                }

                // Any running timer is stopped first, so a rebind starts the new countdown.
                if (timer != null) {
                    timer.cancelTimer();
                    timer = null;
                }
                // An end time earlier than the server time gives a negative difference, and no
                // timer is started.
                if(countdownMillis >= 0 && timer == null){
                    timer = new TimerUtil();
                    timer.setListener(new TimerUtil.CountdownListener(){
                        @Override
                        public void onTick(SpannableStringBuilder timeStr) {
                            statusView.setText(timeStr);
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown runs out, the status shows an all-zero countdown
                            // built by the timer itself.
                            statusView.setText(timer.buildCountdownText("00","00","00","00",false));
                        }
                    });
                    // Counts down from countdownMillis, ticking every 1000 ms, and each tick
                    // replaces the status text.
                    timer.startTimer(countdownMillis,1000);
                }

            }else {
                // A countdown left over from an earlier bind is stopped here too, or its ticks
                // would overwrite the fixed status text set below.
                if (timer != null) {
                    timer.cancelTimer();
                    timer = null;
                }
                StringUtils2.setText(statusView,promotionModel.getPromotionStatusInfo());
                statusView.setTextColor(Color.parseColor("#ff5252"));
            }


            StringUtils2.setText(titleView,promotionModel.getModularTitle());
            /*
             * 是否显示更多
             */


            if(promotionModel.getIsShowMore() ==1 && (promotionModel.getInnerModelList().isEmpty()
                    || !(promotionModel.getInnerModelList().get(promotionModel.getInnerModelList().size() - 1) instanceof ShowMoreModel))){
                promotionModel.getInnerModelList().add(new ShowMoreModel());
            }
            // The adapter gets the model's list including any trailing marker, which it renders as
            // the "more" cell.
            adapter.setData(promotionModel.getInnerModelList());


        }
    }

    /**
     * Empty marker entry; the adapter checks for this type to pick the "more" layout and to skip
     * product binding.
     */
    public static class ShowMoreModel extends PromotionProductModel{}

}
