/*
 * A title bar with a search box that switches between a searching state and a normal state. It
 * lists past keywords that LocalCacheManager keeps for each customer and each mSearchType.
 * Construction inflates the layout into this view, binds it and builds the history list, but
 * history is loaded only when setSearchType, a keyword submit or a clear runs. Focus changes on
 * the box and taps on the search icon drive setViewStatus. Submitting from the keyboard or tapping
 * a history row saves or reuses a keyword and passes it to the SearchCallBack set with
 * setSearchListener.
 */
package app.zalletix.a15509.widget.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.LocalCacheManager;
import com.utils.StringUtils2;
import com.u1city.module.widget.ClearEditText;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.ArrayList;

/**
 * 加入标题搜索功能
 */
public class SeachTitleView extends LinearLayout {

    /**
     * Values overlap: SEARCHTYPE_PRODUCT and SEARCHTYPE_PRODUCTDEFAULT are both 1, and
     * SEARCHTYPE_PRODUCTCATEGORY and SEARCHTYPE_STORE are both 2, so a check against one also
     * matches its twin.
     */
    public final static int SEARCHTYPE_PRODUCT = 1; //商品搜索
    public final static int SEARCHTYPE_PRODUCTCATEGORY = 2; //分组内搜索
    public final static int SEARCHTYPE_STORE = 2; //门店搜索
    public final static int SEARCHTYPE_STOREANDPRODUCT = 3; //门店+商品搜索
    public final static int SEARCHTYPE_PRODUCTDEFAULT = 1; //默认商品搜索

    /**
     * Only the value 2 changes the layout: it makes the bar show a title and a search icon instead
     * of the box when not searching.
     */
    private int mSearchProType = SEARCHTYPE_PRODUCTDEFAULT; //标题搜索类型


    private Context mContext;
    private SearchCallBack mCallBack;

