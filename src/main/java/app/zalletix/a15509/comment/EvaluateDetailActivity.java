/*
 * Lets the customer write and submit the evaluation of one bought item. onCreate reads the item
 * and the picture settings from the intent, clears the shared photo lists in BitmapLoader and sets
 * up the views. onResume redraws the photos each time the screen returns, so picks made in
 * PicActivity appear. Pressing submit checks the text, then uploadPic goes through the file paths
 * first and the taken bitmaps after them. It uploads each one as Base64 and collects the returned
 * URL, then calls submit once the index passes the last photo. A successful submit clears both
 * photo lists, posts the two comment events and closes the screen.
 */
package app.zalletix.a15509.comment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.CommentRefreshEvent;
import app.zalletix.a15509.common.event.RefreshCommentListEvent;
import app.zalletix.a15509.order.model.OrderEvaluateModel;
import app.zalletix.a15509.picture.PicActivity;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.BitmapLoader;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.utils.Base64Util;
import com.utils.DensityUtil;
import com.utils.ImageOptionsFactory;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the evaluation of one bought item (extra "orderEvaluate"): text and, when the shop allows
 * picture evaluations ("isOpenPicComment" 1, "picCommentPointNum" points more), up to six photos
 * chosen in PicActivity, which keeps them in BitmapLoader.pathList, or taken in its camera screen, which
 * keeps them in BitmapLoader.recycledBitmaps. The photos are uploaded one by one, then the evaluation
 * is submitted with their URLs.
 */
public class EvaluateDetailActivity extends BaseActivity implements View.OnClickListener {

    private OrderEvaluateModel orderEvaluate;
    /**
     * A value of 1 shows the photo section and lets uploadPic send photos. Any other value,
     * including the default 0 when the extra is missing, submits text only.
     */
    private int isOpenPicComment;
    private int picCommentPointNum;

