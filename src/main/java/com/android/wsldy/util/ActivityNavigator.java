/*
 * Builds explicit Intents for the app's screens and starts them, so each caller passes typed
 * arguments while the extra keys, flags and request codes stay in one place. Most openers take a
 * BaseAppCompatActivity and use its startActivity or startActivityForResult overloads with a
 * trailing boolean. Those taking a plain Context call Context.startActivity, some after adding
 * FLAG_ACTIVITY_NEW_TASK. openBannerTarget dispatches a banner model by its type code to other
 * openers here or to PageNavigator. Two screens receive data through static fields,
 * MainActivity.mLastTabCurrent and CouponStoreListActivity.mList, set just before launch.
 */
package com.android.wsldy.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.zalletix.a15509.comment.EvaluatsCenterActivity;
import app.zalletix.a15509.comment.ProEvalutionListActivity;
import app.zalletix.a15509.customer.account.RegisterActivity;
import app.zalletix.a15509.customer.coupon.CouponDetailsActivity;
import app.zalletix.a15509.customer.coupon.CouponMainActivity;
import app.zalletix.a15509.customer.coupon.CouponOverdueListActivity;
import app.zalletix.a15509.customer.coupon.CouponStoreListActivity;
import app.zalletix.a15509.customer.coupon.FuVoucherReceiveDetailActivity;
import app.zalletix.a15509.customer.customerinfo.MyInfoActivity;
import app.zalletix.a15509.customer.integral.IntegralExchangeProDetailActivity;
import app.zalletix.a15509.customer.integral.IntegralParadiseActivity;
import app.zalletix.a15509.customer.integral.SignInActivity;
import app.zalletix.a15509.customer.model.CouponStoreModel;
import app.zalletix.a15509.customer.model.IntegralExchangeModel;
import app.zalletix.a15509.guider.GuiderStationActivity;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.message.center.MessageCenterActivity;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.orderdetail.OrderDetailActivity;
import app.zalletix.a15509.order.orderlist.OrderListActivity;
import app.zalletix.a15509.order.refund.RefundOrderApplyActivity;
import app.zalletix.a15509.order.refund.RefundOrderDetailActivity;
import app.zalletix.a15509.pay.PayActivity;
import app.zalletix.a15509.pay.PaySucceedActivity;
import app.zalletix.a15509.product.category.ProductCategoryActivity;
import app.zalletix.a15509.product.productdetail.ProDetailActivity;
import app.zalletix.a15509.product.productlist.ProListBySearchActivity;
import app.zalletix.a15509.product.productlist.ProPromotionListActivity;
import app.zalletix.a15509.product.productlist.ProductNationalPavilionList;
import app.zalletix.a15509.search.SearchActivity;
import app.zalletix.a15509.shoppingcart.ShoppingCartActivity;
import app.zalletix.a15509.store.category.StoreCategoryActivity;
import app.zalletix.a15509.store.news.HotNewsActivity;
import app.zalletix.a15509.store.search.StoreSearchActivity;
import app.zalletix.a15509.store.storelist.StoreCommonListActivity;
import app.zalletix.a15509.store.storelist.StorePreferentialActivity;
import app.zalletix.a15509.system.CustomCaptureActivity;
import app.zalletix.a15509.webview.H5DetailActivity;
import app.zalletix.a15509.webview.WebViewActivity;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.ArticleInfoModel;
import com.android.wsldy.model.RequestParamsModel;
import com.base.BaseAppCompatActivity;
import com.model.BaseModel;
import com.utils.StringUtils2;

import java.util.List;

/**
 * Activity通用导航跳转工具类，集中管理所有Intent构造和startActivity调用
 */
public class ActivityNavigator {

    // ========== 搜索相关导航 ==========

