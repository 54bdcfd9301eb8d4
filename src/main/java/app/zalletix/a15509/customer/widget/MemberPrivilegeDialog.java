/*
 * Shows a closeable dialog listing a member level's privileges. The constructor installs the
 * content layout, looks up the name, level and list views inside it and attaches one
 * PrivilegeDetailAdapter; setAllPrivilegeModel then stores a model and pushes its name, level and
 * privilege array into those views. Each row numbers a privilege, highlights its discount when
 * present, shows or hides its summary and fills a nested list with its detail strings.
 */
package app.zalletix.a15509.customer.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.model.CurrentPrivilegeModel;

import com.android.wsldy.adapter.SimpleTextViewAdapter;
import com.android.wsldy.model.AllPrivilegeModel;
import com.android.wsldy.widget.SimpleCloseableDialog;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;
import com.u1city.module.widget.ExactlyListView;
import com.utils.StringUtils2;

import java.util.Arrays;

public class MemberPrivilegeDialog extends SimpleCloseableDialog {
    private TextView privilegeNameTv, levelNumTv;
    private ListView privilegeLv;

    private AllPrivilegeModel allPrivilegeModel;
    private PrivilegeDetailAdapter privilegeDetailAdapter;

    public MemberPrivilegeDialog(Activity context) {
        // setContent has to run before the lookups below, since the views are found inside the
        // content group it fills.
        super(context);
        this.setContent(R.layout.dialog_content_member_privilege);
        privilegeNameTv = (TextView) getContentGroup().findViewById(R.id.dialog_content_member_privilege_name_tv);
        levelNumTv = (TextView) getContentGroup().findViewById(R.id.dialog_content_member_privilege_level_tv);
        privilegeLv = (ListView) getContentGroup().findViewById(R.id.dialog_content_member_privilege_lv);
        // Created once per dialog; later calls to setAllPrivilegeModel only replace its models.
        privilegeDetailAdapter = new PrivilegeDetailAdapter(context);
        privilegeLv.setAdapter(privilegeDetailAdapter);
    }

    public void setAllPrivilegeModel(AllPrivilegeModel allPrivilegeModel) {
        this.allPrivilegeModel = allPrivilegeModel;
        setDataToView();
    }

    /**
     * Does nothing for a null model, and keeps the adapter's previous rows when the privilege
     * array is null. Level 3, for example, shows as Lv3.
     */
    private void setDataToView() {
        if (null != allPrivilegeModel) {
            StringUtils2.setText(privilegeNameTv, allPrivilegeModel.getPrivilegeVIPLevelName());
            levelNumTv.setText("Lv" + allPrivilegeModel.getPrivilegeVIPLevel());
            CurrentPrivilegeModel[] array = allPrivilegeModel.getPrivilegeList();
            if (array != null) {
                privilegeDetailAdapter.setModels(Arrays.asList(array));
            }
        }
    }

    private class PrivilegeDetailAdapter extends U1CityAdapter<CurrentPrivilegeModel> {

        public PrivilegeDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CurrentPrivilegeModel model = getItem(position);
            if (null == convertView) {
                convertView = LayoutInflater.from(MemberPrivilegeDialog.this.context).inflate(R.layout.item_member_privilege, null);
            }
            TextView titleTv = ViewHolderUtil.get(convertView, R.id.item_member_privilege_title_tv);
            TextView summaryTv = ViewHolderUtil.get(convertView, R.id.item_member_privilege_summary_tv);
            ExactlyListView contentElv = ViewHolderUtil.get(convertView, R.id.item_member_privilege_content_elv);

            // Builds the title from the 1-based position. With position 0, title Gold and discount
            // 9.5, temp becomes 1.Gold：, so start is 7; after the discount end is 10, and
            // 1.Gold：9.5折 is colored only over 9.5, leaving the trailing 折 plain.
            String temp = (position + 1) + ".";
            if (!StringUtils2.isEmpty(model.getDiscount())) {
                temp += model.getTitle() + "：";
                // highlight the discount value
                int start = temp.length();
                temp += model.getDiscount();
                int end = temp.length();
                titleTv.setText(StringUtils2.getColoredText(temp + "折", "#F25D56", start, end));
            } else {
                temp += model.getTitle();
                StringUtils2.setText(titleTv, temp);
            }

            // The summary is hidden only when the title contains 生日特权 and the summary is
            // non-empty; every other row shows it, even when it is empty.
            if (model.getTitle().indexOf("生日特权") != -1 && !StringUtils2.isEmpty(model.getSummary())) {
                summaryTv.setVisibility(View.GONE);
            } else {
                summaryTv.setVisibility(View.VISIBLE);
                summaryTv.setText(model.getSummary());
            }
            String[] privilegeDetailList = model.getPrivilegeDetailList();
            if (null != privilegeDetailList && privilegeDetailList.length > 0) {
                contentElv.setVisibility(View.VISIBLE);
                // Row views are recycled, so the nested adapter is made only the first time a view
                // is used and its models are replaced afterwards, which keeps a reused row from
                // showing another privilege's details; the cast relies on that first adapter being
                // a U1CityAdapter of strings.
                if (null == contentElv.getAdapter()) {
                    SimpleTextViewAdapter simpleTextViewAdapter = new SimpleTextViewAdapter(MemberPrivilegeDialog.this.context, Arrays.asList(privilegeDetailList));
                    simpleTextViewAdapter.setTextColor("#999999");
                    contentElv.setAdapter(simpleTextViewAdapter);
                } else {
                    U1CityAdapter<String> stringU1CityAdapter = (U1CityAdapter<String>) contentElv.getAdapter();
                    stringU1CityAdapter.setModels(Arrays.asList(privilegeDetailList));
                }
            } else {
                // Hidden for a null or empty detail array, which also hides any detail list a
                // recycled row was showing.
                contentElv.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
