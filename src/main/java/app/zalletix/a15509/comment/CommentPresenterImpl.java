/*
 * Implements the comment presenter as a thin pass-through: every method hands its parameters and
 * callback unchanged to one CommentDataSourceImpl built from the constructor's context. Results
 * come back only through the callbacks. The list reads take a string map, while image upload and
 * evaluation submission take RequestParams.
 */
package app.zalletix.a15509.comment;

import android.content.Context;

import app.zalletix.a15509.comment.data.remote.CommentDataSourceImpl;
import app.zalletix.a15509.message.model.CommentReplyModel;
import app.zalletix.a15509.product.model.ProEvalutionListModel;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.Map;

public class CommentPresenterImpl implements CommentContract.CommentPresenter {
    private CommentDataSourceImpl repository;

    public CommentPresenterImpl(Context context) {
        // Built once here; all five calls share this one instance.
        repository = new CommentDataSourceImpl(context);
    }

    @Override
    public void getCommentList(Map<String, String> parameter, BaseCallBack.LoadObjectCallback callBack) {
        repository.getCommentList(parameter, callBack);
    }

    @Override
    public void getItemEvaluationList(Map<String, String> parameter, BaseCallBack.LoadCallback<ProEvalutionListModel> callBack) {
        repository.getItemEvaluationList(parameter,callBack);
    }

    @Override
    public void postEasyPostImageTwoUrl(RequestParams parameter, BaseCallBack.LoadCallback<String> callBack) {
        repository.postEasyPostImageTwoUrl(parameter,callBack);
    }

    @Override
    public void submitItemEvaluation(RequestParams parameter, BaseCallBack.SubmitCallback callBack) {
        repository.submitItemEvaluation(parameter,callBack);
    }

    @Override
    public void getCommentReplyList(Map<String, String> parameter, BaseCallBack.LoadListCallback<CommentReplyModel> callBack) {
        repository.getCommentReplyList(parameter,callBack);
    }
}
