/*
 * Builds the parameters for the server's EasySupport methods and sends each through one shared
 * BaseRequester to AppSession.serverUrl, naming the remote method by a string such as
 * "EasySupport.SubmitFavor". Most methods fill a JSONObject and call request. A few (nickname
 * binding, replies, comments, evaluations, refund item info, image upload) first call
 * prepareParams on the fields set so far, then add one more field and call requestPrepared, so
 * that order must be kept. A parameter error is caught and printed, and the request is still sent
 * with whatever fields were set; bindNickAndMobile is the exception. Several methods fire the
 * callback's start hook before building parameters.
 */
package com.android.wsldy.api;

import android.support.v4.util.ArrayMap;

import app.zalletix.a15509.App;

import com.android.wsldy.common.AppSession;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.base.BaseRequester;
import com.utils.StringUtils2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EasySupportApi {
    //单例化初始化http框架
    private static EasySupportApi instance = null;
    /**
     * Built once per instance with the application context; every method of an instance sends
     * through it, and cancel(tag) is forwarded to it.
     */
    private BaseRequester remoteClient;

    public EasySupportApi() {
        this.remoteClient = new BaseRequester(App.getContext());
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * constructor is public, so other instances each get their own BaseRequester.
     */
    public static EasySupportApi getInstance() {
        if (null == instance) {
            instance = new EasySupportApi();
        }

        return instance;
    }

    /**
     * 取消某个正在请求的请求方法
     *
     * @param tag 请求的标记
     */
    public void cancel(Object tag) {
        remoteClient.cancel(tag);
    }

    public void getNewGuiderInfo(int customerId, int guiderId, int pageIndex,
                                 HttpCallback remoteCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
            params.put("PageIndex", pageIndex);
            // PageSize is fixed at 20 here whatever the caller wants, unlike the list methods that
            // take a pageSize argument.
            params.put("PageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent even if a put above failed; the catch only prints the stack trace.
        remoteClient.request(AppSession.serverUrl,
                "EasySupport.GetNewGuiderInfo",
                params,
                remoteCallback);
    }

    /**
     * 根据导购员代码，获取导购员信息
     *
     * @param guiderCode       导购员代码
     * @param moreStoreId      门店Id
     * @param remoteCallback   回调
     */
    public void getGuiderInfoByCode(String guiderCode, String moreStoreId, HttpCallback remoteCallback) {
        JSONObject requestParam = new JSONObject();

        try {
            requestParam.put("MoreStoreId", moreStoreId);
            // JSONObject.put with a null value removes the key, so a null guiderCode or
            // moreStoreId produces a request without that field rather than a JSON null.
            requestParam.put("GuiderCode", guiderCode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl, "EasySupport.GetGuiderInfoByGuiderCode", requestParam, remoteCallback);
    }

    //获取我的收藏
    public void getNewCustomerFavorList(String customerId, String pageIndex, String pageSize, HttpCallback remoteCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl,
                "EasySupport.GetNewCustomerFavorList",
                params,
                remoteCallback);
    }

    /**
     * 提交收藏
     *
     * @param customerId     用户Id
     */
    public void submitFavor(String customerId, String favorId, int favorType, int type, HttpCallback remoteCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            params.put("FavorId", favorId);
            params.put("FavorType", favorType);

            // favorType and type are sent as numbers; their meaning lies with the server.
            params.put("Type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl,
                "EasySupport.SubmitFavor",
                params,
                remoteCallback);
    }

    /**
     * 获取商品动态列表
     *
     * @param storeId        storeId
     * @param pageIndex      页码
     * @param remoteCallback 回调
     */
    public void getStoreSaleInfoList(String storeId, String pageIndex, double longitude, double latitude, String currentCity, HttpCallback remoteCallback) {
        JSONObject requestParam = new JSONObject();

        try {
            requestParam.put("StoreId", storeId);
            requestParam.put("PageIndex", pageIndex);
            requestParam.put("PageSize", 20);
            // Coordinates become empty strings only when both are exactly 0; longitude 0 with
            // latitude 31.2 takes the else branch and sends both as numbers.
            if (longitude == 0d && latitude == 0d) {
                requestParam.put("Longitude", "");
                requestParam.put("Latitude", "");
            } else {
                // put(String, double) throws JSONException for NaN or infinity; that is caught
                // below, so Longitude, Latitude and CurrentCity are then all missing while the
                // request still goes out.
                requestParam.put("Longitude", longitude);
                requestParam.put("Latitude", latitude);
            }
            requestParam.put("CurrentCity", currentCity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl, "EasySupport.GetStoreSaleInfoList", requestParam, remoteCallback);
    }

    /**
     * 动态接口
     */
    public void getStoreSaleInfoListByBoxedCoords(String storeId, String pageIndex, String pageSize,
                                                  Double longitude, Double latitude, String currentCity, HttpCallback remoteCallback) {
        JSONObject requestParam = new JSONObject();

        try {
            requestParam.put("StoreId", storeId);
            requestParam.put("PageIndex", pageIndex);
            requestParam.put("PageSize", pageSize);
            // These are boxed Doubles. A null coordinate is treated like 0 and is not unboxed.
            if ((longitude == null || longitude == 0.0) && (latitude == null || latitude == 0.0)) {
                requestParam.put("Longitude", "");
                requestParam.put("Latitude", "");
            } else {
                // With longitude null and latitude 31.2 the test above fails, and putting the null
                // Double removes the key, so only Latitude 31.2 is sent.
                requestParam.put("Longitude", longitude);
                requestParam.put("Latitude", latitude);
            }
            requestParam.put("CurrentCity", currentCity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same remote method as getStoreSaleInfoList; this variant takes the page size from the
        // caller and accepts boxed, possibly null coordinates.
        remoteClient.request(AppSession.serverUrl, "EasySupport.GetStoreSaleInfoList", requestParam, remoteCallback);
    }

    //领取优惠券
    public void submitCoupon(int customerId, String couponId, HttpCallback remoteCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            params.put("CouponId", couponId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl,
                "EasySupport.SubmitCoupon",
                params,
                remoteCallback);
    }

    //获取积分兑换列表
    public void getNewPointExchangeList(String customerId, int pageIndex, int pageSize, ApiCallback remoteCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Takes an ApiCallback but, unlike the methods further down, does not call onRequestBegin
        // first.
        remoteClient.request(AppSession.serverUrl,
                "EasySupport.GetNewPointExchaneList",
                params,
                remoteCallback);
    }

    //兑换
    public void submitPointExchange(String customerId, String exchangeId, ApiCallback remoteCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            params.put("ExchageId", exchangeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl,
                "EasySupport.SubmitPointExchane",
                params,
                remoteCallback);
    }

    //更新昵称和手机号码
    public void bindNickAndMobile(int customerId, String mobile, String nick, String logo, String password,
                                  HttpCallback remoteCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            params.put("Mobile", mobile);
            // Avatar is added only for a non-empty logo, so an empty logo sends no Avatar key at
            // all.
            if (!StringUtils2.isEmpty(logo)) {
                params.put("Avatar", logo);
            }
            params.put("Password", password);
            if (!StringUtils2.isEmpty(nick)) {
                // With a nickname, prepareParams sees CustomerId, Mobile, Password and any Avatar,
                // but not UserNick, which is added only afterwards and sent through
                // requestPrepared.
                remoteClient.prepareParams(params, "EasySupport.BindNickAndMobile");
                params.put("UserNick", nick);

                remoteClient.requestPrepared(AppSession.serverUrl, "EasySupport.BindNickAndMobile", params, remoteCallback);
            } else {
                // Without a nickname the plain request path is used and no UserNick key is sent.
                remoteClient.request(AppSession.serverUrl, "EasySupport.BindNickAndMobile", params, remoteCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取业务分类的店铺列表
     *
     * @param localStoreId   门店ID
     * @param businessId          业务分类ID
     * @param longitude           经度
     * @param latitude            纬度
     * @param remoteCallback      回调
     */
    public void getStoreListByBusinessId(String localStoreId, String businessId, String longitude,String latitude,
                                      ApiCallback remoteCallback) {
        JSONObject requestParam = new JSONObject();
        try {
            requestParam.put("StoreId", localStoreId);
            requestParam.put("BusinessId", businessId);
            // Compares exact strings, so only "0" and "0" become empty coordinates; "0.0" or an
            // empty string is sent as given.
            if("0".equals(longitude)&&"0".equals(latitude)){
                requestParam.put("Longitude", "");
                requestParam.put("Latitude", "");
            }else {
                requestParam.put("Longitude", longitude);
                requestParam.put("Latitude", latitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl, "EasySupport.GetStoreListByBusinessId", requestParam, remoteCallback);
    }

    public void postEasyPostImageTwoUrl(String imgFileImageData, String imgFileImageName,
                                        HttpCallback remoteCallback) {
        // Uses a String map instead of a JSONObject; prepareParams and requestPrepared are called
        // with this map.
        Map<String, String> params = new ArrayMap<String, String>();
        try {
            params.put("ImageName", imgFileImageName);
            // ImageName is in the params when prepareParams runs and ImageData is added only after
            // it, the same order as the other prepared requests.
            remoteClient.prepareParams(params, "EasySupport.PostEasyPostImageTwoUrl");
            params.put("ImageData", imgFileImageData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.requestPrepared(AppSession.serverUrl,
                "EasySupport.PostEasyPostImageTwoUrl",
                params,
                remoteCallback);
    }

    public void getConponaWelfareList(String customerId, int pageIndex, int pageSize, HttpCallback remoteCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl,
                "EasySupport.GetConponaWelfareList",
                params,
                remoteCallback);
    }


    /**
     * 获取退款账号
     */
    public void getNewCustomerRefundAccount(String customerId,int orderType, String typeId, String jsonItemInfo,
                                            HttpCallback remoteCallback) {
        JSONObject params = new JSONObject();
        // The start hook fires before any parameter is built, so remoteCallback must be non-null
        // or a NullPointerException is thrown before a request is made.
        remoteCallback.onRequestStart();
        try {
            params.put("CustomerId", customerId);
            params.put("OrderType", orderType);
            params.put("TypeId", typeId);
            // CustomerId, OrderType and TypeId go through prepareParams; JsonItemInfo is added
            // after it.
            remoteClient.prepareParams(params,"EasySupport.GetNewCustomerRefundAccount");
            params.put("JsonItemInfo", jsonItemInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.requestPrepared(AppSession.serverUrl, "EasySupport.GetNewCustomerRefundAccount", params, remoteCallback);
    }

    /**
     * 根据订单号获取订单信息
     *
     * @param type           类型
     * @param orderNo        订单号
     * @param remoteCallback 回调
     */
    public void getOrderInfoByOrderNo(int type, String orderNo, HttpCallback remoteCallback) {
        JSONObject requestParam = new JSONObject();
        // HttpCallback methods signal start with onRequestStart, while the ApiCallback methods
        // below use onRequestBegin.
        remoteCallback.onRequestStart();
        try {
            requestParam.put("Type", type);
            requestParam.put("OrderNo", orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl, "EasySupport.GetOrderInfoByOrderNo", requestParam, remoteCallback);
    }

    /**
     * 商品评论
     *
     * @param customerId     会员ID
     * @param localItemId    商品ID
     * @param itemOrderId    商品品种订单ID
     * @param remoteCallback 回调
     */
    public void submitItemEvaluation(String customerId, String localItemId, String itemOrderId,
                                     String evaluationContent, String picUrls, HttpCallback remoteCallback) {
        JSONObject requestParam = new JSONObject();

        try {
            requestParam.put("CustomerId", customerId);
            requestParam.put("LocalItemId", localItemId);
            requestParam.put("ItemOrderId", itemOrderId);
            requestParam.put("PicUrls", picUrls);
            // PicUrls is included when prepareParams runs; EvaluationContent is added after it.
            remoteClient.prepareParams(requestParam, "EasySupport.SubmitItemEvaluation");
            requestParam.put("EvaluationContent", evaluationContent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.requestPrepared(AppSession.serverUrl, "EasySupport.SubmitItemEvaluation", requestParam, remoteCallback);
    }

    public void request(String path, Map<String, String> queryParam, ApiCallback callback) {
        // A null map or callback returns without calling anything, so the caller gets neither a
        // result nor an error.
        if (queryParam == null || callback == null) {
            return;
        }

        JSONObject requestParam = new JSONObject();

        try {
            for (Map.Entry<String, String> entry : queryParam.entrySet()) {
                // Each entry is copied as a string value; for example {"DynamicId": "12"} becomes
                // {"DynamicId":"12"}, and an entry with a null value leaves no key.
                requestParam.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl, path, requestParam, callback);
    }

    //获取二维码路径
    public void getQRCodeUrl(String customerId, String qRCode, ApiCallback remoteCallback) {
        JSONObject params = new JSONObject();
        // The begin hook fires before the parameters are built, even if a put then fails.
        remoteCallback.onRequestBegin();
        try {
            params.put("CustomerId", customerId);
            params.put("QRCode", qRCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl,
                "EasySupport.GetQRCodeUrl",
                params,
                remoteCallback);
    }

    //获取动态详情
    public void getDynamicDetail(Map<String, String> queryParam, ApiCallback callback) {
        // Only fixes the remote method name; validation and copying happen in request above.
        request("EasySupport.GetDynamicDetail", queryParam, callback);
    }

    //是否存在IM账号
    public void isExistIMAccount(int customerId, ApiCallback remoteCallback) {
        JSONObject params = new JSONObject();
        remoteCallback.onRequestBegin();
        try {
            params.put("CustomerId", customerId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl,
                "EasySupport.IsExistIMAccount",
                params,
                remoteCallback);
    }

    /**
     * 收藏
     *
     * @param customerId     会员Id
     * @param businessId     业务分类Id
     * @param type           类型
     * @param storeId        店铺Id
     * @param remoteCallback 回调
     */
    public void submitFavorBusiness(int customerId, int businessId, int type, int storeId,
                                    ApiCallback remoteCallback) {
        JSONObject params = new JSONObject();
        remoteCallback.onRequestBegin();
        try {
            params.put("CustomerId", customerId);
            params.put("BusinessId", businessId);
            params.put("Type", type);
            params.put("StoreId", storeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All four identifiers are sent as JSON numbers.
        remoteClient.request(AppSession.serverUrl, "EasySupport.SubmitFavorBusiness", params, remoteCallback);
    }


    public void submitPayOrderByOrderId(int customerId, int orderId, int payType, HttpCallback
            remoteCallback) {
        JSONObject params = new JSONObject();
        // Uses the HttpCallback start hook, as getOrderInfoByOrderNo does.
        remoteCallback.onRequestStart();
        try {
            params.put("CustomerId", customerId);
            params.put("OrderId", orderId);
            params.put("PayType", payType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl,
                "EasySupport.SubmitPayOrderByOrderId",
                params,
                remoteCallback);
    }

    /**
     * 获取导购员自动回复消息
     *
     * @param customerId     会员Id
     * @param remoteCallback 回调
     */
    public void getGuiderAutoReplyMessage(int customerId, ApiCallback remoteCallback) {
        JSONObject params = new JSONObject();
        remoteCallback.onRequestBegin();
        try {
            params.put("CustomerId", customerId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl, "EasySupport.GetGuiderAutoReplyMessage", params, remoteCallback);
    }


    /**
     * 获取我的收藏
     *
     * @param customerId     会员ID
     * @param remoteCallback 回调
     */
    public void getDynamicFavorList(int customerId, int pageIndex, int pageSize, ApiCallback remoteCallback) {
        JSONObject params = new JSONObject();
        remoteCallback.onRequestBegin();
        try {
            params.put("CustomerId", customerId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl, "EasySupport.GetDynamicFavorList", params, remoteCallback);
    }

    /**
     * 动态点赞
     *
     * @param type           点赞类型
     * @param remoteCallback 回调
     */
    public void submitDynamicPraise(String imCustomerId, String dynamicId, int type, ApiCallback remoteCallback) {
        JSONObject requestParams = new JSONObject();
        remoteCallback.onRequestBegin();
        try {
            requestParams.put("CustomerId", imCustomerId);
            requestParams.put("DynamicId", dynamicId);
            requestParams.put("PraiseType", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl, "EasySupport.SubmitDynamicPraise", requestParams, remoteCallback);
    }

    /**
     * 回复动态
     *
     * @param replyType      回复类型
     * @param remoteCallback 回调
     */
    public void submitDynamicReply(String imCustomerId, long replyedIid, int replyType, String replyContent,
                                   ApiCallback remoteCallback) {
        JSONObject requestParams = new JSONObject();
        remoteCallback.onRequestBegin();
        try {
            requestParams.put("CustomerId", imCustomerId);

            // The long id is sent as a JSON number under the key "ReplyedId".
            requestParams.put("ReplyedId", replyedIid);
            requestParams.put("ReplyType", replyType);
            // ReplyContent is added after prepareParams; CustomerId, ReplyedId and ReplyType are
            // the fields present when it runs.
            remoteClient.prepareParams(requestParams, "EasySupport.SubmitDynamicReply");
            requestParams.put("ReplyContent", replyContent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.requestPrepared(AppSession.serverUrl, "EasySupport.SubmitDynamicReply", requestParams, remoteCallback);
    }

    /**
     * 删除动态回复
     *
     * @param remoteCallback 回调
     */
    public void deleteDynamicReply(String imCustomerId, String replyId, ApiCallback remoteCallback) {
        JSONObject requestParams = new JSONObject();
        remoteCallback.onRequestBegin();
        try {
            requestParams.put("CustomerId", imCustomerId);
            requestParams.put("ReplyId", replyId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl, "EasySupport.DeleteDynamicReply", requestParams, remoteCallback);
    }

    /**
     * 获取评论列表
     *
     * @param customerId     会员ID
     * @param remoteCallback 回调
     */
    public void getDynamicCommentList(String customerId, int pageSize, int pageIndex, String dynamicId, ApiCallback remoteCallback) {
        JSONObject params = new JSONObject();
        remoteCallback.onRequestBegin();
        try {
            params.put("CustomerId", customerId);
            params.put("DynamicId", dynamicId);
            // pageSize and pageIndex are sent as numbers in whatever order the caller passes them;
            // note that the argument order here is size before index.
            params.put("PageSize", pageSize);
            params.put("PageIndex", pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl, "EasySupport.GetDynamicCommentList", params, remoteCallback);
    }

    /**
     * 动态评论
     *
     * @param remoteCallback 回调
     */
    public void submitDynamicComment(String imCustomerId, String dynamicId, String commentContent,
                                     ApiCallback remoteCallback) {
        JSONObject requestParams = new JSONObject();
        remoteCallback.onRequestBegin();
        try {
            requestParams.put("CustomerId", imCustomerId);
            requestParams.put("DynamicId", dynamicId);
            // Only CustomerId and DynamicId exist when prepareParams runs; CommentContent is added
            // afterwards.
            remoteClient.prepareParams(requestParams, "EasySupport.SubmitDynamicComment");
            requestParams.put("CommentContent", commentContent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.requestPrepared(AppSession.serverUrl, "EasySupport.SubmitDynamicComment", requestParams, remoteCallback);
    }

    /**
     * 删除动态评论
     *
     * @param remoteCallback 回调
     */
    public void deleteDynamicComment(String imCustomerId, String commentId, ApiCallback remoteCallback) {
        JSONObject requestParams = new JSONObject();
        remoteCallback.onRequestBegin();
        try {
            requestParams.put("CustomerId", imCustomerId);
            requestParams.put("CommentId", commentId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl, "EasySupport.DeleteDynamicComment", requestParams, remoteCallback);
    }

    /**
     * 设置默认收货地址
     *
     * @param customerId     会员Id
     * @param remoteCallback 回调
     */
    public void submitDefaultDelivery(int customerId, int deliveryId, int isDefault, ApiCallback
            remoteCallback) {
        JSONObject params = new JSONObject();
        remoteCallback.onRequestBegin();
        try {
            params.put("CustomerId", customerId);
            params.put("DeliveryId", deliveryId);
            // IsDefault is sent as the given int, with no check of its range.
            params.put("IsDefault", isDefault);
        } catch (Exception e) {
            e.printStackTrace();
        }

        remoteClient.request(AppSession.serverUrl, "EasySupport.SubmitDefaultDelivery", params, remoteCallback);
    }

}
