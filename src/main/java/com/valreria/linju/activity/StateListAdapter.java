/*
 * Builds one row for each entry in GzMyStateActivity's stateList and attaches its click handlers.
 * getView picks a layout from the entry's type: "3" uses the sale layout with a price, "2" the
 * activity layout with a days-left line, and any other value the plain layout. Every row gets its
 * own listeners for the whole row, the like area and each picture. All three listener families
 * lead to the same detail screen, picture viewer and MyStateThumbUpTask. The adapter keeps no list
 * itself and reads stateList on each call.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.GoodsOrder;
import com.valreria.linju.main.ImageLoader;
import com.valreria.linju.util.StringUtil;

import java.util.List;

/**
 * 列表 - 单个运营状态信息。
 */
class StateListAdapter extends BaseAdapter {

    /**
     * Package-visible so the listeners created here can reach the activity through
     * adapter.activity to start screens and tasks.
     */
    final GzMyStateActivity activity;

    /**
     * 构造列表适配器。
     * @param activity 指定当前 Activity 实例。
     */
    StateListAdapter(GzMyStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.stateList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.stateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; each call inflates a new row. Image slots and listeners
        // from an earlier entry therefore cannot carry over, at the cost of one inflate per row.
        View view;
        GoodsOrder momentEntity = activity.stateList.get(position);
        // equals is called on the returned type, so a null type throws here.
        if (momentEntity.getType().equals("3")) {
            view = View.inflate(activity, R.layout.item_state_sale, null);
            ImageView icon = (ImageView) view.findViewById(R.id.item_state_iv_icon);
            TextView name = (TextView) view.findViewById(R.id.item_state_tv_name);
            TextView date = (TextView) view.findViewById(R.id.item_state_tv_date);
            TextView descr = (TextView) view.findViewById(R.id.item_state_tv_descr);
            TextView zno = (TextView) view.findViewById(R.id.item_state_tv_zno);
            TextView pno = (TextView) view.findViewById(R.id.item_state_tv_pno);
            TextView price = (TextView) view.findViewById(R.id.item_state_tv_price);
            LinearLayout likeLayout = (LinearLayout) view.findViewById(R.id.item_state_ll_zno);

            // There are only six image slots, so at most six URLs are shown; the loop below stops
            // at the end of this array.
            ImageView[] image = new ImageView[] {
                    (ImageView) view.findViewById(R.id.item_state_image0),
                    (ImageView) view.findViewById(R.id.item_state_image1),
                    (ImageView) view.findViewById(R.id.item_state_image2),
                    (ImageView) view.findViewById(R.id.item_state_image3),
                    (ImageView) view.findViewById(R.id.item_state_image4),
                    (ImageView) view.findViewById(R.id.item_state_image5)
            };

            // The poster's picture URL and the target icon view go to the shared ImageLoader
            // instance.
            ImageLoader.getInstance().display(momentEntity.getSUserPic(), icon);
            name.setText(momentEntity.getSUserName());
            // getCreateTime must be a numeric string; Long.valueOf throws on null or on any other
            // text.
            date.setText(StringUtil.formatDateTime(Long.valueOf(momentEntity.getCreateTime())));
            descr.setText(momentEntity.getContent());
            // This same zno view is handed to the like listener below, so a successful like
            // updates the number shown here.
            zno.setText(momentEntity.getZno());
            pno.setText(momentEntity.getPno());
            // The price string is followed by the rent_yuan string, with no formatting of the
            // number.
            price.setText(momentEntity.getPrice() + activity.getString(R.string.rent_yuan));

            // The position goes into the listeners so that later results can be tied back to this
            // entry's index in stateList.
            view.setOnClickListener(new SaleItemClickListener(this, momentEntity, position));
            likeLayout.setOnClickListener(new SaleThumbUpListener(this, momentEntity, position, zno));

            List<String> pictureUrls = momentEntity.getFirstUrlList();
            // With no pictures, the row returns early and the image slots keep the visibility the
            // layout gives them.
            if (pictureUrls == null || pictureUrls.size() == 0) {
                return view;
            }

            // Both bounds apply: seven URLs fill slots 0 to 5 and the seventh is skipped, while
            // two URLs fill only slots 0 and 1.
            for (int i = 0; i < pictureUrls.size() && i < image.length; i++) {
                image[i].setVisibility(View.VISIBLE);
                // The slot index stored as the tag is what the picture listener reads to open the
                // viewer at this picture.
                image[i].setTag(Integer.valueOf(i));
                ImageLoader.getInstance().display(pictureUrls.get(i), image[i]);
                image[i].setOnClickListener(new SalePictureClickListener(this, momentEntity));
            }
            return view;
        }

        // Reached only when the type is not "3", because that branch always returns.
        if (momentEntity.getType().equals("2")) {
            view = View.inflate(activity, R.layout.item_state_activity, null);
            ImageView icon = (ImageView) view.findViewById(R.id.item_state_iv_icon);
            TextView name = (TextView) view.findViewById(R.id.item_state_tv_name);
            TextView date = (TextView) view.findViewById(R.id.item_state_tv_date);
            TextView descr = (TextView) view.findViewById(R.id.item_state_tv_descr);
            TextView zno = (TextView) view.findViewById(R.id.item_state_tv_zno);
            TextView pno = (TextView) view.findViewById(R.id.item_state_tv_pno);
            LinearLayout likeLayout = (LinearLayout) view.findViewById(R.id.item_state_ll_zno);
            TextView deadline = (TextView) view.findViewById(R.id.item_state_tv_deadline);

            ImageView[] image = new ImageView[]{
                    (ImageView) view.findViewById(R.id.item_state_image0),
                    (ImageView) view.findViewById(R.id.item_state_image1),
                    (ImageView) view.findViewById(R.id.item_state_image2),
                    (ImageView) view.findViewById(R.id.item_state_image3),
                    (ImageView) view.findViewById(R.id.item_state_image4),
                    (ImageView) view.findViewById(R.id.item_state_image5)
            };

            ImageLoader.getInstance().display(momentEntity.getSUserPic(), icon);
            name.setText(momentEntity.getSUserName());
            date.setText(StringUtil.formatDateTime(Long.valueOf(momentEntity.getCreateTime())));
            descr.setText(momentEntity.getContent());
            zno.setText(momentEntity.getZno());
            pno.setText(momentEntity.getPno());
            // Days left are whole days from now to the deadline, truncated toward zero. For
            // example, a deadline 36 hours away gives 129600 seconds, which is 1 day.
            long now = System.currentTimeMillis();
            // The deadline is taken as milliseconds like currentTimeMillis, and a non-numeric
            // value makes Long.valueOf throw. A past deadline yields 0 or a negative count; ten
            // hours ago gives 0.
            long remainSeconds = (Long.valueOf(momentEntity.getDeadline()) - now) / 1000;
            int days = (int) (remainSeconds / 60 / 60 / 24);
            // The whole-day count fills the placeholder of the signup_deadline string.
            deadline.setText(activity.getString(R.string.signup_deadline, days));

            // Type "2" rows get the Activity listener family, which opens the same screens and
            // task as the Sale and Normal ones.
            view.setOnClickListener(new ActivityItemClickListener(this, momentEntity, position));
            likeLayout.setOnClickListener(new ActivityThumbUpListener(this, momentEntity, position, zno));

            List<String> pictureUrls = momentEntity.getFirstUrlList();
            if (pictureUrls == null || pictureUrls.size() == 0) {
                return view;
            }

            // At most six pictures are shown, one per slot; the tag set on each is the index the
            // picture listener reads back.
            for (int i = 0; i < pictureUrls.size() && i < image.length; i++) {
                image[i].setVisibility(View.VISIBLE);
                image[i].setTag(Integer.valueOf(i));
                ImageLoader.getInstance().display(pictureUrls.get(i), image[i]);
                image[i].setOnClickListener(new ActivityPictureClickListener(this, momentEntity));
            }
            return view;
        } else {
            // Every type value other than "3" and "2" lands here and gets the plain layout, with
            // neither price nor deadline.
            view = View.inflate(activity, R.layout.item_state, null);
            ImageView icon = (ImageView) view.findViewById(R.id.item_state_iv_icon);
            TextView name = (TextView) view.findViewById(R.id.item_state_tv_name);
            TextView date = (TextView) view.findViewById(R.id.item_state_tv_date);
            TextView descr = (TextView) view.findViewById(R.id.item_state_tv_descr);
            TextView zno = (TextView) view.findViewById(R.id.item_state_tv_zno);
            TextView pno = (TextView) view.findViewById(R.id.item_state_tv_pno);
            LinearLayout likeLayout = (LinearLayout) view.findViewById(R.id.item_state_ll_zno);

            ImageView[] image = new ImageView[]{
                    (ImageView) view.findViewById(R.id.item_state_image0),
                    (ImageView) view.findViewById(R.id.item_state_image1),
                    (ImageView) view.findViewById(R.id.item_state_image2),
                    (ImageView) view.findViewById(R.id.item_state_image3),
                    (ImageView) view.findViewById(R.id.item_state_image4),
                    (ImageView) view.findViewById(R.id.item_state_image5)
            };

            ImageLoader.getInstance().display(momentEntity.getSUserPic(), icon);
            name.setText(momentEntity.getSUserName());
            date.setText(StringUtil.formatDateTime(Long.valueOf(momentEntity.getCreateTime())));
            descr.setText(momentEntity.getContent());
            zno.setText(momentEntity.getZno());
            pno.setText(momentEntity.getPno());

            // Rows in this branch get the Normal listener family, built fresh for this entry and
            // position.
            view.setOnClickListener(new NormalItemClickListener(this, momentEntity, position));
            likeLayout.setOnClickListener(new NormalThumbUpListener(this, momentEntity, position, zno));

            List<String> pictureUrls = momentEntity.getFirstUrlList();
            // Rows without pictures return here, leaving the six slots untouched.
            if (pictureUrls == null || pictureUrls.size() == 0) {
                return view;
            }

            // Fills slots in order up to six, stopping early when there are fewer URLs; each
            // slot's tag is its index for the viewer.
            for (int i = 0; i < pictureUrls.size() && i < image.length; i++) {
                image[i].setVisibility(View.VISIBLE);
                image[i].setTag(Integer.valueOf(i));
                ImageLoader.getInstance().display(pictureUrls.get(i), image[i]);
                image[i].setOnClickListener(new NormalPictureClickListener(this, momentEntity));
            }
            return view;
        }
    }

}
