/*
 * Runs a bottom sheet where the shopper picks one value for each SKU property and a number of
 * pieces, then hands the result to a listener. setProData stores the product and redraws. show()
 * builds the property rows when none exist. Each pick goes through selectSkuListener, which
 * broadcasts a redraw to the rows and calls refresh(). refresh() matches the picked id pairs
 * against the product's path map to find the SKU, then updates the price, the stock and the hint
 * text and clamps the count. submit() checks the picks and the stock, builds a string map,
 * dismisses the sheet and calls addCart or buyNow.
 */
package app.zalletix.a15509.product.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.product.model.ProDetailModel;
import app.zalletix.a15509.product.model.ProPpathIdMapModel;
import app.zalletix.a15509.product.model.ProSkuItemInfoModel;
import app.zalletix.a15509.product.model.ProSkuPropsModel;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SKU sheet at the bottom of a product page: the picture, the price and stock of the chosen
 * SKU, one ProSkuItemView per SKU property, the number of pieces and the buttons. Button state 0
 * shows "加入购物车" and "立即购买", 1 one button that adds to the cart, 2 one that buys (or, for
 * points goods, exchanges). A button hands the choice to the IProSkuOperatorListener under the
 * keys PRONNUM (pieces), SELECTSKUID, SELECTSKUPRICE, SELECTSKUNAMEGROUP ("颜色:红;尺码:M") and
 * SELECTSKUIDGRISPROMOTION (1 when the SKU is on promotion).
 * <p>
 * The property rows are built from the product data when the sheet is shown and none are there,
 * so removeAllProSkuView() makes the next showing rebuild them. The rows listen for the
 * "PROSKU_CHANGESKUSTATE" broadcast, which the sheet sends after each choice to redraw them;
 * unRegisterBroadCast() ends that listening.
 */
public class ProSkuDialog extends Dialog implements View.OnClickListener, ProSkuItemView.ISelectSkuListener {

    /** Product data of an ordinary product. */
    public static final int TYPE_PRODUCT = 0;
    /** Product data of goods exchanged for points: the price is the points, one piece at a time. */
    public static final int TYPE_POINTS = 1;

    /**
     * The intent is given this app's package, so delivery is limited to receivers inside the app.
     */
    private static final String ACTION_CHANGE_SKU_STATE = "PROSKU_CHANGESKUSTATE";

    private final Activity activity;
    /**
     * One row for each SKU property, in the order of getSkuProps(). It is empty both before the
     * rows are built and for a product without properties, and selectedSku treats either case as
     * the no-property case.
     */
    private final List<ProSkuItemView> itemViews = new ArrayList<>();
    private final ImageView picIv;
    private final TextView priceTv;
    private final TextView stockTv;
    private final TextView chosenTv;
    private final LinearLayout itemsLayout;
    private final View countRow;
    private final TextView countTv;
    private final Button addCartBtn;
    private final Button buyNowBtn;
    private final Button confirmBtn;

    private ProDetailModel proData;
    /**
     * Set only by setProData. setBtnState reads it for the single button's label, so a state set
     * before the product data gets its label fixed when show() applies the state again.
     */
    private int dataType;
    /**
     * Holds 0, 1 or 2. Any other value hides the paired buttons and shows the confirm button with
     * its text unchanged, and a confirm click then submits as buy-now, since only 1 means cart.
     */
    private int btnState;
    /**
     * Kept at 1 or more: minus stops at 1, and refresh clamps the count to maxCount, which never
     * returns less than 1.
     */
    private int count = 1;
    private IProSkuOperatorListener iProSkuOperatorListener;

