/*
 * Acts as the network-backed customer data source: each method builds an anonymous RemoteCallback
 * bound to the held context and hands it, with the request parameters, to the RemoteManager
 * singleton under an EasySupport endpoint name. Every method uses post except postImage, which
 * uses get. Replies come back through onSuccess, onFailure or onError. onSuccess usually parses
 * getResult() or one named field with JsonParser and forwards the models, while many failure and
 * error handlers have empty bodies, so those outcomes reach no caller. Two replies also leave
 * shared state: getCustomerData writes businessMobile to preferences, and getLevelByPoint sets
 * MyPrivilegeActivity.result.
 */
package app.zalletix.a15509.customer.data.remote;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import app.zalletix.a15509.customer.customerinfo.MyPrivilegeActivity;
import app.zalletix.a15509.customer.data.CustomerData;
import app.zalletix.a15509.customer.model.CapitalSubsidiaryModel;
import app.zalletix.a15509.customer.model.CouponStoreModel;
import app.zalletix.a15509.customer.model.CustomerDetailInfoModel;
import app.zalletix.a15509.customer.model.CustomerModel;
import app.zalletix.a15509.customer.model.ExchageRecordModel;
import app.zalletix.a15509.customer.model.FuVoucherReceiveDetailModel;
import app.zalletix.a15509.customer.model.GiftListModel;
import app.zalletix.a15509.customer.model.GiftModel;
import app.zalletix.a15509.customer.model.IntegralDetailModel;
import app.zalletix.a15509.customer.model.IntegralExchangePageModel;
import app.zalletix.a15509.customer.model.IntegralTaskListModel;
import app.zalletix.a15509.customer.model.IntergarlExchangeProCouponDetailModel;
import app.zalletix.a15509.customer.model.MyCouponModel;
import app.zalletix.a15509.customer.model.MyInfoModel;
import app.zalletix.a15509.customer.model.ProvinceInfoModel;

import com.android.volley.VolleyError;
import com.android.wsldy.api.RemoteManager;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.AddressModel;
import com.android.wsldy.model.CashCouponModel;
import com.android.wsldy.model.CustomerPrivilegeModel;
import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.remote.JsonParser;
import com.remote.RemoteCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;
import com.utils.NumberUtils;
import com.utils.PreferenceUtil;
import com.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No method here returns data. Each result, if any, is delivered later through the callback object
 * the caller passes in, so a caller must keep its UI logic in that callback rather than after the
 * call.
 */
public class RemoteCustomerDataImpl implements CustomerData.RemoteCustomerData {

    /**
     * Shared by every request. It constructs each RemoteCallback, is the target of the
     * PreferenceUtil write and the login toast, and is checked by hideLoading for a
     * BaseAppCompatActivity.
     */
    private Context context;

    public RemoteCustomerDataImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getCustomerData(final CustomerData.LoadCustomerCallback loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // optString returns an empty string when Result is absent, so the parser is handed
                // "" rather than null in that case.
                CustomerDetailInfoModel customerDetailInfoModel = new JsonParser<CustomerDetailInfoModel>().parse(response.getJsonObject().optString("Result"), CustomerDetailInfoModel.class);
                // The business's service phone, read by the settings screen (MiscUtils.getBusinessMobile).
                JSONObject result = response.getJsonObject().optJSONObject("Result");
                // If Result is missing or is not a JSON object, an empty string is stored,
                // overwriting any phone number saved by an earlier reply.
                PreferenceUtil.putString(context, "businessMobile", result == null ? "" : result.optString("businessMobile"));
                // The preference is written before the callback runs, so a listener that reads
                // businessMobile at this point already sees the new value.
                loadCallback.onCustomerLoadedData(customerDetailInfoModel);
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        Map<String, String> params = new ArrayMap<>();
        // The id is formatted with String.valueOf, so a customer id of 42 is sent as "42".
        params.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        RequestParams requestParams = new RequestParams();
        requestParams.put(params);

        RemoteManager.getInstance().post("EasySupport.GetCustomerInfo", requestParams, remoteCallback);
    }

