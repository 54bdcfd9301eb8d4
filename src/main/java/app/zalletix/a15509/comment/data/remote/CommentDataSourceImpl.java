/*
 * Carries out the comment data operations against the remote API. Each method builds an anonymous
 * RemoteCallback bound to the shared context, sets its options, and sends the parameters to a
 * named EasySupport endpoint through the RemoteManager singleton. On success the callback reads
 * fields from the RemoteResponse, parses lists or objects with JsonParser, and passes the result
 * to the caller's callback. Map parameters go out through postWithParams, and RequestParams go out
 * through get or post.
 */
package app.zalletix.a15509.comment.data.remote;

import android.content.Context;

import app.zalletix.a15509.comment.data.CommentDataSourse;
import app.zalletix.a15509.message.model.CommentReplyModel;
import app.zalletix.a15509.order.model.OrderEvaluateModel;
import app.zalletix.a15509.product.model.ProEvalutionListModel;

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

public class CommentDataSourceImpl implements CommentDataSourse {

    /**
     * The field is static, so every instance shares one context. Each constructor call replaces
     * the context used by callbacks created afterwards from any instance.
     */
    private static Context context;

    public CommentDataSourceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getCommentList(Map<String, String> pram, final BaseCallBack.LoadObjectCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<OrderEvaluateModel> jsonParser = new JsonParser<>();
                // These are the defaults used when parsing stops early. Reads run in order, and if
                // one throws JSONException the remaining values stay null or 0. For example, a
                // failure on commentPointNum still delivers isEnabledEvaluation and the list, but
                // zeros for the last three counts.
                List<OrderEvaluateModel> orderEvaluateModels = null;
                int maxPointNum = 0;
                int isOpenPicComment = 0;
                int picCommentPointNum = 0;
                int commentPointNum = 0;
                int isEnabledEvaluation = 0;
                try {
                    isEnabledEvaluation = response.getInt("isEnabledEvaluation");
                    orderEvaluateModels = jsonParser.parseList(response.getString("itemOrderEvaluationList"), OrderEvaluateModel.class);
                    commentPointNum = response.getInt("commentPointNum");
                    isOpenPicComment = response.getInt("isOpenPicComment");
                    picCommentPointNum = response.getInt("picCommentPointNum");
                    maxPointNum = response.getInt("maxPointNum");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The total comes from getTotal outside the try block. The arguments follow the
                // callback's order, not the read order: list, total, commentPointNum,
                // isOpenPicComment, picCommentPointNum, isEnabledEvaluation, maxPointNum.
                callback.onLoadedSuccess(orderEvaluateModels, response.getTotal(), commentPointNum, isOpenPicComment, picCommentPointNum, isEnabledEvaluation, maxPointNum);
            }

            @Override
            public void onFail(RemoteResponse response) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        }.setOptions(true, true);
        RemoteManager.getInstance().postWithParams("EasySupport.GetItemOrderEvaluationList", pram, remoteCallback);
    }

    @Override
    public void getItemEvaluationList(Map<String, String> pram, BaseCallBack.LoadCallback<ProEvalutionListModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // Parses the whole result as one ProEvalutionListModel instead of reading named
                // fields, so no JSONException handling appears here.
                ProEvalutionListModel proEvalutionListModel = new JsonParser<ProEvalutionListModel>().parseObject(response.getResult(), ProEvalutionListModel.class);
                callback.onLoadedSuccess(proEvalutionListModel);

            }

            @Override
            public void onFail(RemoteResponse response) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        }.setOptions(true, true);
        RemoteManager.getInstance().postWithParams("EasySupport.GetItemEvaluationList", pram, remoteCallback);
    }

    @Override
    public void postEasyPostImageTwoUrl(RequestParams pram, BaseCallBack.LoadCallback<String> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                String imagePath = null;
                try {
                    // Removes every backslash from the returned path, so an escaped value such as
                    // a\/b.jpg becomes a/b.jpg. If reading "all" throws, null is passed on
                    // instead.
                    imagePath = response.getString("all").replace("\\", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onLoadedSuccess(imagePath);

            }

            @Override
            public void onFail(RemoteResponse response) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        }.setOptions(true, true);
        // Unlike the other calls, the upload request goes out through get with the RequestParams.
        RemoteManager.getInstance().get("EasySupport.PostEasyPostImageTwoUrl", pram, remoteCallback);
    }

    @Override
    public void submitItemEvaluation(RequestParams pram, BaseCallBack.SubmitCallback callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // Submission reports plain success or failure with no data. A server failure and a
                // network error both map to onFail.
                callback.onSuccess();
            }

            @Override
            public void onFail(RemoteResponse response) {
                callback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();
            }
        }.setOptions(true, true);

        // RequestParams are sent with post, not with postWithParams, which takes the Map form.
        RemoteManager.getInstance().post("EasySupport.SubmitItemEvaluation", pram, remoteCallback);

    }

    @Override
    public void getCommentReplyList(Map<String, String> pram, final BaseCallBack.LoadListCallback<CommentReplyModel> callback) {
        RemoteCallback remoteCallback = new RemoteCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser<CommentReplyModel> jsonParser = new JsonParser<>();
                List<CommentReplyModel> replyModels = null;
                try {
                    // Reads the commentReplyList array. On a JSONException the list stays null,
                    // but the callback still fires with the response total.
                    replyModels = jsonParser.parseList(response.getString("commentReplyList"), CommentReplyModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onLoadedList(replyModels, response.getTotal());
            }

            @Override
            public void onFail(RemoteResponse response) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        }.setOptions(true, true);
        RemoteManager.getInstance().postWithParams("EasySupport.GetCommentReplyList", pram, remoteCallback);

    }


}
