/*
 * Declares the presenter operations for comment features: loading comment replies, uploading an
 * image and getting a String back, submitting an item evaluation, and loading an item's evaluation
 * list and the comment list. Every result comes back through a BaseCallBack callback rather than a
 * return value.
 */
package app.zalletix.a15509.comment;

import app.zalletix.a15509.message.model.CommentReplyModel;
import app.zalletix.a15509.product.model.ProEvalutionListModel;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.Map;

public class CommentContract {
  public interface CommentPresenter {

    void getCommentReplyList(Map<String, String> requestParams, BaseCallBack.LoadListCallback<CommentReplyModel> callBack);

    void postEasyPostImageTwoUrl(RequestParams requestParams, BaseCallBack.LoadCallback<String> callBack);

    void submitItemEvaluation(RequestParams params, BaseCallBack.SubmitCallback callBack);

    void getItemEvaluationList(Map<String, String> requestParams, BaseCallBack.LoadCallback<ProEvalutionListModel> callBack);

    void getCommentList(Map<String, String> requestParams, BaseCallBack.LoadObjectCallback callBack);
  }
}