    @Override
    public void getCustomerLevelData(int customer_level, final CustomerData.LoadCustomerLevelCallback loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<GiftModel> jsonParser = new JsonParser<>();
                List<GiftModel> customerModel;
                try {
                    customerModel = jsonParser.parseList(response.getString("packageList"), GiftModel.class);
                    loadCallback.onCustomerLevelLoadeData(customerModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        Map<String, String> params = new ArrayMap<>();
        params.put("CustomerId",String.valueOf(AppSession.currentCustomerId()));
        // The level goes out as decimal text, so a customer_level of 3 is sent as VIPLevel "3".
        params.put("VIPLevel",String.valueOf(customer_level));
        RequestParams requestParams = new RequestParams();
        requestParams.put(params);

        RemoteManager.getInstance().post("EasySupport.GetPackageByLevelList",requestParams,remoteCallback);
    }

    @Override
    public void register(RequestParams params, final BaseCallBack.LoadCallback<CustomerModel> loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<CustomerModel> jsonParser = new JsonParser<>();
                CustomerModel customerModel = jsonParser.parse(response.getResult(), CustomerModel.class);
                loadCallback.onLoadedSuccess(customerModel);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onLoadedFail(null);
            }
        };

        RemoteManager.getInstance().post("EasySupport.Register",params,remoteCallback);
    }

    @Override
    public void submitPointExchane(RequestParams params, final BaseCallBack.LoadCallback<String> loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                String exchageCode =  null;
                try {
                    exchageCode = response.getString("exchageCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadCallback.onLoadedSuccess(exchageCode);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadedFail(response.getMessage());
            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        RemoteManager.getInstance().post("EasySupport.SubmitPointExchane",params,remoteCallback);
    }

    @Override
    public void getCouponInfo(RequestParams params, final BaseCallBack.LoadCallback<IntergarlExchangeProCouponDetailModel> loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<IntergarlExchangeProCouponDetailModel> parser = new JsonParser<>();
                IntergarlExchangeProCouponDetailModel couponDetailModel = parser.parse(response.getResult(),IntergarlExchangeProCouponDetailModel.class);
                loadCallback.onLoadedSuccess(couponDetailModel);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onLoadedFail(null);
            }
        };

        RemoteManager.getInstance().post("EasySupport.GetCouponInfo",params,remoteCallback);
    }

    @Override
    public void getPointDetailList(RequestParams params, final BaseCallBack.LoadListCallback<IntegralDetailModel> loadCallback) {

        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<IntegralDetailModel> jsonParser = new JsonParser<>();
                List<IntegralDetailModel> integralDetailModels;
                try {
                    integralDetailModels = jsonParser.parseList(response.getString("pointDetailList"), IntegralDetailModel.class);
                    loadCallback.onLoadedList(integralDetailModels,response.getCount());
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadCallback.onLoadedList(null, 0);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        RemoteManager.getInstance().post("EasySupport.GetPointDetailList",params,remoteCallback);
    }

    @Override
    public void getPointExchaneList(RequestParams params, final BaseCallBack.LoadCallback<IntegralExchangePageModel> loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<IntegralExchangePageModel> parser = new JsonParser<>();
                IntegralExchangePageModel integralExchangePageModel = parser.parse(response.getResult(),IntegralExchangePageModel.class);
                loadCallback.onLoadedSuccess(integralExchangePageModel);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onLoadedFail(null);
            }
        };

