/*
 * Shows a dialog listing cart products that can't be bought as they stand, with each row
 * explaining why according to the product's disabled type. The constructor inflates the layout and
 * calls init, and the overridden initView and setListener find the views, attach the row adapter
 * and register the click handlers. Callers then fill the dialog with setTitle, setTipType and
 * setData. The adapter hands each row back to onGetView to be filled in. Either the close icon or
 * the confirm button notifies the optional ISureListener and then dismisses the dialog.
 */
package app.zalletix.a15509.shoppingcart.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.shoppingcart.model.ShoppingCartProductInfoModel;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;
import com.base.BaseDialog;
import com.u1city.module.widget.ExactlyListView;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;

import java.util.List;

/**
 * 去凑单商品有效性获取弹窗
 */
public class ShopCartDisabledProDialog extends BaseDialog implements U1CityAdapter.OnGetViewListener {

    /**
     * 下架弹窗
     * type:1,库存不足，2，下架,3,限购+已购，可再买,4:失效,5:限购标签，不显示
     */
    public static final int DISABLEDTYPE_ONE = 1;
    /**
     * These type values are compared with model.getDisabledType() in onGetView to choose which
     * overlay text and tip line each row shows.
     */
    public static final int DISABLEDTYPE_TWO = 2;
    public static final int DISABLEDTYPE_THREE = 3;
    public static final int DISABLEDTYPE_FOUR = 4;
    public static final int DISABLEDTYPE_FIVE = 5;

    private Context context;
    private View customView;
    private TextView tvTitle, tvDisabledProDialogSure;//顶部提示语句,确定按钮
    private ExactlyListView elvDisableProList;
    private RelativeLayout rlPriceChangeTip;
    private U1CityAdapter<ShoppingCartProductInfoModel> adapter;
    /**
     * One set of image options, with the square placeholder drawable, is shared by every row's
     * picture load.
     */
    private DisplayImageOptions goodsOptions = ImageOptionsFactory.createOptions(R.drawable.ic_default_square);
    /**
     * This may stay null; onClick checks it before calling sure().
     */
    private ISureListener listener;

    /**
     * 弹窗类型
     */
    public static final int TipType_ONE = 1;
    /**
     * Only TipType_TWO is acted on in setTipType; any other value leaves the layout as inflated.
     */
    public static final int TipType_TWO = 2;//下面现在多一栏圈色提示语

    public ShopCartDisabledProDialog(Activity context) {
        super(context);
        this.context = context;
        // Because the dialog is cancelable, the back key can dismiss it without going through
        // onClick, so ISureListener is not called in that case.
        setCancelable(true);
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_shopcart_disabledpro,
                null);
        setContentView(customView);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        // The fields assigned here are null until initView runs, and setTitle, setTipType, setData
        // and onGetView all use them, so those calls must come after it.
        elvDisableProList = (ExactlyListView) customView.findViewById(R.id.elvDisableProList);
        tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
        rlPriceChangeTip = (RelativeLayout) customView.findViewById(R.id.rlPriceChangeTip);
        tvDisabledProDialogSure = (TextView) customView.findViewById(R.id.tvDisabledProDialogSure);
        // The adapter starts empty; its rows come only from setData.
        adapter = new U1CityAdapter<>();
        elvDisableProList.setAdapter(adapter);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setListener() {
        customView.findViewById(R.id.ivDisabledProDialogClose).setOnClickListener(this);
        tvDisabledProDialogSure.setOnClickListener(this);
        // Registering this dialog makes the adapter build every row through onGetView.
        adapter.setOnGetViewListener(this);
    }

    public void setTipType( int dialogType) {
        // Type two reveals the price-change note and relabels the button; nothing here hides them
        // again if another type is passed later.
        if (dialogType == TipType_TWO) {
            //显示底部价格等商品更新提示文字
            rlPriceChangeTip.setVisibility(View.VISIBLE);
            //修改下面按钮的文字
            tvDisabledProDialogSure.setText("再看看");
        }
    }

    public void setISureListener(ISureListener listener) {
        this.listener = listener;
    }

    public interface ISureListener {
        void sure();
    }

