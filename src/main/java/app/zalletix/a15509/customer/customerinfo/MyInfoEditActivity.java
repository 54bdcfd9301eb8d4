/*
 * Edits one item of the customer's profile, picked by the integer EditType extra: 111 and 222
 * share one text field, 333 shows a date picker and 444 a choice of two sexes. initView reads the
 * EditType and MyInfo extras, builds the title bar, and then viewChoose shows the matching section
 * filled with the current value. The save button checks the value, puts it in an Intent extra,
 * uses the edit type as the result code and closes the screen. Back closes without setting a
 * result. The chosen sex and birthday are held in fields and views that the save handler reads
 * later.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.module.widget.wheelview.DateOrCityChooseLdy;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.Calendar;

public class MyInfoEditActivity extends BaseActivity implements View.OnClickListener{

    /** 标题文本控件 */
    private TextView title;
    /** 标题"保存"按钮 */
    private TextView rightBtn;

    @BindView(R.id.ll_name_edit) LinearLayout llName;
    @BindView(R.id.ll_birth) LinearLayout llBirth;
    @BindView(R.id.ll_sex_edit) LinearLayout llSex;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.tv_birth) TextView tvBirth;
    @BindView(R.id.tv_real_birth) TextView tvRealBirth;
    @BindView(R.id.iv_name) ImageView ivName;
    @BindView(R.id.iv_male_choose) ImageView ivMale;
    @BindView(R.id.iv_female_choose) ImageView ivFemale;

    /** 个人信息类型 111~444 */
    private int editType;
    /** 个人信息 */
    private String myInfo;
    /**
     * Holds "男" or "女" once one is chosen, either by tapping or from a matching MyInfo value;
     * while it is empty, saving type 444 does nothing.
     */
    private String sex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除默认状态栏
        this.setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // The theme is set before super.onCreate, which receives the layout, so the theme applies
        // when that layout is used.
        super.onCreate(savedInstanceState, R.layout.activity_my_info_edit, 0);
        // Binding must follow super.onCreate, because the @BindView fields are looked up in the
        // layout set there.
        ButterKnife.bind(this);

        initView();
    }

    public void initView(){
        Intent intent = getIntent();
        editType = intent.getIntExtra("EditType", 0);
        myInfo = intent.getStringExtra("MyInfo");
        // initTitle must run before viewChoose, because viewChoose writes to the title field that
        // initTitle assigns.
        initTitle();
        viewChoose();

        // 限制昵称最多输入15个字
        etName.addTextChangedListener(new TextWatcher() {

            private int selectionStart = 0;
            private int selectionEnd = 0;
            // The nickname and name field both use this limit of 15 characters.
            private int maxLength = 15;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is the number of characters over the limit. It is zero or negative while
                // the text fits and is used only once the length passes 15.
                int num = s.length() - maxLength;
                selectionStart = etName.getSelectionStart();
                selectionEnd = etName.getSelectionEnd();
                if(s.length() > maxLength){
                    ToastUtils.show(MyInfoEditActivity.this, "昵称字数已满");
                    int tempSelection = selectionStart;
                    // Drops the excess characters just before the cursor. Example: 16 characters with the
                    // cursor at 16 deletes index 15, and the cursor goes back to 16 - 1 = 15.
                    s.delete(selectionStart - num, selectionEnd);
                    // setText calls this watcher again, but the text now has at most 15
                    // characters, so the branch does not repeat.
                    etName.setText(s);
                    // setText moves the cursor, so it is put back at the saved position minus the
                    // removed count. For example, 18 characters with the cursor at 10 delete
                    // indexes 7 to 9 and leave the cursor at 7.
                    etName.setSelection(tempSelection - num);
                }
            }
        });
    }

    /** 根据保存的类型确定页面风格 */
    private void viewChoose() {
        switch (editType){
            case 111 :   // 昵称
                llName.setVisibility(View.VISIBLE);
                llBirth.setVisibility(View.GONE);
                llSex.setVisibility(View.GONE);
                // The cursor is placed after the existing value so typing continues at the end.
                etName.setText(myInfo);
                etName.setSelection(etName.getText().length());

                // MyInfo must be non-null for types 111 and 222, since its length is read; the
                // clear icon appears only when there is text to clear.
                if (myInfo.length() > 0){
                    ivName.setVisibility(View.VISIBLE);
                }
                title.setText("昵称");
                showSoftInputFromWindow();
                break;

            case 222 :   // 姓名
                etName.setText(myInfo);
                etName.setSelection(etName.getText().length());

                llName.setVisibility(View.VISIBLE);
                llBirth.setVisibility(View.GONE);
                llSex.setVisibility(View.GONE);

                if(myInfo.length() > 0){
                    ivName.setVisibility(View.VISIBLE);
                }
                title.setText("姓名");

                showSoftInputFromWindow();
                break;

            case 333:    // 生日
                // tvRealBirth holds the date that the save handler sends back, so it starts with
                // the current value.
                tvRealBirth.setText(myInfo);
                tvBirth.setText("生日");
                llName.setVisibility(View.GONE);
                llBirth.setVisibility(View.VISIBLE);
                llSex.setVisibility(View.GONE);
                title.setText("生日");

                // For this type the picker opens at once instead of waiting for a tap on the
                // birthday row.
                showBirthdayDialog();
                break;

            case 444:     // 性别
                // Only the exact strings "男" and "女" preselect a choice; any other value leaves
                // sex empty and neither mark visible.
                if(!StringUtils2.isEmpty(myInfo)) {
                    if("男".equals(myInfo)){
                        sex = "男";
                        ivMale.setVisibility(View.VISIBLE);
                    }else if("女".equals(myInfo)){
                        sex = "女";
                        ivFemale.setVisibility(View.VISIBLE);
                    }
                }
                llSex.setVisibility(View.VISIBLE);
                llBirth.setVisibility(View.GONE);
                llName.setVisibility(View.GONE);
                break;
        }
    }

    private void initTitle() {
        title = (TextView)findViewById(R.id.tv_title);
        title.setText("个人资料");
        title.setTextSize(20);
        ImageButton backBtn = (ImageButton)findViewById(R.id.ibt_back);
        backBtn.setOnClickListener(this);
        rightBtn = (TextView)findViewById(R.id.tv_rightBtn);
        rightBtn.setText("保存");
        rightBtn.setTextSize(16);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
    }

    private void showSoftInputFromWindow() {
        // The post runs on the UI thread after 500 ms. toggleSoftInput shows the keyboard if it is
        // hidden and hides it if it is shown.
        tvBirth.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) tvBirth.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 500);
    }

    private void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) tvBirth.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the window token of tvBirth, before the screen closes or
        // the result is returned.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(tvBirth.getApplicationWindowToken(),0);
            imm.showSoftInput(tvBirth,0);

        }
    }

    /** 生日时间选择 */
    private void showBirthdayDialog() {
        // The picker is built again on each call, so each opening starts from the current myInfo.
        final DateOrCityChooseLdy dateOrCityChooseLdy = new DateOrCityChooseLdy(this ,R.style.FullScreenDialog, true);
        if(StringUtils2.isEmpty(myInfo)){
            // With no stored birthday, the picker starts at today. Calendar.MONTH counts from 0,
            // so January gives 0 + 1 = 1.
            Calendar calendar = Calendar.getInstance();
            dateOrCityChooseLdy.setYear(calendar.get(Calendar.YEAR));
            dateOrCityChooseLdy.setMonth(calendar.get(Calendar.MONTH) + 1);
            dateOrCityChooseLdy.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        }else {
            // The stored value must have three "-"-separated numeric parts. For example,
            // "1990-05-20" gives year 1990, month 5 and day 20.
            String birth[] = myInfo.split("-");
            dateOrCityChooseLdy.setYear(Integer.valueOf(birth[0]));
            dateOrCityChooseLdy.setMonth(Integer.valueOf(birth[1]));
            dateOrCityChooseLdy.setDay(Integer.valueOf(birth[2]));
        }
        dateOrCityChooseLdy.setDateOrCityChooseListener(new DateOrCityChooseLdy.DateOrCityChooseListener() {
            @Override
            public void onCancel(DateOrCityChooseLdy dateChooseDialog) {
                dateChooseDialog.dismiss();
            }

            @Override
            public void onConfirm(String date, DateOrCityChooseLdy dateChooseDialog) {
                // The chosen date goes into tvRealBirth, which the save reads, and into myInfo, so
                // opening the picker again starts at this date.
                String birthStr = date;
                tvRealBirth.setText(birthStr);
                myInfo = birthStr;
                dateChooseDialog.dismiss();
            }
        });

        // The dialog window is changed before show(): it is pinned to the bottom, has no decor
        // padding, fills the screen width and is as tall as its content.
        Window window = dateOrCityChooseLdy.getWindow();
        window.setWindowAnimations(R.style.PopupAnimation);
        window.setGravity(Gravity.BOTTOM);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dateOrCityChooseLdy.show();
    }

    /**
     * ButterKnife routes clicks on the listed ids here, and initTitle also sets this class as the
     * listener for the back and save buttons.
     */
    @OnClick({R.id.ibt_back, R.id.tv_rightBtn,
            R.id.iv_name, R.id.rtlt_male, R.id.rtlt_female, R.id.rtlt_birth})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibt_back:
                hideSoftInputFromWindow();
                finish();
                break;

            case R.id.tv_rightBtn:
                hideSoftInputFromWindow();
                Intent intent = new Intent();
                switch (editType){
                    case 111:   // 昵称
                        // The trimmed text must be non-empty and pass isChineseOrAlphanumeric.
                        // When either check fails, a toast is shown and the screen stays open.
                        if (StringUtils2.isEmpty(etName.getText().toString().trim())) {
                            ToastUtils.show(this, "请输入昵称");
                        }else if (!StringUtils2.isChineseOrAlphanumeric(etName.getText().toString().trim())){
                            ToastUtils.showMessage(this, "昵称仅支持中文、数字、大小写字母");
                        }else{
                            intent.putExtra("name",etName.getText().toString().trim());
                            setResult(editType,intent);//result为返回码
                            finishAnimation();
                        }
                        break;

                    case 222 :   // 姓名
                        if (StringUtils2.isEmpty(etName.getText().toString().trim())) {
                            ToastUtils.show(this, "请输入姓名");
                        }else if (!StringUtils2.isChineseOrAlphanumeric(etName.getText().toString().trim())){
                            ToastUtils.showMessage(this, "姓名仅支持中文、数字、大小写字母");
                        }else{
                            intent.putExtra("realname",etName.getText().toString().trim());
                            setResult(editType,intent);//result为返回码
                            finishAnimation();
                        }
                        break;

                    case 333:   // 生日
                        // With no birthday chosen, saving does nothing and gives no message.
                        if(!StringUtils2.isEmpty(tvRealBirth.getText().toString().trim())) {
                            intent.putExtra("birth",tvRealBirth.getText().toString().trim());
                            setResult(editType,intent);//result为返回码
                            finishAnimation();
                        }
                        break;

                    case 444:   // 性别
                        if (!StringUtils2.isEmpty(sex)){
                            intent.putExtra("sex", sex);
                            setResult(editType,intent);
                            finishAnimation();
                        }
                        break;
                }

                break;

            case R.id.iv_name:
                // Clearing the text also hides the clear icon, which viewChoose shows only for a
                // non-empty value.
                etName.setText("");
                ivName.setVisibility(View.GONE);
                break;

            case R.id.rtlt_male:
                // Showing one mark and hiding the other makes the two rows behave as a single
                // choice; the choice is kept in sex for the save.
                ivFemale.setVisibility(View.GONE);
                ivMale.setVisibility(View.VISIBLE);
                sex = "男";
                break;

            case R.id.rtlt_female:
                ivFemale.setVisibility(View.VISIBLE);
                ivMale.setVisibility(View.GONE);
                sex = "女";
                break;

            case R.id.rtlt_birth:
                showBirthdayDialog();
                break;
        }
    }
}
