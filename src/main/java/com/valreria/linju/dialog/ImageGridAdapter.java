/*
 * Renders a grid of ModuleItem entries in one of two styles chosen by viewMode. Mode 0 shows an
 * icon and a title through a reused holder. Mode 1 shows the item's drawable as a cell background
 * sized to the screen, and when a cell is first inflated it derives the cell size, and the height
 * of the optional header view, from the image dimensions.
 */
package com.valreria.linju.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.ModuleItem;
import com.valreria.linju.util.ScreenUtil;
import com.valreria.linju.util.StringUtil;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	/**
	 * 0 gives icon-and-title cells and 1 gives full-image cells; any other value returns the given
	 * view unchanged.
	 */
	private int viewMode;
	private Context context;
	private List<ModuleItem> items;

	/**
	 * Optional view that mode 1 resizes to span two rows of cells.
	 */
	private View headerView = null;

	public ImageGridAdapter(Context context, int viewMode, List<ModuleItem> items) {
		this.context = context;
		this.viewMode = viewMode;
		this.items = items;
	}

	public ImageGridAdapter(Context context, int viewMode, List<ModuleItem> items,
			View headerView) {
		this.context = context;
		this.viewMode = viewMode;
		this.items = items;
		this.headerView = headerView;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ImageGridViewHolder holder;
		switch (viewMode) {
		case 0:
			if (view == null) {
				holder = new ImageGridViewHolder(this);
				view = View.inflate(context, R.layout.item_grid_f1, null);
				holder.icon = (ImageView) view.findViewById(R.id.item_grid_iv);
				holder.title = (TextView) view.findViewById(R.id.item_grid_tv);
				view.setTag(holder);
			} else {
				holder = (ImageGridViewHolder) view.getTag();
			}
			holder.icon.setImageResource(StringUtil
					.getDrawableId(items.get(position).getPic(),
							R.drawable.baiban));
			holder.title.setText(items.get(position).getName());
			break;
		case 1:
			// Sizing runs only on inflation, so a recycled cell keeps the size computed from the
			// item it was first inflated for.
			if (view == null) {
				view = View.inflate(context, R.layout.item_grid_f2, null);

				LinearLayout layout = (LinearLayout) view
						.findViewById(R.id.item_grid_f2_ll);

				// calc item size
				int drawableId = StringUtil.getDrawableId(items
						.get(position).getPic(), 0);

				// Decoding fills outWidth and outHeight, which give the image aspect ratio used
				// below.
				BitmapFactory.Options options = new BitmapFactory.Options();
				BitmapFactory.decodeResource(context.getResources(),
						drawableId, options);

				float width = options.outWidth;
				float height = options.outHeight;
				float screenWidth = ScreenUtil.getScreenWidth();

				float gridSpace = context.getResources().getDimensionPixelSize(
						R.dimen.item_padding);

				float horSplitLine = context.getResources()
						.getDimensionPixelSize(R.dimen.divider_line);

				// Two cells share each row, with three gaps and four divider widths across. Screen
				// 1080, gap 20 and divider 2 give (1080 - 60 - 8) / 2 = 506, and a 400x300 image
				// then gets height 300 * 506 / 400 = 379.5, truncated to 379.
				float firstImageWidth = (screenWidth - 3 * gridSpace - 4 * horSplitLine) / 2;
				float firstImageHeight = height * firstImageWidth / width;

				layout.setLayoutParams(new LinearLayout.LayoutParams(
						(int) firstImageWidth, (int) firstImageHeight));

				if (headerView != null) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							(int) (firstImageHeight * 2 + 3 * gridSpace + 4 * horSplitLine));
					headerView.setLayoutParams(layoutParams);
				}
			}
			view.findViewById(R.id.item_grid_f2_ll).setBackgroundResource(StringUtil.getDrawableId(
					items.get(position).getPic(), 0));
			break;

		default:
			break;
		}
		return view;
	}
}
