/*
 * Parses one API response for a guide's page into a guide header, dynamic posts, coupons and dated
 * photo album groups, then announces completion by broadcast. setLoader must be called before any
 * response arrives, because every path ends with
 * loader.getPullToRefreshView().onRefreshComplete(). setMode picks the broadcast action.
 * dynamicList and couponList are rebuilt on each call, but photoList is only cleared while the
 * loader is refreshing, so later pages append album groups. The public status string moves through
 * start, underway, end or error so callers can tell how far parsing got; the getters expose the
 * results afterwards.
 */
package com.android.wsldy.model;

import android.app.Activity;
import android.content.Intent;

import app.zalletix.a15509.comment.model.CommentModel;
import app.zalletix.a15509.guider.model.GuiderAlbumPhoto;
import app.zalletix.a15509.guider.model.GuideImageModel;
import app.zalletix.a15509.guider.model.GuideModel;
import app.zalletix.a15509.product.model.GoodsModel;

import com.remote.JsonParser;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.pulltorefresh.DataLoader;
import com.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WayStationHandler extends ApiCallback {
    /**
     * Required: a null loader makes handleResponse, and every error path, throw a
     * NullPointerException.
     */
    private DataLoader loader;
    private List<DynamicModel> dynamicList;
    private List<CashCouponModel> couponList;
    private int total;
    /**
     * Sums the group counts of the latest response only, although photoList accumulates. For
     * example, page one with groups of 3 and 2 gives 5; page two with one group of 4 gives 4,
     * while photoList then holds three groups.
     */
    private int photoTotal;
    /**
     * 0 selects the dynamic refresh action; any other value selects the photos action.
     */
    private int mode;

    public void setLoader(DataLoader loader) {
        this.loader = loader;
    }

    private int albumListTotal;
    private boolean hasLoaded = false;

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Created once and reused; each successful response overwrites its four fields in place, so
     * getGuideModel always returns this same instance.
     */
    private GuideModel guideModel = new GuideModel();
    public WayStationHandler(Activity context) {
        super(context);
        this.activity = context;
    }
    /**
     * Taken only from the first post; an empty post list leaves the value from an earlier
     * response.
     */
    private boolean isTop = false;
    /**
     * Kept across calls and appended to, unless a refresh clears it.
     */
    private ArrayList<PhotoAlbumModel> photoList = new ArrayList<>();
    // 解析进度: start / underway / end / error
    public String status = "";
    private Activity activity;

    @Override
    public void handleResponse(ApiResponse response) throws Exception {
        status = "start";
        // Replaced before the success check, so a failed response leaves empty lists, while lists
        // returned earlier stay untouched.
        dynamicList = new ArrayList<>();
        if (loader.isRefreshing()) {
            if (!photoList.isEmpty())
                photoList.clear();
        }
        couponList = new ArrayList<>();
        Intent intent = new Intent();
        // The action is chosen now but the intent is sent only after the whole body parses.
        intent.setAction(mode == 0 ? "ACTION_REFRESH_DYNAMIC_WELFARE"
                : "ACTION_REFRESH_PHOTOS_WELFARE");
        if (response.isSuccess()) {
            try {
                JSONObject json = new JSONObject(response.getData().toString());
                Logger.e("WayStationCallBack", "json1:" + json);
                // optInt yields 0 when the key is missing.
                total = json.optInt("total");
                guideModel.setGuiderBack(json.optString("guiderBack"));
                guideModel.setGuiderLogo(json.optString("guiderLogo"));
                guideModel.setGuiderNick(json.optString("guiderNick"));
                // The notice text is stored as the guide's sign.
                guideModel.setGuiderSign(json.optString("guiderNotice"));
                if (json != null) {
                    // getJSONArray throws JSONException when the key is absent, which jumps to the
                    // catch below.
                    JSONArray jsonArray = json.getJSONArray("guiderDynamicList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (i == 0)
                            isTop = item.optInt("isTop") == 1;
                        DynamicModel model = new DynamicModel();
                        model.setCreated(item.optString("created"));
                        model.setDynamicContents(item.optString("dynamicContents"));
                        model.setDynamicTitle(item.optString("dynamicTitle"));
                        Logger.e("WayStationCallBack", "title:" + item.optString("dynamicTitle"));
                        model.setItemWikipediaId(item.optString("itemWikipediaId"));
                        model.setPicUrl(item.optString("picUrl"));
                        // Each post must carry picUrlList, localItems and commentContentList
                        // arrays, or parsing stops with a JSONException.
                        JSONArray picUrlsarr = item.getJSONArray("picUrlList");
                        Logger.e("WayStationCallBack", "picUrlList:" + picUrlsarr);
                        ArrayList<GuideImageModel> pic = new ArrayList<>();
                        for (int j = 0; j < picUrlsarr.length(); j++) {
                            JSONObject picItem = picUrlsarr.optJSONObject(j);
                            Logger.e("WayStationCallBack", "halfUrl:" + picItem.optString("halfUrl"));
                            GuideImageModel pics = new GuideImageModel();
                            pics.setHalfUrl(picItem.optString("halfUrl"));
                            pics.setUrl(picItem.optString("url"));
                            // optDouble yields NaN when the size keys are missing.
                            pics.setHeight(picItem.optDouble("height"));
                            pics.setWidth(picItem.optDouble("width"));
                            pic.add(pics);
                        }
                        model.setPicUrls(pic);
                        ArrayList<GoodsModel> localItems = new ArrayList<>();
                        JSONArray localItemsarr = item.getJSONArray("localItems");
                        for (int j = 0; j < localItemsarr.length(); j++) {
                            JSONObject picItem = localItemsarr.optJSONObject(j);
                            Logger.e("WayStationCallBack", "picUrl:" + picItem.optString("picUrl"));
                            GoodsModel goodsModel = new GoodsModel();
                            goodsModel.setPicUrl(picItem.optString("picUrl"));
                            goodsModel.setTitle(picItem.optString("title"));
                            goodsModel.setItemType(picItem.optInt("itemType"));
                            goodsModel.setLocalItemId(picItem.optString("localItemId"));
                            goodsModel.setPromotionPrice(picItem.optString("promotionPrice"));

                            localItems.add(goodsModel);
                        }
                        model.setLocalItems(localItems);
                        model.setPraiseCount(item.optInt("praiseCount"));
                        model.setReviewCount(item.optInt("reviewCount"));
                        model.setThemeId(item.optString("themeId"));
                        model.setViewCount(item.optInt("viewCount"));
                        model.setPraiseNum(item.optInt("praiseNum"));
                        model.setCommentTotal(item.optInt("commentTotal"));
                        model.setIsPraised(item.optInt("isPraised"));
                        JSONArray commentsarr = item.getJSONArray("commentContentList");
                        ArrayList<CommentModel> comments = new ArrayList<>();
                        for (int k = 0; k < commentsarr.length(); k++) {
                            // Only index 0 is read, so three comments produce a one-element list.
                            // That first comment needs all four keys, since getString and getInt
                            // throw on a missing key.
                            if (k == 0) {
                                JSONObject comm = commentsarr.getJSONObject(k);
                                CommentModel commentModel = new CommentModel();
                                commentModel.setCommentContent(comm.getString("commentContent"));
                                commentModel.setCommenterId(comm.getInt("commenterId"));
                                commentModel.setCommentType(comm.getInt("commentType"));
                                commentModel.setCommentName(comm.getString("commentName"));
                                comments.add(commentModel);
                            }
                        }
                        model.setComments(comments);
                        dynamicList.add(model);
                    }
                    // Posts are done; an error from here on means the coupon or album section
                    // failed, with dynamicList already complete.
                    status = "underway";
                    JSONArray couponarr = json.getJSONArray("couponList");
                    JsonParser mParser = new JsonParser<>();
                    for (int i = 0; i < couponarr.length(); i++) {
                        // Each coupon entry is turned back into a string and handed to the parser
                        // along with the CashCouponModel class.
                        CashCouponModel m = (CashCouponModel) mParser.parse(couponarr
                                .get(i).toString(), CashCouponModel.class);
                        couponList.add(m);
                    }

                    albumListTotal = json.getInt("guiderAlbumListTotal");
                    JSONArray arr = json.getJSONArray("guiderAlbumList");
                    int total1 = 0;
                    for (int i = 0; i < arr.length(); i++) {
                        PhotoAlbumModel photoAlbumModel = new PhotoAlbumModel();
                        JSONObject item = arr.optJSONObject(i);
                        // This local shadows the total field, so the field keeps the response's
                        // top-level "total".
                        int total = item.getInt("total");
                        total1 += total;
                        String albumDate = item.getString("albumDate");

                        JSONArray albumlistarr = item.getJSONArray("albumList");
                        ArrayList<GuiderAlbumPhoto> photos = new ArrayList<>();

                        for (int j = 0; j < albumlistarr.length(); j++) {

                            // Entries must be JSON objects; otherwise the cast throws
                            // ClassCastException, which the JSONException handler does not catch.
                            JSONObject jsonObjectPhoto = (JSONObject) albumlistarr.opt(j);
                            GuiderAlbumPhoto photoModel = new GuiderAlbumPhoto();
                            photoModel.setAlbumDate(jsonObjectPhoto.getString("albumDate"));
                            // The int id becomes a string by concatenation, so 42 becomes "42".
                            photoModel.setAlbumPicId(jsonObjectPhoto.getInt("albumPicId") + "");
                            photoModel.setHalfUrl(jsonObjectPhoto.getString("halfUrl"));
                            photoModel.setUrl(jsonObjectPhoto.getString("url"));
                            photos.add(photoModel);
                        }

                        photoAlbumModel.setAlbumDate(albumDate);
                        photoAlbumModel.setTotal(total);
                        photoAlbumModel.setAlbumList(photos);
                        photoList.add(photoAlbumModel);
                    }
                    photoTotal = total1;
                }
                // Status is set to end before the broadcast so receivers that read it see the
                // finished state.
                status = "end";
                activity.sendBroadcast(intent);
                loader.getPullToRefreshView().onRefreshComplete();
            } catch (JSONException e) {
                status = "error";
                loader.getPullToRefreshView().onRefreshComplete();
                e.printStackTrace();
            }
        } else {
            // The lists stay empty, except that photoList keeps its groups unless this was a
            // refresh.
            status = "error";
            loader.getPullToRefreshView().onRefreshComplete();
        }
    }

    @Override
    public void handleError(int responseCode) {
        status = "error";
        loader.getPullToRefreshView().onRefreshComplete();
    }

    public boolean isTop() {
        return isTop;
    }

    public List<DynamicModel> getDynamicList() {
        return dynamicList;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the live list that accumulates across pages, not a copy.
     */
    public ArrayList<PhotoAlbumModel> getPhotoList() {
        return photoList;
    }

    public int getAlbumListTotal() {
        return albumListTotal;
    }

    public int getPhotoTotal() {
        return photoTotal;
    }

    public GuideModel getGuideModel() {
        return guideModel;
    }
    public List<CashCouponModel> getCouponList() {
        return couponList;
    }
}