    public ProSkuDialog(Activity activity) {
        // The content view must be set before the findViewById calls below, which would return
        // null otherwise.
        super(activity, R.style.widget_dialog);
        this.activity = activity;
        setContentView(R.layout.widget_pro_sku_dialog);
        picIv = (ImageView) findViewById(R.id.widget_sku_pic);
        priceTv = (TextView) findViewById(R.id.widget_sku_price);
        stockTv = (TextView) findViewById(R.id.widget_sku_stock);
        chosenTv = (TextView) findViewById(R.id.widget_sku_chosen);
        itemsLayout = (LinearLayout) findViewById(R.id.widget_sku_items);
        countRow = findViewById(R.id.widget_sku_count_row);
        countTv = (TextView) findViewById(R.id.widget_sku_count);
        addCartBtn = (Button) findViewById(R.id.widget_sku_add_cart);
        buyNowBtn = (Button) findViewById(R.id.widget_sku_buy_now);
        confirmBtn = (Button) findViewById(R.id.widget_sku_confirm);
        findViewById(R.id.widget_sku_close).setOnClickListener(this);
        findViewById(R.id.widget_sku_minus).setOnClickListener(this);
        findViewById(R.id.widget_sku_plus).setOnClickListener(this);
        addCartBtn.setOnClickListener(this);
        buyNowBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(true);

        // Anchors the sheet to the bottom edge at full width and content height. The decor padding
        // is zeroed so the width reaches the screen edges.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Starts with both buttons until the caller picks another state.
        setBtnState(0);
    }

    /**
     * @param type TYPE_PRODUCT or TYPE_POINTS
     */
    public void setProData(ProDetailModel proData, int type) {
        this.proData = proData;
        this.dataType = type;
        // Points goods are taken one piece at a time, so the count row is hidden and the count is
        // reset to 1. An ordinary product keeps its count, which refresh then clamps.
        countRow.setVisibility(type == TYPE_POINTS ? View.GONE : View.VISIBLE);
        if (type == TYPE_POINTS) {
            count = 1;
        }
        // Before show() has built the rows, itemViews is empty, so this redraw treats the product
        // as having no properties.
        refresh();
    }

    public void setBtnState(int btnState) {
        this.btnState = btnState;
        boolean both = btnState == 0;
        addCartBtn.setVisibility(both ? View.VISIBLE : View.GONE);
        buyNowBtn.setVisibility(both ? View.VISIBLE : View.GONE);
        confirmBtn.setVisibility(both ? View.GONE : View.VISIBLE);
        if (btnState == 1) {
            confirmBtn.setText(R.string.widget_sku_add_cart);
        } else if (btnState == 2) {
            // Depends on dataType, so call setProData first or rely on show() applying the state
            // again.
            confirmBtn.setText(dataType == TYPE_POINTS ? R.string.widget_sku_exchange : R.string.widget_sku_buy_now);
        }
    }

    public void setIProSkuOperatorListener(IProSkuOperatorListener listener) {
        this.iProSkuOperatorListener = listener;
    }

    @Override
    public void show() {
        // Rows are built only when none exist, so showing the sheet again keeps the earlier picks;
        // removeAllProSkuView is what forces a rebuild.
        if (itemViews.isEmpty() && proData != null && proData.getSkuProps() != null) {
            for (ProSkuPropsModel props : proData.getSkuProps()) {
                ProSkuItemView itemView = new ProSkuItemView(getContext());
                itemView.setSkuItemData(props);
                itemView.setSelectSkuListener(this);
                itemsLayout.addView(itemView);
                itemViews.add(itemView);
            }
        }
        // Applies the labels again now that dataType has been set by setProData.
        setBtnState(btnState);
        // Redraws with the rows just built, so the hint lists the real property names.
        refresh();
        super.show();
    }

    /** Drops the property rows (and their choices); the next showing builds them anew. */
    public void removeAllProSkuView() {
        // The rows stop listening before they are dropped, because itemViews is the only list of
        // them that this class keeps.
        unRegisterBroadCast();
        itemsLayout.removeAllViews();
        itemViews.clear();
        // The count goes back to 1, and the redraw that follows runs with no rows, as for a
        // product without properties.
        count = 1;
        refresh();
    }

    /** Stops the property rows listening for the redraw broadcast. */
    public void unRegisterBroadCast() {
        for (ProSkuItemView itemView : itemViews) {
            itemView.unRegisterBroadCast();
        }
    }

    @Override
    public void selectSkuListener(int operationType) {
        // Tells every row, through the app-scoped broadcast, that a pick changed so each can
        // redraw itself. operationType is not used here.
        getContext().sendBroadcast(new Intent(ACTION_CHANGE_SKU_STATE).setPackage(getContext().getPackageName()));
        // Redraws the header at once; the rows redraw when the broadcast arrives, which is later.
        refresh();
    }

