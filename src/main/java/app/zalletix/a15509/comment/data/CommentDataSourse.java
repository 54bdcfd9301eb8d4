/*
 * Declares the comment data operations. Order evaluations, item evaluations and comment replies
 * are loaded from query maps, an image is uploaded, and an evaluation is submitted, each reporting
 * back through a callback.
 */
package app.zalletix.a15509.comment.data;

import app.zalletix.a15509.message.model.CommentReplyModel;
import app.zalletix.a15509.product.model.ProEvalutionListModel;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.Map;

public interface CommentDataSourse {

    /**
     * Uses the untyped object callback, because the result is a list plus several counts rather
     * than a single model.
     */
    void getCommentList(Map<String, String> pram, BaseCallBack.LoadObjectCallback callback);

    void getItemEvaluationList(Map<String, String> pram, BaseCallBack.LoadCallback<ProEvalutionListModel> callback);

    void postEasyPostImageTwoUrl(RequestParams pram, BaseCallBack.LoadCallback<String> callback);

    void submitItemEvaluation(RequestParams pram, BaseCallBack.SubmitCallback callback);

    void getCommentReplyList(Map<String, String> pram, BaseCallBack.LoadListCallback<CommentReplyModel> callback);

}
