/*
 * Binds each PraiseModel in the list to a row that shows only that customer's avatar, loaded
 * through the shared ImageLoader singleton with one set of display options. A row is inflated only
 * when the list passes no convertView, and the image view is looked up through ViewHolderUtil on
 * every bind.
 */
package app.zalletix.a15509.guider.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.guider.model.PraiseModel;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;
import com.utils.ImageOptionsFactory;

import java.util.List;

/**
 * Avatars of the customers who liked a guider's dynamic.
 */
public class DynamicDetailPraiseAdapter extends U1CityAdapter<PraiseModel> {

    /**
     * Built once per adapter from the default customer drawable, and shared by every row's image
     * load.
     */
    private DisplayImageOptions options = ImageOptionsFactory.createOptions(R.drawable.img_default_customer);

    public DynamicDetailPraiseAdapter(Context context, List<PraiseModel> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PraiseModel model = getItem(position);
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout params are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_dynamic_detail_praise, null);
        }
        ImageView logoIv = ViewHolderUtil.get(convertView, R.id.item_dynamic_praise_logo_iv);
        // Runs on every bind, reused rows included, so a recycled row is pointed at its own
        // model's avatar.
        ImageLoader.getInstance().displayImage(model.getPraiseLogo(), logoIv, options);
        return convertView;
    }
}
