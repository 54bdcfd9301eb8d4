/*
 * A centered dialog, as wide as the display, for entering a courier company, a tracking number and
 * an optional remark; its buttons hand control back to the caller through three listener
 * interfaces. The constructor sizes the window and then calls init(). initView binds the four
 * click targets and the three text fields. Callers register a listener with the matching setter
 * before its view can be clicked, since onClick calls the listeners without checks. setTitle and
 * getDatas switch which layout sections are visible and return the dialog for chaining.
 */
package com.android.wsldy.widget;

import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.base.BaseDialog;
import com.u1city.module.base.BaseActivity;
import com.utils.Logger;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

/**
 * 输入凭证号的对话框
 */
public class RegisteredVoucherDialog extends BaseDialog {

	/**
	 * Each listener is called from onClick with no null check, so the one for a clicked view must
	 * be set first.
	 */
	private OnRegistVoucherDialogClick mListener;
    private ReimbursedDialogClick mClick;
	private EditText expressageEt;//快递公司
	private EditText numbersEt;//快递单号
	private EditText remarkEt;//备注
	/**
	 * Receives the trimmed form values only after both required fields pass the checks in setData.
	 */
	private ReimbursedGoodsDetailsDialogClick mData;
	
	public RegisteredVoucherDialog(BaseActivity activity) {
		super(activity, R.layout.dialog_regist_vouchers,app.commonmodule.R.style.dialog_common);
		getWindow().setGravity(Gravity.CENTER);
		final Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Width takes the full default display width, e.g. 1080 px on a 1080-pixel-wide screen;
		// the height is left as the window already had it.
		lp.width = display.getWidth(); 
		getWindow().setAttributes(lp);
		init();
	}

	@Override
	public void initView() {
		super.initView();
		
		((View)findViewById(R.id.img_regist_vouchers)).setOnClickListener(this);
		((View)findViewById(R.id.btn_ok)).setOnClickListener(this);
		((View)findViewById(R.id.btn_cancel)).setOnClickListener(this);
		((View)findViewById(R.id.save_data_tv)).setOnClickListener(this);
		
		expressageEt = ((EditText)findViewById(R.id.et_expressage));
		numbersEt = ((EditText)findViewById(R.id.et_numbers));
        remarkEt = ((EditText)findViewById(R.id.et_real_remark));

	}
	
	@Override
	public void setListener() {
		super.setListener();

	}

	@Override
	public void onClick(View v) {
		// btn_ok only dismisses; btn_cancel does not dismiss here and leaves that to the
		// ReimbursedDialogClick receiver, which is handed this dialog.
		switch (v.getId()) {
		case R.id.btn_ok:
			dismiss();
			break;
		case R.id.btn_cancel:
              mClick.determine(this);
			break;
		case R.id.img_regist_vouchers://登记凭证点击事件
			mListener.toVouchers(this);
			break;
          case R.id.save_data_tv://保存数据
              setData();
              break;
		default:
			break;
		}
	}

    /**
     * Values are trimmed, so whitespace-only input counts as empty. The company is checked before
     * the number, so with both blank only the company prompt shows. The remark may be empty.
     * Example: company "ABC" and number "  " give the tracking-number toast, and mData is not
     * called.
     */
    private void setData() {
        final String expressageet = expressageEt.getText().toString().trim();
        final String numbersetr = numbersEt.getText().toString().trim();
        final String remarket = remarkEt.getText().toString().trim();
        Logger.e("RegisteredVoucherDialog","---expressage---"+expressageet);
        if (StringUtils2.isEmpty(expressageet)){
            ToastUtils.show(getContext(), "请填写快递公司名称！");
        } else if (StringUtils2.isEmpty(numbersetr)){
            ToastUtils.show(getContext(), "请填写快递单号！");
        }else {
            mData.data(this,expressageet,numbersetr,remarket);
        }
    }

    public void setOnVoucherDialogListener(OnRegistVoucherDialogClick l) {
		mListener = l;
	}
    public void setOnReimbursedDialogListener(ReimbursedDialogClick l) {
        mClick = l;
    }
    public void setOnReimbursedGoodsDetailsDialogListener(ReimbursedGoodsDetailsDialogClick l) {
        mData = l;
    }

	public interface OnRegistVoucherDialogClick {
		void toVouchers(RegisteredVoucherDialog dialog);
	}
    public interface ReimbursedDialogClick {
        void determine(RegisteredVoucherDialog dialog);
    }
    public interface ReimbursedGoodsDetailsDialogClick {
        void data(RegisteredVoucherDialog dialog,String expressageet,String numbersetr,String remarket);
    }

	/**
	 * Hides the voucher image and reveals the reimbursed-goods section before setting the title
	 * text; returns this so calls can be chained after construction.
	 */
	public RegisteredVoucherDialog setTitle(String info) {
		findViewById(R.id.img_regist_vouchers).setVisibility(View.GONE);
        findViewById(R.id.reimbursed_goods_rl).setVisibility(View.VISIBLE);

        TextView textView = (TextView) findViewById(R.id.tv_title);
		textView.setText(info);
		return this;
	}
    /**
     * Reads no input: it only hides the voucher image and reveals the datas_ll block, returning
     * this for chaining.
     */
    public RegisteredVoucherDialog getDatas() {
		findViewById(R.id.img_regist_vouchers).setVisibility(View.GONE);
        findViewById(R.id.datas_ll).setVisibility(View.VISIBLE);
		return this;
	}

}
