package app.zalletix.a15509.message.data.remote;

import android.content.Context;
import android.util.Log;

import app.zalletix.a15509.message.data.MessageData;
import app.zalletix.a15509.message.model.CommentReplyModel;
import app.zalletix.a15509.message.model.SystemNoticeModel;

import com.android.volley.VolleyError;
import com.android.wsldy.api.RemoteManager;
import com.base.mvp.BaseCallBack;
import com.remote.JsonParser;
import com.remote.RemoteCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method posts one named remote method and maps the response onto the caller's callback. Only
 * clearSysMsgData reports failure and error back to the caller; the other methods just log or
 * ignore them.
 */
public class MessageDataImpl implements MessageData {

    private Context appContext;

    public MessageDataImpl(Context context) {
        // Keeps the application context rather than the caller's, so the callbacks built here do
        // not hold on to an activity.
        appContext = context.getApplicationContext();
    }

    @Override
    public void getGetUnReadMessageNum(Map<String, String> params, final LoadCallback<Integer> loadDataCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(appContext) {

            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<SystemNoticeModel> ja = new JsonParser<>();
                int unReadNum = 0;
                try {
                    // The count is delivered only when "unReadNum" can be read. A JSONException
                    // skips the callback entirely, so the caller keeps whatever count it showed
                    // before.
                    unReadNum = response.getInt("unReadNum");
                    loadDataCallback.onLoadedSuccess(unReadNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
                Log.i("jdoe", response.toString());
            }

            @Override
            public void onError(VolleyError error) {
                Log.i("jdoe", error.toString());
            }
        };
        // This is the only call here that uses postWithParams with a plain map; the others take
        // RequestParams.
        RemoteManager.getInstance().postWithParams("EasySupport.GetUnReadMessageNum", params, remoteCallback);

    }

    @Override
    public void getSystemNoticeData(RequestParams params, final BaseCallBack.LoadListCallback loadListCallback) {//系统消息
        RemoteCallback remoteCallback = new RemoteCallback(appContext) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<SystemNoticeModel> ja = new JsonParser<>();
                List<SystemNoticeModel> list = null;
                try {
                    // The list comes from the "easyMessages" string, while the total comes from
                    // the response itself.
                    list = ja.parseList(response.getString("easyMessages"), SystemNoticeModel.class);
                    loadListCallback.onLoadedList(list, response.getTotal());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error the callback still fires, with the list if it was parsed
                    // (null otherwise) and a total of 0. This lets the caller end its loading
                    // state.
                    loadListCallback.onLoadedList(list, 0);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
                Log.i("jdoe", response.toString());
            }

            @Override
            public void onError(VolleyError error) {
                Log.i("jdoe", error.toString());
            }
        };
        RemoteManager.getInstance().post("EasySupport.GetCustomerMessageList", params, remoteCallback);

    }

    @Override
    public void getCommentReplyData(RequestParams params, final BaseCallBack.LoadListCallback loadListCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(appContext) {

            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<CommentReplyModel> jp = new JsonParser<>();
                List<CommentReplyModel> list = null;
                try {

                    list = jp.parseList(response.getString("commentReplyList"), CommentReplyModel.class);
                    loadListCallback.onLoadedList(list, response.getTotal());
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadListCallback.onLoadedList(list, 0);
                }
                if (list != null) {
                    loadListCallback.onLoadedList(list, list.size());
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
                Log.i("jdoe", response.toString());
            }

            @Override
            public void onError(VolleyError error) {
                Log.i("jdoe", error.toString());
            }
        };
        RemoteManager.getInstance().post("EasySupport.GetCommentReplyList", params, remoteCallback);
    }

    @Override
    public void clearSysMsgData(RequestParams params, final BaseCallBack.SubmitCallback optCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(appContext) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // Success maps to onSuccess, and both server failure and network error map to
                // onFail. The caller therefore always gets exactly one answer.
                optCallback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {
                optCallback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                optCallback.onFail();
            }
        };
        RemoteManager.getInstance().post("EasySupport.DeleteCustomerMessage", params, remoteCallback);
    }

    @Override
    public void getCustomerMessageDetail(RequestParams requestParams, final LoadCallback<JSONObject> loadDataCallback) {
        RemoteCallback remoteCallback = new RemoteCallback(appContext) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JSONObject jsonObject = null;
                try {
                    // If the result is not valid JSON, the callback still fires, but with null.
                    // Callers must handle a null object.
                    jsonObject = new JSONObject(response.getResult());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadDataCallback.onLoadedSuccess(jsonObject);
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        RemoteManager.getInstance().post("EasySupport.GetCustomerMessageDetail", requestParams, remoteCallback);
    }
}