    private EditText contentEt;
    private LinearLayout picListLl;
    private CommentPresenterImpl mPresenter;
    private DisplayImageOptions options = ImageOptionsFactory.createOptions(R.drawable.ic_no_picture);
    /**
     * Holds the URLs from the current submit attempt, in upload order. Each press of submit clears
     * it and uploads every photo again from the start.
     */
    private List<String> picUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_evaluate_detail, R.layout.title_toolbar);
        orderEvaluate = (OrderEvaluateModel) getIntent().getSerializableExtra("orderEvaluate");
        // Without the item there is nothing to evaluate, so initView is skipped. onResume's null
        // check then keeps showPics off views that were never looked up.
        if (orderEvaluate == null) {
            finish();
            return;
        }
        isOpenPicComment = getIntent().getIntExtra("isOpenPicComment", 0);
        picCommentPointNum = getIntent().getIntExtra("picCommentPointNum", 0);
        mPresenter = new CommentPresenterImpl(this);
        // Photos picked for an earlier evaluation are not carried over.
        BitmapLoader.pathList.clear();
        BitmapLoader.recycledBitmaps.clear();
        initView();
    }

    private void initView() {
        setTitle("发表评价");
        ImageLoader.getInstance().displayImage(orderEvaluate.getPicPath(), (ImageView) findViewById(R.id.iv_evaluate_goods), options);
        StringUtils2.setText((TextView) findViewById(R.id.tv_evaluate_goods_title), orderEvaluate.getTitle());
        StringUtils2.setText((TextView) findViewById(R.id.tv_evaluate_goods_sku), orderEvaluate.getSku());
        contentEt = (EditText) findViewById(R.id.et_evaluate_content);
        picListLl = (LinearLayout) findViewById(R.id.ll_evaluate_pic_list);

        View picsLl = findViewById(R.id.ll_evaluate_pics);
        if (isOpenPicComment == 1) {
            picsLl.setVisibility(View.VISIBLE);
            TextView tipTv = (TextView) findViewById(R.id.tv_evaluate_pic_tip);
            // For example, 20 gives "晒图再送20积分"; 0 or less leaves the tip empty.
            tipTv.setText(picCommentPointNum > 0 ? "晒图再送" + picCommentPointNum + "积分" : "");
            findViewById(R.id.iv_evaluate_add_pic).setOnClickListener(this);
        } else {
            picsLl.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_evaluate_submit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again each time the picker closes, so the shown photos always follow the shared
        // lists.
        if (orderEvaluate != null) {
            showPics();
        }
    }

    /** Shows the photos chosen so far; the add button hides once six are chosen. */
    private void showPics() {
        // Cleared first because the whole row is rebuilt on every resume. Otherwise each return
        // from the picker would add the same thumbnails again.
        picListLl.removeAllViews();
        // The 60dp thumbnail size is converted to pixels once and used for both width and height.
        int size = DensityUtil.dip2px(this, 60);
        for (String path : BitmapLoader.pathList) {
            ImageView picIv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = DensityUtil.dip2px(this, 8);
            picIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picListLl.addView(picIv, params);
            ImageLoader.getInstance().displayImage("file://" + path, picIv, options);
        }
        for (Bitmap shot : BitmapLoader.recycledBitmaps) {
            ImageView picIv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = DensityUtil.dip2px(this, 8);
            picIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picIv.setImageBitmap(shot);
            picListLl.addView(picIv, params);
        }
        // Counts both sources. For example, 4 paths and 2 taken shots make 6, which hides the add
        // button.
        int count = BitmapLoader.pathList.size() + BitmapLoader.recycledBitmaps.size();
        findViewById(R.id.iv_evaluate_add_pic).setVisibility(count < 6 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_evaluate_add_pic:
                // Any mode but "photo"/"sendAllPhoto" makes the picker only add to pathList and close.
                Intent intent = new Intent(this, PicActivity.class);
                intent.putExtra("photo", "addPhoto");
                startActivity(intent);
                break;
            case R.id.btn_evaluate_submit:
                // Text that is empty or only spaces is refused before any upload starts.
                if (StringUtils2.isEmpty(contentEt.getText().toString().trim())) {
                    ToastUtils.show(this, "请填写评价内容");
                    return;
                }
                picUrls.clear();
                uploadPic(0);
                break;
            default:
                break;
        }
    }

    /** Uploads the photo at index, then the next; after the last one the evaluation is submitted. */
    private void uploadPic(final int index) {
        int paths = BitmapLoader.pathList.size();
        // Ends the chain. With pictures off, photos are not sent even if some are chosen. With 2
        // paths and 1 shot, indexes 0 to 2 are uploaded and index 3 calls submit.
        if (isOpenPicComment != 1 || index >= paths + BitmapLoader.recycledBitmaps.size()) {
            submit();
            return;
        }
        Bitmap bitmap;
        try {
            // Indexes below the path count are decoded from their files. The rest map onto
            // recycledBitmaps; for example, index 2 with 2 paths is shot 0.
            bitmap = index < paths ? BitmapLoader.decodeSampledBitmap(BitmapLoader.pathList.get(index))
                    : BitmapLoader.recycledBitmaps.get(index - paths);
        } catch (IOException e) {
            ToastUtils.show(this, "图片读取失败");
            // A photo that can't be read stops the chain and nothing is submitted. Pressing submit
            // again starts over from index 0.
            return;
        }
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        // The name is made from the customer id and the current time in milliseconds.
        map.put("ImageName", AppSession.currentCustomerId() + "_" + System.currentTimeMillis() + "_evaluate.jpg");
        params.setParams(map);
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("ImageData", Base64Util.encodeBitmap(bitmap, 75));
        params.setFileParams(fileMap);
        mPresenter.postEasyPostImageTwoUrl(params, new BaseCallBack.LoadCallback<String>() {
            @Override
            public void onLoadedSuccess(String url) {
                // An empty URL stops the chain like onLoadedFail does. The next upload starts only
                // from here, so photos go up one at a time and in order.
                if (StringUtils2.isEmpty(url)) {
                    ToastUtils.show(EvaluateDetailActivity.this, "图片上传失败");
                    return;
                }
                picUrls.add(url);
                uploadPic(index + 1);
            }

            @Override
            public void onLoadedFail(String url) {
                ToastUtils.show(EvaluateDetailActivity.this, "图片上传失败");
            }
        });
    }

    private void submit() {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", "" + AppSession.currentCustomerId());
        map.put("LocalItemId", orderEvaluate.getLocalItemId());
        map.put("ItemOrderId", orderEvaluate.getItemOrderId());
        map.put("EvaluationContent", contentEt.getText().toString().trim());
        // The photo URLs are joined with commas in upload order.
        map.put("PicUrls", TextUtils.join(",", picUrls));
        params.setParams(map);
        mPresenter.submitItemEvaluation(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.show(EvaluateDetailActivity.this, "评价成功");
                // The lists are cleared only on success, so after a failed submit the chosen
                // photos are still there for another try.
                BitmapLoader.pathList.clear();
                BitmapLoader.recycledBitmaps.clear();
                EventBusHelper.post(new CommentRefreshEvent());
                EventBusHelper.post(new RefreshCommentListEvent());
                finishAnimation();
            }

            @Override
            public void onFail() {
                ToastUtils.show(EvaluateDetailActivity.this, "评价失败");
            }
        });
    }
}
