/*
 * Parses an article-list API response. The "Result" field is read as a JSON string, and its total
 * and its itemWikipediaModel array become ArticleInfoModel objects. Items of type "guiderActivity"
 * also carry a shop list, activity times cut to ten characters and an active status. A JSON error
 * stops parsing and keeps whatever was read so far.
 */
package com.android.wsldy.response;

import com.android.wsldy.model.ArticleInfoModel;
import com.u1city.module.http.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListResult extends ApiResponse {

	/**
	 * Filled in response order and never null; it is empty if parsing fails early.
	 */
	private ArrayList<ArticleInfoModel> articles = new ArrayList<ArticleInfoModel>();
	private int total = 0;

	public ArticleListResult(JSONObject response, String itemWikipediaType, String customerId) {
		super(response);
		try {
			// Result must hold JSON text; a missing key or non-object text throws here, leaving no
			// articles and a total of 0.
			JSONObject object = new JSONObject(response.getString("Result").toString());
			total =  object.optInt("total");

			JSONArray itemJSONArray = object.getJSONArray("itemWikipediaModel");

			for (int i = 0; i < itemJSONArray.length(); i++) {
				ArticleInfoModel model = new ArticleInfoModel();
				// optString and optInt give "" and 0 for missing keys, so absent fields never
				// throw.
				JSONObject jsonObject = (JSONObject) itemJSONArray.opt(i);
				model.setTitle(jsonObject.optString("itemWikipediaTitle"));
				model.setPicUrl(jsonObject.optString("itemWikipediaUrl"));
				model.setItemWikipediaType(jsonObject.optString("itemWikipediaType"));
				model.setArticleId(jsonObject.optInt("itemWikipediaId"));
				model.setSummary(jsonObject.optString("summary"));
				model.setCreated(jsonObject.optString("created"));

				model.setType(jsonObject.optString("type"));
				model.setCreated(jsonObject.optString("created"));
				if("guiderActivity".equals(jsonObject.optString("type"))){
					model.setStoreNameList(jsonObject.optString("activityShop"));
					// Keeps the first 10 characters. A shorter value is kept whole.
					model.setStartTime(firstTen(jsonObject.optString("startTime")));
					model.setEndTime(firstTen(jsonObject.optString("endTime")));
					model.setActiveStatus(jsonObject.optInt("activeStatus"));
				}
				articles.add(model);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For example, a 19-character value gives its first 10 characters. Callers pass optString
	 * results, which are never null.
	 */
	private static String firstTen(String value) {
		return value.length() > 10 ? value.substring(0, 10) : value;
	}

	public ArrayList<ArticleInfoModel> getArticles() {
		return articles;
	}

	public int getTotal() {
		return total;
	}

}