    @BindView(R.id.mIvBack)
    ImageView mIvBack;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRlytBack)
    RelativeLayout mRlytBack;
    @BindView(R.id.mCetSearchKeyWord)
    ClearEditText mCetSearchKeyWord;
    @BindView(R.id.mTvCancelSearch)
    TextView mTvCancelSearch;
    @BindView(R.id.mLlytRightMenu)
    LinearLayout mLlytRightMenu;
    @BindView(R.id.mRlytMenu)
    RelativeLayout mRlytMenu;
    @BindView(R.id.mLlytSearchList)
    LinearLayout mLlytSearchList;
    @BindView(R.id.mRlytSearchIcon)
    RelativeLayout mRlytSearchIcon;
    @BindView(R.id.mLlytClearHistory)
    LinearLayout mLlytClearHistory;
    @BindView(R.id.mCetFocus)
    ClearEditText mCetFocus;
    @BindView(R.id.mRcvSearchList)
    RecyclerView mRcvSearchList;

    private RecycleBaseAdapter searchHistoryAdapter;

    /**
     * Key for storing and loading history, separate from mSearchProType; it stays 0 until
     * setSearchType is called.
     */
    private int mSearchType; //搜索类型

    public void setSearchType(int searchType) {
        this.mSearchType = searchType;
        // Reloading right away keeps the list in step with the new key.
        getSearchHistoryData();
    }

    /**
     * 设置标题搜索类型
     */
    public void setSearchProType(int searchType, String title) {
        this.mSearchProType = searchType;
        // Any value other than 2 changes no views here, but the stored value still steers
        // setViewStatus.
        switch (mSearchProType) {
            case SEARCHTYPE_PRODUCTCATEGORY:
                mCetSearchKeyWord.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                mRlytSearchIcon.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);
                break;
        }
    }

    public SeachTitleView(Context context) {
        super(context);
        this.mContext = context;
        iniView();
    }

    public SeachTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        iniView();
    }

    public SeachTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        iniView();
    }

    private void iniView() {
        // attachToRoot true adds the inflated children to this LinearLayout, and binding must
        // follow so the fields resolve against them.
        LayoutInflater.from(mContext).inflate(R.layout.title_searchview, this, true);
        ButterKnife.bind(this);
        mCetSearchKeyWord.setOnEditorActionListener(onEditorActionListener);

        mCetSearchKeyWord.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isHasFocus) {
                // Gaining focus opens the history list and the searching state, and losing focus
                // closes them. On loss, setViewStatus(2) has already called editFocusChange(false)
                // once before the call below repeats it.
                if (isHasFocus) {
                    mLlytSearchList.setVisibility(View.VISIBLE);
                    setViewStatus(1);
                } else {
                    mLlytSearchList.setVisibility(View.GONE);
                    setViewStatus(2);
                }

                if (mCallBack != null)
                    mCallBack.editFocusChange(isHasFocus);

            }
        });
        initSearchHistoryData();
        // Starts with the box focused, which through the listener above can put the bar in its
        // searching state.
        mCetSearchKeyWord.requestFocus();
    }

    /**
     * 初始化最近搜索数据
     */
    private void initSearchHistoryData() {
        searchHistoryAdapter = new RecycleBaseAdapter<SearchHistoryModel>(mContext, R.layout.item_search_history) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, SearchHistoryModel data) {
                final String searchText = data.getSearchText();
                holder.setText(R.id.tv_history, searchText);
                // Does nothing while no callback is set. Otherwise it fills the box, runs the
                // search, and hides the list and keyboard. It then moves focus to mCetFocus, so
                // the box loses focus and the bar returns to its normal state.
                holder.setOnClickListener(R.id.item_search_history_rl, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCallBack != null) {
                            mCetSearchKeyWord.setText(searchText);
                            mCallBack.search(searchText);
                            hideSearchHistory();
                            mCetFocus.requestFocus();
                        }
                    }
                });
            }
        };
        mRcvSearchList.setAdapter(searchHistoryAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcvSearchList.setLayoutManager(manager);
    }

    /**
     * 获取搜索历史记录
     */
    private void getSearchHistoryData() {
        // isInEditMode is true in the layout editor preview, where the cache is not read.
        if (this.isInEditMode()) return; //预览不展示

        // Rows are looked up for the current customer and the current mSearchType.
        ArrayList<SearchHistoryModel> list = LocalCacheManager.getInstance(mContext).getSearchHistory(AppSession.currentCustomerId(), mSearchType);
        searchHistoryAdapter.setData(list);

        // The clear-history row shows only when there is at least one entry.
        if (list.size() > 0)
            mLlytClearHistory.setVisibility(View.VISIBLE);
        else
            mLlytClearHistory.setVisibility(View.GONE);

    }

    /**
     * 设置搜索框提示文字
     */
    public void setHintText(String hintText) {
        mCetSearchKeyWord.setHint(hintText);
    }

    /**
     * 搜索监听
     */
    public void setSearchListener(SearchCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 隐藏搜索历史
     */
    private void hideSearchHistory() {
        mLlytSearchList.setVisibility(View.GONE);
        hideSoftInputFromWindow();
    }


    /**
     * 隐藏软键盘
     */
    private void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) mCetSearchKeyWord.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mCetSearchKeyWord.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 搜索回调
     */
    public interface SearchCallBack {
        void search(String text);

        void back();

        void editFocusChange(boolean isFocus);
    }

    /**
     * 获取搜索编辑控件
     */
    public ClearEditText getClearEditText() {
        return mCetSearchKeyWord;
    }

    /**
     * 设置页面状态：1 为搜索中（显示取消，隐藏返回和菜单），其他为非搜索状态（显示返回和菜单，隐藏搜索历史）
     */
    private void setViewStatus(int status) {
        if (status == 1) {
            mTvCancelSearch.setVisibility(View.VISIBLE);
            mRlytMenu.setVisibility(View.GONE);
            mRlytBack.setVisibility(View.GONE);

            // For category titles, the box replaces the title and search icon while searching; the
            // else branch swaps them back.
            if (mSearchProType == SEARCHTYPE_PRODUCTCATEGORY) {
                mRlytSearchIcon.setVisibility(View.GONE);
                mCetSearchKeyWord.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
            }
        } else {
            mTvCancelSearch.setVisibility(View.GONE);
            mRlytBack.setVisibility(View.VISIBLE);
            mRlytMenu.setVisibility(View.VISIBLE);

            /**
             * 标题搜索
             */
            if (mSearchProType == SEARCHTYPE_PRODUCTCATEGORY) {
                mRlytSearchIcon.setVisibility(View.VISIBLE);
                mCetSearchKeyWord.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
            }

            // The normal state always hides the list and keyboard and reports loss of focus.
            hideSearchHistory();
            if (mCallBack != null)
                mCallBack.editFocusChange(false);

        }
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int keycode, KeyEvent event) {
            // Accepts the Send action when there is no key event, or an Enter key only on its down
            // event. For example, a hardware Enter gives a down and an up, and only the down runs
            // a search.
            if ((keycode == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {

                // Keeps focus on the box, so submitting does not move the bar to its normal state.
                mCetSearchKeyWord.setFocusable(true);
                mCetSearchKeyWord.requestFocus();

                if (!StringUtils2.isEmpty(mCetSearchKeyWord.getText().toString())) { //保存搜索关键字
                    // The keyword is stored trimmed, while the text sent to search below is not
                    // trimmed.
                    LocalCacheManager.getInstance(mContext).addSearchHistory(mCetSearchKeyWord.getText().toString().trim(), AppSession.currentCustomerId(), mSearchType);
                    // Reloads the list so the new entry and the clear row appear.
                    getSearchHistoryData(); //刷新搜索列表
                }

                String searchText = mCetSearchKeyWord.getText().toString();
                // Without a callback, the keyword is still saved, but no search runs and the list
                // stays open.
                if (mCallBack != null) {
                    mCallBack.search(searchText);
                    hideSearchHistory();
                }
                // Consumed, so the box sends no Enter key of its own, which would search again.
                return true;
            }
            return false;
        }
    };

    @OnClick({R.id.mRlytBack, R.id.mLlytClearHistory, R.id.mRlytSearchIcon, R.id.mTvCancelSearch})
    public void onClick(View view) {
        // Back and Cancel both only call back() and change no views here.
        switch (view.getId()) {
            case R.id.mRlytBack:
                if (mCallBack != null)
                    mCallBack.back();
                break;
            case R.id.mTvCancelSearch:
                if (mCallBack != null)
                    mCallBack.back();
                break;
            case R.id.mLlytClearHistory: //清除搜索历史
                // Deletes this customer's entries of the current type, then reloads, which hides
                // the clear row, and closes the list and keyboard.
                LocalCacheManager.getInstance(mContext).deleteSearchHistory(AppSession.currentCustomerId(), mSearchType);
                getSearchHistoryData();
                hideSearchHistory();
                break;
            case R.id.mRlytSearchIcon:
                mLlytSearchList.setVisibility(View.VISIBLE);
                if (mCallBack != null)
                    mCallBack.editFocusChange(true);

                // setViewStatus(1) runs before requestFocus because in category mode the box is
                // GONE until then, and a hidden view cannot take focus.
                setViewStatus(1);
                //打开软键盘
                mCetSearchKeyWord.requestFocus();
                InputMethodManager imm = (InputMethodManager)mCetSearchKeyWord.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // With show flags 0 and HIDE_NOT_ALWAYS as the hide flags, this toggles the
                // keyboard, showing it when closed.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }
}