    /** Whether every property has a value chosen. */
    private boolean isComplete() {
        for (ProSkuItemView itemView : itemViews) {
            // An empty id group means that row has no pick. With no rows the loop never runs, so
            // the product counts as complete.
            if (TextUtils.isEmpty(itemView.getSelectSkuItemIdGroup())) {
                return false;
            }
        }
        return true;
    }

    /** The SKU of the values chosen, or null while a property has none. */
    private ProSkuItemInfoModel selectedSku() {
        if (proData == null || !isComplete()) {
            return null;
        }
        ProSkuItemInfoModel[] infos = proData.getItemInfoList();
        if (infos == null) {
            return null;
        }
        String skuId = null;
        // With no property rows, a product with exactly one SKU resolves to that SKU. Zero or
        // several SKUs give null, which submit turns into SKU id "0".
        if (itemViews.isEmpty()) {
            // no properties: the product's one SKU
            if (infos.length == 1) {
                return infos[0];
            }
            return null;
        }
        // Collects each row's "propId:valueId" pick as a set, so order is ignored: the path
        // "1:2;3:4" matches the picks 3:4 and 1:2.
        Set<String> chosen = new HashSet<>();
        for (ProSkuItemView itemView : itemViews) {
            chosen.add(itemView.getSelectSkuItemIdGroup());
        }
        ProPpathIdMapModel[] paths = proData.getPpathIdMap();
        if (paths != null) {
            // Splits each path on ";" and compares the parts as a set. The loop does not break, so
            // when several paths match, the last one wins.
            for (ProPpathIdMapModel path : paths) {
                if (path.getSkuPropsGroup() != null
                        && new HashSet<>(Arrays.asList(path.getSkuPropsGroup().split(";"))).equals(chosen)) {
                    skuId = path.getSkuId();
                }
            }
        }
        if (skuId == null) {
            return null;
        }
        // The path gives only an id. Price and stock come from the matching entry of
        // getItemInfoList, and an id with no entry yields null.
        for (ProSkuItemInfoModel info : infos) {
            if (skuId.equals(info.getSkuId())) {
                return info;
            }
        }
        return null;
    }

    /** Most pieces that may be taken: the stock, and the purchase limit when there is one. */
    private int maxCount(ProSkuItemInfoModel sku) {
        // Starts unbounded, so with no SKU only the product limit applies. Example: quantity 8,
        // SKU limit 5 and product limit 3 give 3; quantity 0 with no limits gives max(1, 0) = 1.
        int max = Integer.MAX_VALUE;
        if (sku != null) {
            max = sku.getQuantity();
            if (sku.getLimitQuantity() > 0) {
                max = Math.min(max, sku.getLimitQuantity());
            }
        }
        if (proData != null && proData.getLimitQuantity() > 0) {
            max = Math.min(max, proData.getLimitQuantity());
        }
        // The floor of 1 keeps the count above 0 even at zero stock. submit, not this method,
        // refuses a sold-out SKU.
        return Math.max(1, max);
    }

    private void refresh() {
        if (proData == null) {
            return;
        }
        // Always the product's picture, whatever SKU is picked.
        ImageLoader.getInstance().displayImage(proData.getPicUrl(), picIv);
        ProSkuItemInfoModel sku = selectedSku();
        if (dataType == TYPE_POINTS) {
            priceTv.setText(activity.getString(R.string.widget_sku_points, proData.getExchangePoint()));
        } else {
            // Uses the matched SKU's member price, otherwise the product's. The price is appended
            // as it comes, with no number formatting.
            priceTv.setText("¥" + (sku != null ? sku.getMemberPrice() : proData.getMemberPrice()));
        }
        // With no SKU matched, the stock shown is the sum over all SKUs: quantities 3, 0 and 5
        // show 8.
        int stock = 0;
        if (sku != null) {
            stock = sku.getQuantity();
        } else if (proData.getItemInfoList() != null) {
            for (ProSkuItemInfoModel info : proData.getItemInfoList()) {
                stock += info.getQuantity();
            }
        }
        stockTv.setText(activity.getString(R.string.widget_sku_stock, stock));
        chosenTv.setText(isComplete()
                ? activity.getString(R.string.widget_sku_chosen, chosenNames(" ", false))
                : activity.getString(R.string.widget_sku_choose, missingNames()));
        // Clamped on every redraw, so a switch to a SKU with less stock lowers the count: a count
        // of 6 on a SKU with quantity 4 becomes 4.
        count = Math.min(count, maxCount(sku));
        countTv.setText(String.valueOf(count));
    }

