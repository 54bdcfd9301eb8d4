/*
 * Shows a small centred loading dialog whose three dot images cycle while a store opens, then
 * closes it after two seconds and returns to MainActivity. initView binds the dots and starts a
 * Handler loop that repaints them every 300 ms, and dismiss stops that loop. show calls the
 * optional LoadingCall and starts a one-shot timer. The timer's task dismisses the dialog, posts a
 * refresh event, sets MainActivity's tab field to 0 and starts MainActivity, clearing activities
 * above it. setStoreId also saves the id through MiscUtils.
 */
package app.zalletix.a15509.widget.openstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.main.MainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.util.MiscUtils;
import com.base.BaseDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类名称：OpenStoreDailog
 * 类描述：开店中弹框
 */
public class OpenStoreDailog extends BaseDialog {

    private Context mContext;
    @BindView(R.id.mIvOne)
    ImageView mIvOne;
    @BindView(R.id.mIvTwo)
    ImageView mIvTwo;
    @BindView(R.id.mIvThree)
    ImageView mIvThree;
    private LoadingCall mCall;
    /**
     * Animation phase, kept in 0..2 by the loop.
     */
    private int mPoint = 0;
    private View mView;
    private ImageView[] mImageViews;
    /**
     * Used by both initView and dismiss, so it must be created before either runs.
     */
    private Handler mHandler;
    private int mStoreId;

    public OpenStoreDailog(Activity context) {
        super(context);
        this.mContext = context;
        init();
    }

    public OpenStoreDailog(Activity context, LoadingCall call) {
        super(context);
        this.mContext = context;
        this.mCall = call;
        init();
    }

    public void setStoreId(int storeId) {
        this.mStoreId = storeId;
        MiscUtils.saveCurrentStoreId(mContext, mStoreId);
    }

    @Override
    public void init() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
        mHandler = new Handler();
        super.init();
    }

    @Override
    public void initView() {
        mView = LayoutInflater.from(mContext)
                .inflate(R.layout.dailog_open_store, null);
        setContentView(mView);
        ButterKnife.bind(this);
        // Array order fixes which image is the first, second and third dot for showPoints.
        mImageViews = new ImageView[] {mIvOne, mIvTwo, mIvThree};
        // The first frame comes after 100 ms and later frames every 300 ms.
        mHandler.postDelayed(mPointsLoop, 100);
    }

    /**
     * Reposts itself on each run, so it keeps going until dismiss removes it.
     */
    private Runnable mPointsLoop = new Runnable() {
        @Override
        public void run() {
            showPoints(mPoint);
            mPoint++;
            // The phase wraps around: after 2 comes 2+1 = 3 and 3 % 3 = 0, giving 0,1,2,0,...
            mPoint = mPoint % 3;

            mHandler.postDelayed(mPointsLoop, 300);
        }
    };

    /**
     * Each phase shifts the three images one place to the right, so img_round3 moves from the
     * first dot to the second and then to the third.
     */
    private void showPoints(int seq) {
        switch (seq % 3) {
            case 0:
                mImageViews[0].setImageResource(R.drawable.img_round3);
                mImageViews[1].setImageResource(R.drawable.img_round1);
                mImageViews[2].setImageResource(R.drawable.img_round2);
                break;
            case 1:
                mImageViews[0].setImageResource(R.drawable.img_round2);
                mImageViews[1].setImageResource(R.drawable.img_round3);
                mImageViews[2].setImageResource(R.drawable.img_round1);
                break;
            case 2:
                mImageViews[0].setImageResource(R.drawable.img_round1);
                mImageViews[1].setImageResource(R.drawable.img_round2);
                mImageViews[2].setImageResource(R.drawable.img_round3);
                break;
        }
    }

    /**
     * Clicks are ignored; the dialog closes only through the timer or a direct dismiss.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public void show() {
        super.show();
        if (mCall != null) {
            mCall.onLoading();
        }
        //显示2秒后，刷新页面
        final Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            public void run() {
                // Cancelling inside the task stops the timer after this single run.
                timer.cancel();
                OpenStoreDailog.this.dismiss();
                EventBusHelper.postRefreshEvent();
                MainActivity.mLastTabCurrent = 0;
                Intent intent = new Intent(mContext, MainActivity.class);
                //关闭MainActivity之上的Activity
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) mContext).startActivity(intent);
            }
        }, 2000);
    }

    @Override
    public void dismiss() {
        // Without this, the handler would keep reposting the loop after the dialog closes.
        mHandler.removeCallbacks(mPointsLoop);
        super.dismiss();
    }

    public interface LoadingCall {
        void onLoading();
    }
}