        RemoteManager.getInstance().post("EasySupport.GetNewPointExchaneList",params,remoteCallback);
    }

    @Override
    public void getPointRecordList(RequestParams params, final BaseCallBack.LoadListCallback<ExchageRecordModel> loadListCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<ExchageRecordModel> jsonParser = new JsonParser<>();
                List<ExchageRecordModel> exchageRecordModels;
                try {
                    JSONObject object = new JSONObject(response.getResult());
                    // getJSONArray is strict: a pointExchageList holding an object or a string
                    // throws here instead of being parsed.
                    exchageRecordModels = jsonParser.parseList(object.getJSONArray("pointExchageList").toString(), ExchageRecordModel.class);
                    loadListCallback.onLoadedList(exchageRecordModels, response.getCount());
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadListCallback.onLoadedList(null, 0);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        RemoteManager.getInstance().post("EasySupport.GetPointExchangeList",params,remoteCallback);
    }

    @Override
    public void getPointNumTaskList(RequestParams params, final BaseCallBack.LoadCallback<IntegralTaskListModel> icallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<IntegralTaskListModel> jsonParser = new JsonParser<>();
                IntegralTaskListModel integralTaskListModel = jsonParser.parse(response.getResult(), IntegralTaskListModel.class);
                icallback.onLoadedSuccess(integralTaskListModel);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                icallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                icallback.onLoadedFail(null);
            }
        };

        RemoteManager.getInstance().post("EasySupport.GetPointNumTaskList",params,remoteCallback);
    }

    @Override
    public void getCustomerInfo(RequestParams params, final BaseCallBack.LoadCallback<MyInfoModel> loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<MyInfoModel> parser = new JsonParser<>();
                MyInfoModel myInfoModel = parser.parse(response.getResult(), MyInfoModel.class);
                loadCallback.onLoadedSuccess(myInfoModel);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onLoadedFail(null);
            }
        };

        RemoteManager.getInstance().post("EasySupport.GetCustomerInfo",params,remoteCallback);
    }

    @Override
    public void updateCustomerInfo(RequestParams requestParams, final CustomerData.LocalUpdataCustomerInfo localUpdataCustomerInfo) {

        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                String content = "";
                int integralNum = 0;
                try {
                    content = response.getContent();
                    // Read after content, so a failure here does not undo the content already
                    // obtained.
                    integralNum = response.getInt("integralNum");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                localUpdataCustomerInfo.onUpdataCustomerInfo(integralNum,content);
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        RemoteManager.getInstance().post("EasySupport.UpdateCustomerInfo",requestParams,remoteCallback);
    }

    @Override
    public void getAccountConsumptionList(RequestParams params, final BaseCallBack.LoadListCallback<CapitalSubsidiaryModel> loadListCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<CapitalSubsidiaryModel> jsonParser = new JsonParser<>();
                List<CapitalSubsidiaryModel> capitalSubsidiaryModels = null;
                try {
                    capitalSubsidiaryModels = jsonParser.parseList(response.getString("acountConsumptionList"), CapitalSubsidiaryModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadListCallback.onLoadedList(capitalSubsidiaryModels,response.getCount());
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        RemoteManager.getInstance().post("EasySupport.GetAccountConsumptionList",params,remoteCallback);
    }

    @Override
    public void getRechargeAccountList(RequestParams params, final BaseCallBack.LoadListCallback<CapitalSubsidiaryModel> loadListCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<CapitalSubsidiaryModel> jsonParser = new JsonParser<>();
                List<CapitalSubsidiaryModel> capitalSubsidiaryModels = null;
                try {
                    capitalSubsidiaryModels = jsonParser.parseList(response.getString("rechargeAccountList"), CapitalSubsidiaryModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadListCallback.onLoadedList(capitalSubsidiaryModels,response.getCount());
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        RemoteManager.getInstance().post("EasySupport.GetRechargeAccountList",params,remoteCallback);
    }

    @Override
    public void getCustomerPrivilegeInfo(RequestParams params, final BaseCallBack.LoadCallback<CustomerPrivilegeModel> loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<CustomerPrivilegeModel> jsonParser = new JsonParser<>();
                CustomerPrivilegeModel customerPrivilegeModel = jsonParser.parse(response.getResult(), CustomerPrivilegeModel.class);
                loadCallback.onLoadedSuccess(customerPrivilegeModel);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onLoadedFail(null);
            }
        };

        RemoteManager.getInstance().post("EasySupport.GetUpdateCustomerPrivilegeInfo",params,remoteCallback);
    }

    @Override
    public void getLevelByPoint(RequestParams params, final BaseCallBack.LoadCallback<GiftListModel> loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // This static write outlives the request and is shared by every caller of this
                // method; the newest successful reply replaces the previous one.
                MyPrivilegeActivity.result=response.getResult().toString();
                JsonParser<GiftListModel> jsonParser = new JsonParser<>();
                GiftListModel giftListModel = jsonParser.parse(response.getResult(), GiftListModel.class);
                loadCallback.onLoadedSuccess(giftListModel);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onLoadedFail(null);
            }
        };

        RemoteManager.getInstance().post("EasySupport.SubmitUpdateLevelByPoint",params,remoteCallback);
    }

    @Override
    public void getCustomerWallet(RequestParams params, final CustomerData.LocalMyWallet lgetWallet) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                double blance = 0d;
                String businessName = "";
                try {
                    blance = response.getDouble("accountAmount");
                    businessName = response.getString("businessName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                lgetWallet.onGetMyWallet(blance,businessName);
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        RemoteManager.getInstance().post("EasySupport.GetCustomerWallet",params,remoteCallback);
    }

    @Override
    public void getPackageByLevelList(RequestParams params, final BaseCallBack.LoadListCallback<GiftModel> loadCallback) {

        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<GiftModel> jsonParser = new JsonParser<>();
                List<GiftModel> giftModels = null;
                try {
                    giftModels = jsonParser.parseList(response.getString("packageList"), GiftModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadCallback.onLoadedList(giftModels,response.getCount());
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        RemoteManager.getInstance().post("EasySupport.GetPackageByLevelList",params,remoteCallback);
    }

    @Override
    public void getAreaList(RequestParams params, final BaseCallBack.LoadListCallback<ProvinceInfoModel> loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                List<ProvinceInfoModel> provinceInfoModels = null;
                JsonParser<ProvinceInfoModel> jsonParser = new JsonParser<>();
                try {
                    provinceInfoModels = jsonParser.parseList(response.getString("areaList"), ProvinceInfoModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadCallback.onLoadedList(provinceInfoModels,response.getCount());
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        RemoteManager.getInstance().post("EasySupport.GetAreaList",params,remoteCallback);
    }

    @Override
    public void submitDeliveryDetail(RequestParams params, final BaseCallBack.SubmitCallback loadCallback) {

        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                loadCallback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onFail();
            }
        };

        RemoteManager.getInstance().post("EasySupport.SubmitDeliveryDetail",params,remoteCallback);
    }

    @Override
    public void postImage(RequestParams params, final BaseCallBack.LoadCallback<String> loadCallback) {

        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                String imageUrl = null;
                try {
                    imageUrl = response.getString("all");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadCallback.onLoadedSuccess(imageUrl);
                // On success the caller is notified before the dialog is hidden; on both failure
                // paths the dialog is hidden first.
                hideLoading();
            }

            @Override
            public void onFailure(RemoteResponse response) {
                hideLoading();
                loadCallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                hideLoading();
                loadCallback.onLoadedFail(null);
            }
        };

        RemoteManager.getInstance().get("EasySupport.PostEasyPostImageTwoUrl",params,remoteCallback);
    }

    /** Hides the loading dialog of the screen this data source serves. */
    private void hideLoading() {
        // When the context is not a BaseAppCompatActivity, for example an application context,
        // nothing is hidden and any dialog stays up.
        if (context instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) context).hideLoding();
        }
    }

    @Override
    public void getLocalListAddress(RequestParams params, final CustomerData.LocalListAddress localListAddress) {

        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                int isCrossBorderBusiness = 0;
                try {
                    isCrossBorderBusiness =  response.getInt("isCrossBorderBusiness");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonParser<AddressModel> jsonParser = new JsonParser<>();
                List<AddressModel> addressModelList = null;
                try {
                    addressModelList = jsonParser.parseList(response.getString("deliveryDetailList"), AddressModel.class);
                    } catch(JSONException e){
                        e.printStackTrace();
                    }
                // Called on every success, possibly with a null list, together with the reply's
                // count and the flag.
                localListAddress.onGetListAddress(addressModelList,response.getCount(),isCrossBorderBusiness);

            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        RemoteManager.getInstance().post("EasySupport.GetDeliveryDetailList", params, remoteCallback);
    }

    @Override
    public void submitDefaultDelivery(RequestParams params, final BaseCallBack.SubmitCallback loadCallback) {

        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                loadCallback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onFail();
            }
        };

        RemoteManager.getInstance().post("EasySupport.SubmitDefaultDelivery",params,remoteCallback);
    }

    @Override
    public void deleteDeliveryDetail(RequestParams params, final BaseCallBack.SubmitCallback loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                loadCallback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onFail();
            }
        };

        RemoteManager.getInstance().post("EasySupport.DeleteDeliveryDetail",params,remoteCallback);
    }

    @Override
    public void getCustomerSignPointList(RequestParams params, final BaseCallBack.LoadCallback<RemoteResponse> loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                loadCallback.onLoadedSuccess(response);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadedFail(response);
            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        RemoteManager.getInstance().post("EasySupport.GetCustomerSignPointList",params,remoteCallback);
    }

    /**
     * Failure and a VolleyError both map to onFail.
     */
    @Override
    public void submitSignPushTips(RequestParams params, final BaseCallBack.SubmitCallback loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                loadCallback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onFail();
            }
        };

        RemoteManager.getInstance().post("EasySupport.SubmitSignPushTips",params,remoteCallback);
    }

    @Override
    public void getCustomerMessageIndexList(RequestParams params, final CustomerData.LoadNewsIsHas loadCallback) {

        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {

                int num = 0;
                try {
                    // The num text goes through NumberUtils.parseIntOrDefault with -1 as its first
                    // argument. A missing num falls to the catch and becomes 0.
                    num = NumberUtils.parseIntOrDefault(-1,response.getString("num"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    num = 0;
                }
                // Only a positive count reports true: a num text giving 3 reports true, while 0,
                // -1 or a failed read report false.
                if (num > 0) {
                    loadCallback.onLoadNewsIsHas(true);
                }else {
                    loadCallback.onLoadNewsIsHas(false);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadNewsIsHas(false);
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onLoadNewsIsHas(false);
            }
        };

        RemoteManager.getInstance().post("EasySupport.GetCustomerMessageIndexList",params,remoteCallback);
    }

    @Override
    public void submitCustomerAdvise(RequestParams params, final BaseCallBack.SubmitCallback loadCallback) {

        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                loadCallback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        }.setLoadingOptions(true,true);

        RemoteManager.getInstance().post("EasySupport.SubmitCustomerAdvise",params,remoteCallback);
    }

    @Override
    public void getCouponStoreList(RequestParams params, final BaseCallBack.LoadListCallback<CouponStoreModel> loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {

                JsonParser<CouponStoreModel> parser = new JsonParser<>();
                List<CouponStoreModel> couponStoreModels = null;
                try {
                    couponStoreModels = parser.parseList(response.getString("storeList"),CouponStoreModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadCallback.onLoadedList(couponStoreModels,response.getCount());
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        }.setLoadingOptions(true,true);

        RemoteManager.getInstance().post("EasySupport.GetCouponStoreList",params,remoteCallback);
    }

    /**
     * A failed login shows the server's message. A failed or errored one is reported as
     * onLoadedFail(null).
     */
    @Override
    public void login(RequestParams params, final BaseCallBack.LoadCallback<CustomerModel> loadCallback) {

        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<CustomerModel> parser = new JsonParser<>();
                CustomerModel customerModel = parser.parse(response.getResult(), CustomerModel.class);
                loadCallback.onLoadedSuccess(customerModel);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                ToastUtils.show(context, response.getErrorMessage());
                loadCallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onLoadedFail(null);
            }
        }.setLoadingOptions(true,true);

        RemoteManager.getInstance().post("EasySupport.Login",params,remoteCallback);
    }

    /**
     * The only method that reports error details. Failure passes the server's error code and
     * error passes the VolleyError text, both with a null value.
     */
    @Override
    public void getVerifyCode(RequestParams params, final BaseCallBack.LoadCallbackByErrorCode<String> loadCallbackByErrorCode) {

        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                if (response.isSuccess()) {
                    String checkCode = null;
                    try {
                        checkCode = response.getString("checkCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // checkCode is null when the field cannot be read, and it is still reported as
                    // a success.
                    loadCallbackByErrorCode.onLoadedSuccess(checkCode);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallbackByErrorCode.onLoadedFail(null, response.getErrorCode());
            }

            @Override
            public void onError(VolleyError error) {
                loadCallbackByErrorCode.onLoadedFail(null, error.toString());
            }
        }.setLoadingOptions(true,true);

        RemoteManager.getInstance().post("EasySupport.GetVerifyCode",params,remoteCallback);
    }

    /**
     * Success and failure (a refused reply or an error) are both reported.
     */
    @Override
    public void reSetPassword(RequestParams params, final BaseCallBack.SubmitCallback submitCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                submitCallback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {
                submitCallback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                submitCallback.onFail();
            }
        }.setLoadingOptions(true,true);

        RemoteManager.getInstance().post("EasySupport.UpdatePwd",params,remoteCallback);
    }

    @Override
    public void getCoupons(RequestParams params, final BaseCallBack.LoadCallback<MyCouponModel> loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                MyCouponModel model = new JsonParser<MyCouponModel>().parse(response.getResult(),MyCouponModel.class);
                if (model != null) {
                    loadCallback.onLoadedSuccess(model);
                }else {
                    loadCallback.onLoadedFail(model);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onLoadedFail(null);
            }
        };

        RemoteManager.getInstance().post("EasySupport.GetUpdateCouponList",params,remoteCallback);
    }

    @Override
    public void getCouponDetailInfo(RequestParams params, final BaseCallBack.LoadCallback<CashCouponModel> loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                CashCouponModel cashCouponModel= new JsonParser<CashCouponModel>().parse(response.getResult(),CashCouponModel.class);
                if (cashCouponModel == null) {
                    loadCallback.onLoadedFail(null);
                }else {
                    loadCallback.onLoadedSuccess(cashCouponModel);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onLoadedFail(null);
            }
        };

        RemoteManager.getInstance().post("EasySupport.GetCouponDetail",params,remoteCallback);
    }

    @Override
    public void getFuCouponReceivDetailInfo(RequestParams params, final BaseCallBack.LoadCallback<FuVoucherReceiveDetailModel> loadCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                FuVoucherReceiveDetailModel detailModel = new JsonParser<FuVoucherReceiveDetailModel>()
                        .parse(response.getResult(), FuVoucherReceiveDetailModel.class);
                if (detailModel == null) {
                    loadCallback.onLoadedFail(null);
                }else{
                    loadCallback.onLoadedSuccess(detailModel);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onLoadedFail(null);
            }
        }.setLoadingOptions(true, true);

        RemoteManager.getInstance().post("EasySupport.GetReceiveWalfCouponCustomerList", params, remoteCallback);
    }
}