    /**
     * 打开商品列表（按分类）
     *
     * @param context     当前Activity上下文
     * @param categoryId  分类ID
     * @param categoryName 分类名称
     * @param businessType businessType
     */
    public static void openProListByCategory(BaseAppCompatActivity context, String categoryId, String categoryName, int businessType) {
        // Category id, name and business type ride as extras on an empty Intent whose target is
        // set afterwards; the order of putExtra and setClass does not matter because nothing
        // starts until the last line.
        Intent intent = new Intent();
        intent.putExtra("INTENTPARAMS_CATEGORYID", categoryId);
        intent.putExtra("INTENTPARAMS_CATEGORYNAME", categoryName);
        intent.putExtra("INTENTPARAMS_SEARCHFROMBUSINESSTYPE", businessType);
        intent.setClass(context, ProListBySearchActivity.class);
        // The false goes to BaseAppCompatActivity's two-argument startActivity; methods such as
        // openRefundApplyWithExtras pass the caller's showSlide in this position instead.
        context.startActivity(intent, false);
    }

    /**
     * 打开商品列表（按业务类型）
     *
     * @param context      当前Activity上下文
     * @param businessType businessType
     */
    public static void openProListByBusinessType(BaseAppCompatActivity context, int businessType) {
        // Same target and the same INTENTPARAMS_SEARCHFROMBUSINESSTYPE key as
        // openProListByCategory, but no category extras are put.
        Intent intent = new Intent();
        intent.setClass(context, ProListBySearchActivity.class);
        intent.putExtra("INTENTPARAMS_SEARCHFROMBUSINESSTYPE", businessType);
        context.startActivity(intent, false);
    }

    /**
     * 打开门店列表（按优惠模块）
     *
     * @param context     当前Activity上下文
     * @param modularId   模块ID
     * @param modularTitle 模块标题
     */
    public static void openStorePreferential(BaseAppCompatActivity context, int modularId, String modularTitle) {
        // The ITENTPARAMS_ keys must stay spelled exactly as written to match the receiving
        // screen; modularId goes as an int and the title as a string.
        Intent intent = new Intent();
        intent.putExtra("ITENTPARAMS_MODULARID", modularId);
        intent.putExtra("ITENTPARAMS_MODULAR_TITLE", modularTitle);
        intent.setClass(context, StorePreferentialActivity.class);
        context.startActivity(intent, false);
    }

    /**
     * 打开门店通用列表
     *
     * @param context     当前Activity上下文
     * @param linkId      linkId
     * @param title       标题
     */
    public static void openStoreCommonList(BaseAppCompatActivity context, String linkId, String title) {
        // linkId is sent as a string under ITENTPARAMS_COMMON, and the title goes under its own
        // TITLE_COMMON key.
        Intent intent = new Intent();
        intent.putExtra("ITENTPARAMS_COMMON", linkId);
        intent.putExtra("TITLE_COMMON", title);
        intent.setClass(context, StoreCommonListActivity.class);
        context.startActivity(intent, false);
    }

    /**
     * 打开商品分类页
     *
     * @param context     当前Activity上下文
     * @param categoryId  分类ID
     * @param isStore     是否门店入口
     */
    public static void openProductCategory(BaseAppCompatActivity context, String categoryId, boolean isStore) {
        // isStore goes as a boolean under ISSTORE and the category id under the mixed-case key
        // mCategoryId; both keys are case-sensitive.
        Intent intent = new Intent();
        intent.putExtra("ISSTORE", isStore);
        intent.putExtra("mCategoryId", categoryId);
        intent.setClass(context, ProductCategoryActivity.class);
        context.startActivity(intent, false);
    }

    /**
     * 打开门店搜索
     *
     * @param context 当前Activity上下文
     * @param type    列表类型
     */
    public static void openStoreSearch(BaseAppCompatActivity context, int type) {
        Intent intent = new Intent();
        // type is an int under TYPE_STORE_LIST; nothing here checks its range.
        intent.setClass(context, StoreSearchActivity.class);
        intent.putExtra("TYPE_STORE_LIST", type);
        context.startActivity(intent, false);
    }

    /**
     * 打开搜索页
     *
     * @param context    当前Activity上下文
     * @param searchType 搜索类型
     */
    public static void openSearch(BaseAppCompatActivity context, int searchType) {
        // The two-argument Intent constructor sets the target class at once, which is equivalent
        // to setClass on an empty Intent; the key INTENTPARAMSKET_SEARCHTYPE must be kept as
        // spelled.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("INTENTPARAMSKET_SEARCHTYPE", searchType);
        context.startActivity(intent, false);
    }