    public void setData(List<ShoppingCartProductInfoModel> list) {
        adapter.addData(list);
        //dialog大小按照规则调整
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // 为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // 获取对话框当前的参数值
        //set width,dialog宽度
        p.width = (int) (d.getWidth() * 0.8);
        // With more than three products the height is fixed at 80% of the display height (1920 px
        // gives 1536 px); three or fewer use -2, which is WRAP_CONTENT.
        if (list.size() > 3) {
            //set height
            p.height = (int) (d.getHeight() * 0.8);
        } else {
            p.height = -2;//WRAP_CONTENT
        }
        // Changes to the layout params only take effect once they are written back to the window.
        getWindow().setAttributes(p);
        // 设置生效
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon and the confirm button share one path: the listener is notified and
            // then the dialog is dismissed, so the listener cannot tell which one was tapped.
            case R.id.ivDisabledProDialogClose:
            case R.id.tvDisabledProDialogSure:
                if (listener != null) {
                    listener.sure();
                }
                dismiss();
                break;
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The list can pass back a previous row's view, and the item layout is inflated only
            // when there is none, so every row field below is set again on each call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcart_disabledpro, null);
        }
        ShoppingCartProductInfoModel model = (ShoppingCartProductInfoModel) adapter.getItem(position);
        ImageView iv_goods_pic = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_goods_pic);
        TextView tv_goods_title = (TextView) ViewHolderUtil.get(convertView, R.id.tv_goods_title);
        TextView tv_goods_model = (TextView) ViewHolderUtil.get(convertView, R.id.tv_goods_model);
        TextView tv_over_layer = (TextView) ViewHolderUtil.get(convertView, R.id.tv_over_layer);//图片下架遮罩
        TextView tv_goods_num = (TextView) ViewHolderUtil.get(convertView, R.id.tv_goods_num);
        //数量限制提示行
        RelativeLayout rlltDisabledTip = (RelativeLayout) ViewHolderUtil.get(convertView, R.id.rlltDisabledTip);
        TextView tvDisabledTip = (TextView) ViewHolderUtil.get(convertView, R.id.tvDisabledTip);
        //修改价格文本字段
        TextView tv_goods_price = (TextView) ViewHolderUtil.get(convertView, R.id.tv_goods_price);
        if (!StringUtils2.isEmpty(model.getPicUrl())) {
            ImageLoader.getInstance().displayImage(model.getPicUrl(), iv_goods_pic, goodsOptions);
        }
        StringUtils2.setText(tv_goods_title, model.getTitle());
        StringUtils2.setText(tv_goods_model, model.getSkuProperty());
        // The quantity is shown with an "x" prefix, so an item number of 2 reads "x2".
        StringUtils2.setText(tv_goods_num, "x" + model.getItemNum());
        StringUtils2.setText(tv_goods_price, "当前价：￥" + model.getMemberPrice());

        // Quantity is made visible before the switch because type four hides it, and a reused row
        // would otherwise stay hidden.
        tv_goods_num.setVisibility(View.VISIBLE);
        switch (model.getDisabledType()) {
            case DISABLEDTYPE_ONE://库存不足
                tv_over_layer.setVisibility(View.VISIBLE);
                // The stock count is parsed as a number: 3 shows "仅剩 3 件", while 0 or less shows
                // "无货".
                if (NumberUtils.parseNumber(model.getStoreCount()) > 0){
                    StringUtils2.setText(tv_over_layer, String.format("仅剩 %s 件", model.getStoreCount()));
                }else {
                    StringUtils2.setText(tv_over_layer, "无货");
                }
                StringUtils2.setText(tvDisabledTip, "商品库存不足");
                rlltDisabledTip.setVisibility(View.VISIBLE);
                break;
            case DISABLEDTYPE_TWO://下架了
                tv_over_layer.setVisibility(View.VISIBLE);
                StringUtils2.setText(tv_over_layer, "已下架");
                StringUtils2.setText(tvDisabledTip, "商品已下架");
                rlltDisabledTip.setVisibility(View.VISIBLE);
                break;
            case DISABLEDTYPE_THREE://限购+已购，可再买
                tv_over_layer.setVisibility(View.VISIBLE);
                StringUtils2.setText(tv_over_layer, String.format("限购 %s 件", model.getLimitItemNum()));
                // The remaining allowance is the limit minus the amount bought, floored at zero: a
                // limit of 5 with 2 bought gives 3, and with 7 bought gives -2, which becomes 0.
                int canBuyItems = model.getLimitItemNum() - model.getBuyItemNum();
                if (canBuyItems<0)canBuyItems=0;
                StringUtils2.setText(tvDisabledTip,
                        String.format("已购买 %s 件,只能再买 %s 件", model.getBuyItemNum(), canBuyItems));
                rlltDisabledTip.setVisibility(View.VISIBLE);
                break;
            case DISABLEDTYPE_FOUR://失效
                // Type four hides the overlay and the tip line, shows the current price and hides
                // the quantity.
                tv_over_layer.setVisibility(View.GONE);
                rlltDisabledTip.setVisibility(View.GONE);
                tv_goods_price.setVisibility(View.VISIBLE);
                tv_goods_num.setVisibility(View.GONE);
                break;
            case DISABLEDTYPE_FIVE://限购标签
                // Type five hides both the overlay and the tip line, leaving only the texts set
                // above.
                tv_over_layer.setVisibility(View.GONE);
                rlltDisabledTip.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }
}
