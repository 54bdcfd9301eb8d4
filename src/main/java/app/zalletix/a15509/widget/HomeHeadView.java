package app.zalletix.a15509.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.main.MainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.util.ActivityNavigator;
import com.base.BaseAppCompatActivity;

public class HomeHeadView extends LinearLayout {

    @BindView(R.id.mHeader)
    RelativeLayout mHeader;
    @BindView(R.id.mShadow)
    View mShadow;
    @BindView(R.id.mLlytLeftMenu)
    LinearLayout mLlytLeftMenu;
    @BindView(R.id.mIvScan)
    ImageView mIvScan;
    @BindView(R.id.mIvHomeStoreCategory)
    ImageView mIvHomeStoreCategory;
    @BindView(R.id.mTvStoreTitle)
    TextView mTvStoreTitle;
    @BindView(R.id.mRlytHomeStoreCenter)
    RelativeLayout mRlytHomeStoreCenter;
    @BindView(R.id.mHomeStoreHeadSearch)
    ImageView mHomeStoreHeadSearch;
    @BindView(R.id.mIvMessage)
    ImageView mIvHomestoreMessage;
    @BindView(R.id.mTvMsgNum)
    TextView mTvMsgNum;
    @BindView(R.id.mTvSearch)
    TextView mTvSearch ;

    private Context mContext;
    private boolean mIsTransparent = false;

    private int mTitleType;//标题显示的类型

    /**
     * 标题类型【两种】
     */
    public static final int TIELETYPE_STOREHOME = 1;//店铺 显示标题和分类
    public static final int TIELETYPE_TRADINGAREAHOME = 2;//商圈 显示二维码【请求权限】

    public static final int DOWN = 0;
    public static final int UP = 1;

    /**
     * 扫一扫权限请求Code
     */
    public static final int REQUEST_PERMISSION_CAMERA_CODE = 100;

    public HomeHeadView(Context context) {
        super(context);
        mContext = context;
        iniView();
    }

    public HomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        iniView();
    }

    public HomeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        iniView();
    }

    /**
     * 初始化View
     */
    private void iniView() {
        LayoutInflater.from(mContext).inflate(R.layout.title_home, this, true);
        ButterKnife.bind(this);
        mHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 设置HomeHeadView显示类型
     */
    public void setTitleType(int titleType) {
        mTitleType = titleType;
        switch (titleType) {

            case TIELETYPE_STOREHOME:
                mIvScan.setVisibility(View.GONE);
                mIvHomeStoreCategory.setVisibility(View.VISIBLE);
                break;

            case TIELETYPE_TRADINGAREAHOME:
                mIvScan.setVisibility(View.VISIBLE);
                mIvHomeStoreCategory.setVisibility(View.GONE);
                mTvSearch.setHint(getResources().getString(R.string.SEARCH_AREA_TITLEHINTTEXT));
                break;
        }
    }

    /**
     * 设置Title
     */
    public void setTitle(String mTitle) {
        mTvStoreTitle.setText(mTitle);
    }

    @OnClick({R.id.mLlytLeftMenu, R.id.mRlytHomeStoreCenter, R.id.mHomeStoreHeadSearch})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.mLlytLeftMenu:
                if (mTitleType == TIELETYPE_STOREHOME) {
                    ActivityNavigator.openProductCategory((BaseAppCompatActivity) mContext, "0", true);
                } else if (mTitleType == TIELETYPE_TRADINGAREAHOME) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (null == mContext)
                            return;
                        int c = mContext.checkSelfPermission(Manifest.permission.CAMERA);
                        if (c == PackageManager.PERMISSION_DENIED) {
                            ((BaseAppCompatActivity) mContext).requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA_CODE);
                            return;
                        }
                    }
                    ActivityNavigator.openTwoCodeScanner((BaseAppCompatActivity) mContext);
                }
                break;

            case R.id.mRlytHomeStoreCenter://转跳搜索

            case R.id.mHomeStoreHeadSearch://转跳搜索

                ActivityNavigator.openSearch((BaseAppCompatActivity) mContext, 1);

                break;


            default:
                break;
        }

    }

    /**
     * 白透黑化 切换headerView 外形
     */
    public void changeHeaderView() {
        if (mIsTransparent) {
            mIsTransparent = false;
            mShadow.setVisibility(VISIBLE);
            if (mTitleType == TIELETYPE_STOREHOME) {
                if (mIvHomeStoreCategory.getBackground().getLevel() == 0) {
                    mIvHomeStoreCategory.getBackground().setLevel(1);
                    mRlytHomeStoreCenter.setVisibility(GONE);
                    mIvHomestoreMessage.getBackground().setLevel(1);
                    mTvStoreTitle.setVisibility(VISIBLE);//显示店铺名
                    mHomeStoreHeadSearch.setVisibility(VISIBLE);
                }
            } else if (mTitleType == TIELETYPE_TRADINGAREAHOME) {
                if (mIvScan.getBackground().getLevel() == 0) {
                    mIvScan.getBackground().setLevel(1);
                    mIvHomestoreMessage.getBackground().setLevel(1);
                }
            }
        }
    }

    /**
     * 黑化白化 切换headerView 外形
     */
    public void resetHeaderView() {
        if (!mIsTransparent) {
            mIsTransparent = true;
            mHeader.setBackgroundColor(0x01ffffff);
            mShadow.setVisibility(GONE);
            ((MainActivity) mContext).setStatusBarAlpha(0.34f);
            if (mTitleType == TIELETYPE_STOREHOME) {
                if (mIvHomeStoreCategory.getBackground().getLevel() == 1) {
                    mIvHomeStoreCategory.getBackground().setLevel(0);
                    mRlytHomeStoreCenter.setVisibility(VISIBLE);
                    mIvHomestoreMessage.getBackground().setLevel(0);
                    mTvStoreTitle.setVisibility(GONE);//隐藏店铺名
                    mHomeStoreHeadSearch.setVisibility(GONE);
                }
            } else if (mTitleType == TIELETYPE_TRADINGAREAHOME) {
                if (mIvScan.getBackground().getLevel() == 1) {
                    mIvScan.getBackground().setLevel(0);
                    mIvHomestoreMessage.getBackground().setLevel(0);
                    mRlytHomeStoreCenter.setVisibility(VISIBLE);
                    mHomeStoreHeadSearch.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 修改topBar透明度
     *
     * @param scrollY
     */
    public void invalidataTopBarAlpha(int direction,float scrollY) {
        if (null != mHeader.getBackground()) {
            mHeader.getBackground().setAlpha(Math.min(255, (int) (scrollY /2)));
        }
        //没变黑 并且 滑动位置 大于 滑动布局高度 需要切换状态
        if (direction == UP && scrollY >= 100) {
            changeHeaderView();
        } else if (direction == DOWN && scrollY < 100) {
            //没变白 并且 滑动位置 小于 滑动布局高度 需要切换状态
            resetHeaderView();
        }
    }



}