    /** The chosen values, as "红 M", or with their properties as "颜色:红;尺码:M". */
    private String chosenNames(String separator, boolean withProperty) {
        StringBuilder names = new StringBuilder();
        for (ProSkuItemView itemView : itemViews) {
            String group = itemView.getSelectSkuItemNameGroup();
            if (TextUtils.isEmpty(group)) {
                continue;
            }
            if (names.length() > 0) {
                names.append(separator);
            }
            // Keeps the text after the first colon, so "颜色:红" gives "红". A group without a colon
            // stays whole, because indexOf returns -1 and substring(0) is the whole string.
            names.append(withProperty ? group : group.substring(group.indexOf(':') + 1));
        }
        return names.toString();
    }

    /**
     * Names of the properties that have no pick, joined by single spaces. Used both for the hint
     * and for the toast.
     */
    private String missingNames() {
        StringBuilder names = new StringBuilder();
        for (ProSkuItemView itemView : itemViews) {
            if (TextUtils.isEmpty(itemView.getSelectSkuItemIdGroup())) {
                if (names.length() > 0) {
                    names.append(' ');
                }
                names.append(itemView.getSkuItemCategoryName());
            }
        }
        return names.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.widget_sku_close) {
            dismiss();
        } else if (id == R.id.widget_sku_minus) {
            // Only the text changes here; nothing else shown depends on the count, so no full
            // refresh is needed.
            if (count > 1) {
                count--;
                countTv.setText(String.valueOf(count));
            }
        } else if (id == R.id.widget_sku_plus) {
            // Finds the SKU again on each press, so the ceiling follows the current picks.
            if (count < maxCount(selectedSku())) {
                count++;
                countTv.setText(String.valueOf(count));
            }
        } else if (id == R.id.widget_sku_add_cart) {
            submit((Button) v, true);
        } else if (id == R.id.widget_sku_buy_now) {
            submit((Button) v, false);
        } else if (id == R.id.widget_sku_confirm) {
            // The single button means cart only in state 1; state 2 and any other state submit as
            // buy-now.
            submit((Button) v, btnState == 1);
        }
    }

    private void submit(Button button, boolean toCart) {
        if (proData == null) {
            return;
        }
        // Incomplete picks stop here, with the same hint text the sheet shows.
        if (!isComplete()) {
            ToastUtils.show(activity, activity.getString(R.string.widget_sku_choose, missingNames()));
            return;
        }
        ProSkuItemInfoModel sku = selectedSku();
        // There are three cases. A matched SKU gives its id, no property rows give "0", and picks
        // that match no SKU give null, which is reported as sold out below.
        String skuId = sku != null ? sku.getSkuId() : (itemViews.isEmpty() ? "0" : null);
        // A matched SKU with a quantity of 0 or less is also refused. The "0" case has no quantity
        // to check.
        if (skuId == null || (sku != null && sku.getQuantity() <= 0)) {
            ToastUtils.show(activity, activity.getString(R.string.widget_sku_sold_out));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("PRONNUM", String.valueOf(count));
        data.put("SELECTSKUID", skuId);
        data.put("SELECTSKUPRICE", sku != null ? sku.getMemberPrice() : proData.getMemberPrice());
        data.put("SELECTSKUNAMEGROUP", chosenNames(";", true));
        // The promotion int comes from the SKU, or from the product when no SKU matched, and is
        // stored as text.
        data.put("SELECTSKUIDGRISPROMOTION", String.valueOf(sku != null ? sku.getIsPromotion() : proData.getIsPromotion()));
        // The sheet closes before the listener runs, and it closes even when no listener is set.
        dismiss();
        if (iProSkuOperatorListener != null) {
            if (toCart) {
                iProSkuOperatorListener.addCart(data, button);
            } else {
                iProSkuOperatorListener.buyNow(data, button);
            }
        }
    }

    /**
     * Receives the map built in submit and the button that was pressed.
     */
    public interface IProSkuOperatorListener {

        void addCart(Map<String, String> data, Button btnView);

        void buyNow(Map<String, String> data, Button btnView);
    }
}
