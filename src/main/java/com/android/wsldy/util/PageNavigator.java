/*
 * Starts the app's detail screens from a caller's context: product details, articles and keyword
 * pages in the web view, guide dynamic details and H5 detail pages. Each opener fills an Intent
 * with extras, or puts a RequestParamsModel under the "catalog" key. It then either starts the
 * Intent directly or passes it to startActivityCompat or startActivityForResultCompat. Those two
 * go through the base activity classes when the caller extends one. Product ids, item types and
 * store ids are sent as strings.
 */
package com.android.wsldy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.zalletix.a15509.guider.dynamic.GuideDynamicDetailActivity;
import app.zalletix.a15509.product.productdetail.ProDetailActivity;
import app.zalletix.a15509.webview.H5DetailActivity;
import app.zalletix.a15509.webview.WebViewActivity;

import com.android.wsldy.model.ArticleInfoModel;
import com.android.wsldy.model.RequestParamsModel;
import com.base.BaseAppCompatActivity;
import com.u1city.module.base.BaseActivity;
import com.utils.StringUtils2;

public class PageNavigator {
    public static void openProductDetailWithDefaultStore(Activity context, int proId,
            int itemType) {
        // Uses the saved store id. On a type-2 customer's first home-store read this is 0, and the
        // read clears the first-login flag.
        int storeId = MiscUtils.getCurrentStoreId(context);
        openProductDetail(context, proId, itemType, storeId);
    }

    public static void openProductDetail(Context context, int proId, int itemType, int storeId) {
        Intent intent = new Intent();
        intent.setClass(context, ProDetailActivity.class);
        Bundle bundle = new Bundle();
        // All three numbers go into the bundle as strings, not ints.
        bundle.putString("INTENTPARAMS_PROID", String.valueOf(proId));
        bundle.putString("ItemType", String.valueOf(itemType));
        bundle.putString("INTENTPARAMS_STOREID", String.valueOf(storeId));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openArticleWebView(Activity context, ArticleInfoModel article, boolean startForResult) {
        Intent intent = new Intent();
        RequestParamsModel paramsModel = new RequestParamsModel();
        intent.setClass(context, WebViewActivity.class);
        // Load type 2 with the article id, title, summary and picture is the same model that
        // openArticle builds.
        paramsModel.setLoadType(2);
        paramsModel.setId("" + article.getArticleId());
        paramsModel.setTitleString(article.getTitle());
        paramsModel.setSummary(article.getSummary());
        paramsModel.setPicUrl(article.getPicUrl());
        intent.putExtra("catalog", paramsModel);
        // With startForResult the screen starts under request code 6; neither path asks the caller
        // to finish.
        if (startForResult) {
            startActivityForResultCompat(context, intent, 6, false);
        } else {
            startActivityCompat(context, intent, false);
        }
    }

    public static void openArticle(Context context, ArticleInfoModel article) {
        Intent intent = new Intent();
        RequestParamsModel paramsModel = new RequestParamsModel();
        intent.setClass(context, WebViewActivity.class);
        paramsModel.setLoadType(2);
        paramsModel.setId("" + article.getArticleId());
        paramsModel.setTitleString(article.getTitle());
        paramsModel.setSummary(article.getSummary());
        paramsModel.setPicUrl(article.getPicUrl());
        intent.putExtra("catalog", paramsModel);
        // Starts through the plain Context call, so it needs no Activity but cannot receive a
        // result.
        context.startActivity(intent);
    }

    public static void openGuideDynamicDetail(BaseActivity context, String dynamicId, int isComment) {
        Intent intent = new Intent(context, GuideDynamicDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("isComment", isComment);
        // Uses request code 1 through BaseActivity's three-argument start.
        context.startActivityForResult(intent, 1, false);
    }

    public static void openH5Detail(Activity context, int type, String id, String title, String url) {
        Intent intent = new Intent();
        intent.setClass(context, H5DetailActivity.class);
        // The type is always sent as a string, while id, title and url are added only when
        // non-empty, so otherwise they are absent from the Intent.
        intent.putExtra("type", "" + type);
        if (!StringUtils2.isEmpty(id)) {
            intent.putExtra("id", id);
        }
        if (!StringUtils2.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        if (!StringUtils2.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        startActivityCompat(context, intent, false);
    }

    public static void startActivityForResultCompat(Activity context, Intent intent, int requestCode, boolean isFinish) {
        // BaseActivity is tested first, then BaseAppCompatActivity, and each gets isFinish passed
        // through; any other activity falls back to the platform call.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityForResult(intent, requestCode, isFinish);
        } else if (context instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) context).startActivityForResult(intent, requestCode, isFinish);
        } else {
            context.startActivityForResult(intent, requestCode);
            // For a plain activity, the caller finishes itself right after starting the new screen
            // when isFinish is set.
            if (isFinish) {
                context.finish();
            }
        }
    }

    public static void startActivityCompat(Activity context, Intent intent, boolean isFinish) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivity(intent, isFinish);
        } else if (context instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) context).startActivity(intent, isFinish);
        } else {
            context.startActivity(intent);
            if (isFinish) {
                context.finish();
            }
        }
    }

    public static void openWebViewWithKeyword(Context context, String keyword, String id) {
        Intent intent = new Intent();
        RequestParamsModel params = new RequestParamsModel();
        intent.setClass(context, WebViewActivity.class);
        params.setId(id);
        params.setKeyWord(keyword);
        // Load type 10 carries only the id and keyword, unlike the article pages built with load
        // type 2.
        params.setLoadType(10);
        intent.putExtra("catalog", params);
        context.startActivity(intent);
    }

}
