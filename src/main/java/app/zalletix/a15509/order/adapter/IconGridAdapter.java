/*
 * Binds up to three image URLs to a grid of ImageViews and opens a QR dialog when one is tapped.
 * getView loads each URL into the cell's image, stores the URL as the view's tag and gives every
 * cell the same click listener. The listener reads the tag back and hands it to a single
 * ReimbursedDialog, which is created on the first tap and reused afterwards.
 */
package app.zalletix.a15509.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.zalletix.a15509.R;

import com.android.wsldy.widget.ReimbursedDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.util.ViewHolderUtil;
import com.utils.Logger;
import com.utils.StringUtils2;

public class IconGridAdapter extends BaseAdapter{

    private static final String TAG = "IconGridAdapter";
    private Context context;

    private String[] picInfoList;
    private LayoutInflater inflater;

    private ReimbursedDialog reimbursedDialog;


    public IconGridAdapter(Context context, String[] picInfoList) {
        this.context = context;
        Logger.log(TAG, "StickyGridAdapter:list.size" + picInfoList.length);
        inflater = LayoutInflater.from(context);
        this.picInfoList = picInfoList;
    }


    @Override
    public int getCount() {
        // A null array counts as empty, and longer arrays are capped, so with five URLs only
        // positions 0 to 2 are ever requested.
        int count = picInfoList != null ? picInfoList.length : 0;

        return (count <= 3 ? count : 3);
    }

    @Override
    public String getItem(int position) {
        return picInfoList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String pic = getItem(position);
        Logger.log(TAG, "getView:" + pic);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_icon_grid, parent, false);
        }
        ImageView iv = ViewHolderUtil.get(convertView, R.id.item_grida_image);
        // The tag carries the URL to the shared listener, which has no position of its own; it is
        // set again on every bind because cells are recycled.
        iv.setTag(pic);
        iv.setOnClickListener(listener);
        ImageLoader.getInstance().displayImage(pic, iv);
        return convertView;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String qrString = (String) view.getTag();
            if (!StringUtils2.isEmpty(qrString)) {
                if (reimbursedDialog == null) {
                    // The cast requires the adapter to be built with a BaseActivity context.
                    reimbursedDialog = new ReimbursedDialog((BaseActivity) context);
                }
                reimbursedDialog.setQRString(qrString)
                        .show();
            }
        }
    };
}