    // ========== 页面导航 ==========

    /**
     * 跳转到消息中心
     *
     * @param context 当前Activity上下文
     */
    public static void openMessageCenter(BaseAppCompatActivity context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageCenterActivity.class);
        context.startActivity(intent, false);
    }

    /**
     * 根据banner的type跳转到相应页面
     *
     * @param context  当前Activity上下文
     * @param baseModel banner数据模型
     */
    public static void openBannerTarget(BaseAppCompatActivity context, BaseModel baseModel) {
        // Dispatches on the banner's type code; any code without a case, such as 4 or 9, falls to
        // default and nothing opens. baseModel must not be null, since getType is read first.
        // Example: a type 2 banner with link id 15 and store id 3 reaches openProDetail, which
        // sends "15" and "3".
        switch (baseModel.getType()) {
            case 1:
                // 文章
                ArticleInfoModel voteModel = new ArticleInfoModel();
                // The banner's link id becomes the article id and its title fills both the article
                // title and summary; the article then opens without asking for a result.
                voteModel.setArticleId(baseModel.getLinkId());
                voteModel.setTitile(baseModel.getTitle());
                voteModel.setSummary(baseModel.getTitle());
                voteModel.setPicUrl(baseModel.getPicUrl());
                openArticle(context, voteModel, false);
                break;
            // The promotion store id comes from the logged-in customer's guide model, not from the
            // banner; a guest sends none. The int link id becomes a string through concatenation with "".
            case 7:
                // 促销活动
                openProPromotionList(context, baseModel.getLinkId()+"", AppSession.isLoggedIn() ? AppSession.customer.getGuideModel().getStoreId() : "");
                break;
            case 8:
                // 国家馆
                Intent intent = new Intent(context, ProductNationalPavilionList.class);
                // The store id comes from MiscUtils.getCurrentStoreId, not from the banner, and
                // the link id becomes the country id; both go as strings through String.valueOf.
                intent.putExtra("storeId", String.valueOf(MiscUtils.getCurrentStoreId(context)));
                intent.putExtra("CountryId", String.valueOf(baseModel.getLinkId()));
                context.startActivity(intent, false);
                break;
            case 2:
                // 商品详情
                openProDetail(context, baseModel.getLinkId(), baseModel.getStoreId());
                break;
            case 3:
                // Only a non-empty url opens a page, so a type 3 banner without one does nothing
                // on tap. This calls PageNavigator.openH5Detail with a url, not this class's
                // openH5Detail, which sends no url.
                if (!StringUtils2.isEmpty(baseModel.getUrl())) {
                    PageNavigator.openH5Detail(context, 2, "0", baseModel.getTitle(), baseModel.getUrl());
                }
                break;
            // Codes 6 and 10 both open the guider station with the same refresh extra.
            case 6:
                openGuiderStation(context);
                break;
            case 10:
                openGuiderStation(context);
                break;
            case 5:
                // The link id is copied into the model's id because openModelWebView reads getId;
                // this changes the caller's banner model itself.
                baseModel.setId(baseModel.getLinkId());
                openModelWebView(context, baseModel, false);
                break;
            default:
                break;
        }
    }

    /**
     * 打开导购站
     *
     * @param context         当前Activity上下文
     */
    public static void openGuiderStation(BaseAppCompatActivity context) {
        // EXTRA_HAS_TO_CALL_REFREASH is always true here, whereas openHotNews sends the caller's
        // needRefresh under the same key.
        Intent intent = new Intent(context, GuiderStationActivity.class);
        intent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", true);
        context.startActivity(intent, false);
    }

    /**
     * 打开文章详情
     *
     * @param context        当前Activity上下文
     * @param articleInfo    文章信息模型
     * @param forResult       是否需要返回结果
     */
    public static void openArticle(Context context, ArticleInfoModel articleInfo, boolean forResult) {
        // Takes a plain Context so it can run without an activity. The article fields are packed
        // into a RequestParamsModel with load type 2 and sent under catalog, the same key
        // openWebView and openModelWebView use for WebViewActivity.
        Intent intent = new Intent();
        RequestParamsModel requestParamsModel = new RequestParamsModel();
        intent.setClass(context, WebViewActivity.class);
        requestParamsModel.setLoadType(2);
        requestParamsModel.setId(articleInfo.getArticleId() + "");
        requestParamsModel.setTitleString(articleInfo.getTitle());
        requestParamsModel.setSummary(articleInfo.getSummary());
        requestParamsModel.setPicUrl(articleInfo.getPicUrl());
        intent.putExtra("catalog", requestParamsModel);
        // The activity test comes first, so forResult is ignored for other contexts. For an
        // activity, request code 6 is the same one openModelWebView and openHotNews use, so a
        // result handler cannot tell these three apart by code alone.
        if (!(context instanceof BaseAppCompatActivity)) {
            // A push click hands over the push receiver's context: no result comes back to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (forResult) {
            ((BaseAppCompatActivity) context).startActivityForResult(intent, 6, false);
        } else {
            ((BaseAppCompatActivity) context).startActivity(intent, false);
        }
    }

    /**
     * 打开商品详情
     *
     * @param context  当前Activity上下文
     * @param proId    商品ID
     * @param storeId  门店ID
     */
    public static void openProDetail(BaseAppCompatActivity context, int proId, int storeId) {
        // Both ids travel as strings inside a Bundle, so the receiver must read them with
        // getString; openProEvaluationList, by contrast, sends its ids as ints.
        Intent intent = new Intent();
        intent.setClass(context, ProDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("INTENTPARAMS_PROID", String.valueOf(proId));
        bundle.putString("INTENTPARAMS_STOREID", String.valueOf(storeId));
        intent.putExtras(bundle);
        context.startActivity(intent, false);
    }

    /**
     * 打开订单审核WebView
     *
     * @param context  当前Activity上下文
     * @param params   URL参数字符串
     */
    public static void openOrderCheckWebView(BaseAppCompatActivity context, String params) {
        // params is inserted after the question mark unchanged, so the caller supplies an already
        // built query: "a=1&b=2" yields "/pay/orderCheck?a=1&b=2", a path without a host, passed
        // to openWebView.
        openWebView(context, String.format("/pay/orderCheck?%s", params));
    }

    /**
     * 打开WebView（任意URL）
     *
     * @param context  当前Activity上下文
     * @param url      要加载的URL地址
     */
    public static void openWebView(BaseAppCompatActivity context, String url) {
        // The url travels in loadUrl with load type 43 and a fixed id "8"; unlike openArticle and
        // openModelWebView this method never starts for a result.
        RequestParamsModel requestParamsModel = new RequestParamsModel();
        requestParamsModel.setLoadType(43);
        requestParamsModel.setLoadUrl(url);
        requestParamsModel.setId("8");
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("catalog", requestParamsModel);
        context.startActivity(intent, false);
    }

    /**
     * 打开门店分类页
     *
     * @param context  当前Activity上下文
     */
    public static void openStoreCategory(BaseAppCompatActivity context) {
        Intent intent = new Intent(context, StoreCategoryActivity.class);
        context.startActivity(intent, false);
    }

    /**
     * 回到首页并切换到指定Tab（0-4），超出范围时不做处理
     *
     * @param context  当前Activity上下文
     * @param tabIndex Tab下标
     */
    public static void openMainTab(BaseAppCompatActivity context, int tabIndex) {
        // Indexes outside 0 to 4, such as 5 or -1, return without navigating. The tab is passed
        // through the static MainActivity.mLastTabCurrent instead of an extra, so it is written
        // before the launch.
        if (tabIndex >= 0 && tabIndex <= 4) {
            MainActivity.mLastTabCurrent = tabIndex;
            Intent intent = new Intent(context, MainActivity.class);
            // setFlags replaces all flags with FLAG_ACTIVITY_CLEAR_TOP, which closes activities
            // above an existing MainActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent, false);
        }
    }

    /**
     * 打开通用模型WebView
     *
     * @param context        当前Activity上下文
     * @param baseModel      包含ID、标题信息的基础模型
     * @param forResult       是否需要返回结果
     */
    public static void openModelWebView(BaseAppCompatActivity context, BaseModel baseModel, boolean forResult) {
        // Load type 3 with the model's id, title and picture url under catalog; unlike openArticle
        // no summary is set. openBannerTarget reaches this for type 5 banners after copying the
        // link id into the id.
        Intent intent = new Intent();
        RequestParamsModel requestParamsModel = new RequestParamsModel();
        intent.setClass(context, WebViewActivity.class);
        requestParamsModel.setLoadType(3);
        requestParamsModel.setId(baseModel.getId() + "");
        requestParamsModel.setTitleString(baseModel.getTitle());
        requestParamsModel.setPicUrl(baseModel.getPicUrl());
        intent.putExtra("catalog", requestParamsModel);
        // forResult chooses request code 6, shared with openArticle and openHotNews.
        if (forResult) {
            context.startActivityForResult(intent, 6, false);
        } else {
            context.startActivity(intent, false);
        }
    }

    /**
     * 打开热点新闻页
     *
     * @param context  当前Activity上下文
     * @param storeId  门店ID
     * @param title    标题
     * @param forResult 是否需要返回结果
     */
    public static void openHotNews(BaseAppCompatActivity context, int storeId, String title, boolean needRefresh, boolean forResult) {
        // needRefresh goes under the same refresh key openGuiderStation uses, and storeId as an
        // int under EXTRA_STORE_ID; with forResult the request code is again 6.
        Intent intent = new Intent(context, HotNewsActivity.class);
        intent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", needRefresh);
        intent.putExtra("EXTRA_STORE_ID", storeId);
        intent.putExtra("EXTRA_HOT_NEWS_TITLE", "");
        if (forResult) {
            context.startActivityForResult(intent, 6, false);
        } else {
            context.startActivity(intent, false);
        }
    }

    /**
     * 打开二维码扫描器
     *
     * @param context  当前Activity上下文
     */
    public static void openTwoCodeScanner(BaseAppCompatActivity context) {
        // Always started for a result with request code 0, so the calling activity handles the
        // outcome in onActivityResult under 0; the scan mode is the string SCANTYPE_TWOCODE, not
        // an int.
        Intent intent = new Intent(context, CustomCaptureActivity.class);
        intent.putExtra("SCANTYPE", "SCANTYPE_TWOCODE");
        context.startActivityForResult(intent, 0, false);
    }

    /**
     * 打开签到页
     *
     * @param context  当前Activity上下文
     */
    public static void openSignIn(BaseAppCompatActivity context) {
        Intent intent = new Intent(context, SignInActivity.class);
        context.startActivity(intent, false);
    }

    /**
     * 打开H5详情页
     *
     * @param context  当前Activity上下文
     */
    public static void openH5Detail(BaseAppCompatActivity context) {
        Intent intent = new Intent(context, H5DetailActivity.class);
        // type is the string "4", not an int, so the receiver must read it with getStringExtra.
        intent.putExtra("type", "4");
        context.startActivity(intent, false);
    }

    /**
     * 打开积分天堂
     *
     * @param context  当前Activity上下文
     */
    public static void openIntegralParadise(BaseAppCompatActivity context) {
        Intent intent = new Intent(context, IntegralParadiseActivity.class);
        context.startActivity(intent, false);
    }

    // ========== 购物车与支付 ==========

    /**
     * 打开购物车
     *
     * @param context  当前Activity上下文
     */
    public static void openShoppingCart(BaseAppCompatActivity context) {
        // Nothing starts unless LoginGuard.ensureLoggedIn returns true. The current store id goes
        // as a string in a Bundle under storeId, the same key and string form that
        // openBannerTarget uses in its type 8 case.
        if (LoginGuard.ensureLoggedIn(context)) {
            Intent intent = new Intent();
            intent.setClass(context, ShoppingCartActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("storeId", String.valueOf(MiscUtils.getCurrentStoreId(context)));
            intent.putExtras(bundle);
            context.startActivity(intent, false);
        }
    }

    /**
     * 打开退款申请页
     *
     * @param context     当前Activity上下文
     * @param type        退款类型
     * @param orderModel  订单模型
     */
    public static void openRefundApply(BaseAppCompatActivity context, int type, OrderModel orderModel) {
        // Sends the whole order model under model_order, which requires OrderModel to be
        // Parcelable or Serializable for putExtra to accept it; openRefundApplyForOrder builds the
        // identical Intent.
        Intent intent = new Intent();
        intent.putExtra("REFUND_APPLY_TYPE", type);
        intent.putExtra("model_order", orderModel);
        intent.setClass(context, RefundOrderApplyActivity.class);
        context.startActivity(intent, false);
    }

    /**
     * 打开退款申请页（默认参数）
     *
     * @param context  当前Activity上下文
     * @param type     退款类型
     * @param moneyId  退款单号
     * @param showSlide 是否显示滑动动画
     */
    public static void openRefundApplyDefault(BaseAppCompatActivity context, int type, String moneyId, boolean showSlide) {
        // Fixes fromPayFail to false and passes showSlide through unchanged.
        openRefundApplyWithExtras(context, type, moneyId, false, showSlide);
    }

    /**
     * 打开退款申请页
     */
    public static void openRefundApplyWithExtras(BaseAppCompatActivity context, int type, String moneyId, boolean fromPayFail, boolean showSlide) {
        // Identifies the refund by a money_id string rather than an order model;
        // openRefundApplyWithFlags builds the same Intent with the same keys and start call.
        Intent intent = new Intent(context, RefundOrderApplyActivity.class);
        intent.putExtra("REFUND_APPLY_TYPE", type);
        intent.putExtra("money_id", moneyId);
        intent.putExtra("FROM_PAY_FAIL", fromPayFail);
        context.startActivity(intent, showSlide);
    }

    /**
     * 跳转退款详情页
     *
     * @param context   上下文
     * @param moneyId   退款单号
     */
    public static void openRefundDetail(Context context, String moneyId) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is added unconditionally because the plain Context may be a
        // non-activity one, where starting an activity without it fails; Context.startActivity
        // offers no slide argument.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("money_id", moneyId);
        intent.setClass(context, RefundOrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开退款详情页（带列表回退标志）
     *
     * @param context      当前Activity上下文
     * @param moneyId      退款单号
     * @param openRefundList 是否打开退款列表
     * @param showSlide    是否显示滑动动画
     */
    public static void openRefundDetailList(BaseAppCompatActivity context, String moneyId, boolean openRefundList, boolean showSlide) {
        Intent intent = new Intent();
        // Adds FLAG_ACTIVITY_NEW_TASK like openRefundDetail, though it runs through the activity's
        // startActivity with showSlide; OPEN_REFUND_LIST carries the list choice as a boolean.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("money_id", moneyId);
        intent.putExtra("OPEN_REFUND_LIST", openRefundList);
        intent.setClass(context, RefundOrderDetailActivity.class);
        context.startActivity(intent, showSlide);
    }

    /**
     * 打开订单详情页
     *
     * @param context     当前Activity上下文
     * @param orderId     订单ID
     * @param isTaobao    是否淘宝订单
     * @param showSlide   是否显示滑动动画
     */
    public static void openOrderDetail(Context context, String orderId, String isTaobao, boolean showSlide) {
        Intent intent = new Intent();
        // The new-task flag is set for both branches below; the activity test only decides whether
        // showSlide can be passed, since plain Context.startActivity takes no such argument. The
        // second value goes as a string, not a boolean.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("order_id", orderId);
        intent.putExtra("is_taobao_order", isTaobao);
        intent.setClass(context, OrderDetailActivity.class);
        if (context instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) context).startActivity(intent, showSlide);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 跳转支付成功页
     *
     * @param context  上下文
     * @param orderNo  订单号
     * @param payPageType 支付页面类型
     */
    public static void openPaySucceed(Context context, String orderNo, int payPageType) {
        // Uses Context.startActivity without FLAG_ACTIVITY_NEW_TASK, so the context needs to be an
        // activity; orderNo is a string and the page type an int under pageType.
        Intent intent = new Intent();
        intent.putExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO", orderNo);
        intent.putExtra("pageType", payPageType);
        intent.setClass(context, PaySucceedActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转支付页
     *
     * @param context    上下文
     * @param orderModel 订单模型
     */
    public static void openPay(Context context, OrderModel orderModel) {
        // Page type 1 and IS_ORDERLIST_INTO_PAY 0 are fixed here, so only the order model varies;
        // like openPaySucceed it needs an activity context, as no new-task flag is added.
        Intent intent = new Intent();
        intent.putExtra("model_order", orderModel);
        intent.putExtra("ORDER_PAY_PARAM_PAGETYPE", 1);
        intent.putExtra("IS_ORDERLIST_INTO_PAY", 0);
        intent.setClass(context, PayActivity.class);
        context.startActivity(intent);
    }

    // ========== 订单列表 ==========

    /**
     * 打开订单列表（带 tabId）
     *
     * @param context  当前Activity上下文
     * @param tabId    tabId
     */
    public static void openOrderList(BaseAppCompatActivity context, int tabId) {
        // tabId is an int under EXTRA_ORDER_TAB_ID; no range check happens here, unlike
        // openMainTab.
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("EXTRA_ORDER_TAB_ID", tabId);
        context.startActivity(intent, false);
    }

    /**
     * 打开评价中心
     *
     * @param context  当前Activity上下文
     */
    public static void openEvaluationCenter(BaseAppCompatActivity context) {
        Intent intent = new Intent(context, EvaluatsCenterActivity.class);
        context.startActivity(intent, false);
    }

    /**
     * 打开商品退款申请页（带退款类型）
     *
     * @param context     当前Activity上下文
     * @param type        退款类型
     * @param orderModel  订单模型
     */
    public static void openRefundApplyForOrder(BaseAppCompatActivity context, int type, OrderModel orderModel) {
        // Builds the same Intent as openRefundApply, with the same keys and start call.
        Intent intent = new Intent();
        intent.putExtra("REFUND_APPLY_TYPE", type);
        intent.putExtra("model_order", orderModel);
        intent.setClass(context, RefundOrderApplyActivity.class);
        context.startActivity(intent, false);
    }

    /**
     * 打开商品评论列表
     *
     * @param context   当前Activity上下文
     * @param proId     商品ID
     * @param storeId   门店ID
     */
    public static void openProEvaluationList(BaseAppCompatActivity context, int proId, int storeId) {
        Intent intent = new Intent(context, ProEvalutionListActivity.class);
        // Both ids go as ints here, while openProDetail sends them as strings, so each receiver
        // reads a different type.
        intent.putExtra("EXTRA_PRO_ID", proId);
        intent.putExtra("EXTRA_STORE_ID", storeId);
        context.startActivity(intent, false);
    }

    /**
     * 打开促销活动列表
     *
     * @param context     当前Activity上下文
     * @param promotionId 活动ID
     * @param storeId     门店ID
     */
    public static void openProPromotionList(BaseAppCompatActivity context, String promotionId, String storeId) {
        Intent intent = new Intent(context, ProPromotionListActivity.class);
        // Both values are strings; when called from openBannerTarget, the store id is empty for a
        // guest.
        intent.putExtra("promotionId", promotionId);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent, false);
    }

    /**
     * 跳转注册页
     *
     * @param context  当前Activity上下文
     * @param mobile   预填手机号
     */
    public static void openRegister(BaseAppCompatActivity context, String mobile) {
        Intent intent = new Intent(context, RegisterActivity.class);
        // mobile is put as given, with no empty or null check here.
        intent.putExtra("mobile", mobile);
        context.startActivity(intent, false);
    }

    /**
     * 打开积分兑换商品详情
     *
     * @param context         当前Activity上下文
     * @param exchangeModel   积分兑换商品模型
     */
    public static void openIntegralExchangeDetail(BaseAppCompatActivity context, IntegralExchangeModel exchangeModel) {
        Intent intent = new Intent();
        intent.setClass(context, IntegralExchangeProDetailActivity.class);
        // The model is put whole under integralExchange, so IntegralExchangeModel has to be
        // Parcelable or Serializable.
        intent.putExtra("integralExchange", exchangeModel);
        context.startActivity(intent, false);
    }


    // ========== 优惠券相关页面导航 ==========

    /**
     * 打开优惠券适用门店列表
     *
     * @param context    当前Activity上下文
     * @param storeList  门店列表数据
     */
    public static void openCouponStoreList(BaseAppCompatActivity context, List<CouponStoreModel> storeList) {
        Intent intent = new Intent(context, CouponStoreListActivity.class);
        // The list skips the Intent and goes into the static CouponStoreListActivity.mList before
        // the launch; each call overwrites that field, and a null list is stored as is.
        CouponStoreListActivity.mList = storeList;
        context.startActivity(intent, false);
    }

    /**
     * 打开优惠券主页面（带fuli flag）
     *
     * @param context       当前Activity上下文
     * @param couponType    券类型
     * @param isFromFuli    福利标志（second）
     */
    public static void openCouponMain(BaseAppCompatActivity context, int couponType, int isFromFuli) {
        Intent intent = new Intent();
        // isFromFuli is an int rather than a boolean under IS_FULI_SECOND; CouponType is the same
        // key openCouponOverdueList uses.
        intent.putExtra("IS_FULI_SECOND", isFromFuli);
        intent.putExtra("CouponType", couponType);
        intent.setClass(context, CouponMainActivity.class);
        context.startActivity(intent, false);
    }

    /**
     * 打开过期优惠券列表
     *
     * @param context     当前Activity上下文
     * @param couponType  券类型
     */
    public static void openCouponOverdueList(BaseAppCompatActivity context, int couponType) {
        Intent intent = new Intent();
        intent.putExtra("CouponType", couponType);
        intent.setClass(context, CouponOverdueListActivity.class);
        context.startActivity(intent, false);
    }

    /**
     * 打开优惠券详情页
     *
     * @param context   当前Activity上下文
     * @param couponId  优惠券ID
     * @param fromType  来源类型
     */
    public static void openCouponDetails(BaseAppCompatActivity context, String couponId, int fromType) {
        Intent intent = new Intent();
        // The coupon id goes as a string and the source type as an int, both under EXTRA_ keys.
        intent.putExtra("EXTRA_COUPON_ID", couponId);
        intent.putExtra("EXTRA_COUPON_FROMTYPE", fromType);
        intent.setClass(context, CouponDetailsActivity.class);
        context.startActivity(intent, false);
    }

    /**
     * 打开领福券详情页
     *
     * @param context   当前Activity上下文
     * @param couponId  优惠券ID
     */
    public static void openFuVoucherReceiveDetail(BaseAppCompatActivity context, String couponId) {
        Intent intent = new Intent();
        // Uses the plain key couponId, not EXTRA_COUPON_ID as openCouponDetails does.
        intent.putExtra("couponId", couponId);
        intent.setClass(context, FuVoucherReceiveDetailActivity.class);
        context.startActivity(intent, false);
    }

    // ========== 个人信息页面导航 ==========

    /**
     * 打开个人信息页面
     *
     * @param context 当前Activity上下文
     */
    public static void openMyInfo(BaseAppCompatActivity context) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        context.startActivity(intent, false);
    }

    // ========== 退款相关页面导航 ==========

    /**
     * 打开退款申请页（带参数和动画）
     *
     * @param context    当前Activity上下文
     * @param type       退款类型
     * @param moneyId    退款单号
     * @param fromPayFail 是否从支付失败页面进入
     * @param showSlide  是否显示滑动动画
     */
    public static void openRefundApplyWithFlags(BaseAppCompatActivity context, int type, String moneyId,
                                                 boolean fromPayFail, boolean showSlide) {
        // Builds the same Intent, keys and start call as openRefundApplyWithExtras.
        Intent intent = new Intent(context, RefundOrderApplyActivity.class);
        intent.putExtra("REFUND_APPLY_TYPE", type);
        intent.putExtra("money_id", moneyId);
        intent.putExtra("FROM_PAY_FAIL", fromPayFail);
        context.startActivity(intent, showSlide);
    }

}
