/*
 * Shows a pull-to-refresh list of neighbor posts filtered by a type chosen from a dropdown under
 * the title, and lets the user start a new post of a chosen type. The title text holds the current
 * type name, and typeToCode and codeToType map the five display names to and from the codes "-1"
 * to "3". initViews must run before restoreTypeFromIntent and loadStates, because both use the
 * title and loading views it looks up. Helper classes in this package (the dropdown, its dismiss
 * listener, the dialog item listener and the load tasks) receive this fragment and use its
 * package-private fields directly.
 */
package com.valreria.linju.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valreria.linju.R;
import com.valreria.linju.activity.GzAddStateActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.data.UserPrefs;
import com.valreria.linju.main.GzApplication;
import com.valreria.linju.model.GoodsOrder;
import com.valreria.linju.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

public class NeighborFragment extends Fragment implements View.OnClickListener, IXListViewListener {
    private View rootView = null;
    XListView listView;
    StateAdapter adapter = null;
    /**
     * Posts shown by the adapter; checkLatestState compares the id of the entry at index 0 with
     * the last seen state id.
     */
    List<GoodsOrder> stateList = new ArrayList<>();
    ImageView arrowImage;
    /**
     * Stays null until initViews, which is why isDropdownShowing and dismissDropdown check for
     * null.
     */
    private TypeDropdownWindow dropdownWindow = null;
    TextView titleText;
    private LinearLayout titleLayout;
    private LinearLayout loadingLayout;
    AlertDialog typeDialog;
    /**
     * Filled in initViews in the order state, notify, fun, activity, sales, which matches the
     * codes "-1", "0", "1", "2", "3".
     */
    List<String> typeNames = new ArrayList<>();

    /**
     * Matches the name against the string resources, for example the neighbor_fun name gives "1";
     * a null, empty or unknown name falls back to "-1", the same code as the neighbor_state name.
     * Needs an attached activity.
     */
    final String typeToCode(String type) {
        if (null == type || type.length() == 0) {
            return "-1";
        }
        else if (getActivity().getString(R.string.neighbor_state).equals(type)) {
            return "-1";
        }
        else if (getActivity().getString(R.string.neighbor_notify).equals(type)) {
            return "0";
        }
        else if (getActivity().getString(R.string.neighbor_fun).equals(type)) {
            return "1";
        }
        else if (getActivity().getString(R.string.neighbor_activity).equals(type)) {
            return "2";
        }
        else if (getActivity().getString(R.string.neighbor_sales).equals(type)) {
            return "3";
        }
        return "-1";
    }

    /**
     * For a null or empty code it uses the application context, so only that branch works without
     * an attached activity; an unknown code such as "7" gives the neighbor_state name.
     */
    private String codeToType(String code) {
        if (null == code || code.length() == 0) {
            return GzApplication.getAppContext().getString(R.string.neighbor_state);
        }
        else if ("-1".equals(code)) {
            return getActivity().getString(R.string.neighbor_state);
        }
        else if ("0".equals(code)) {
            return getActivity().getString(R.string.neighbor_notify);
        }
        else if ("1".equals(code)) {
            return getActivity().getString(R.string.neighbor_fun);
        }
        else if ("2".equals(code)) {
            return getActivity().getString(R.string.neighbor_activity);
        }
        else if ("3".equals(code)) {
            return getActivity().getString(R.string.neighbor_sales);
        }
        return getActivity().getString(R.string.neighbor_state);
    }

    final void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Applies a "crntType" type name passed in the host intent. The extra is removed only once it
     * has changed the title, so it is applied just once. It returns true only then, telling the
     * caller to reload; a name equal to the current title leaves the extra in place.
     */
    private boolean restoreTypeFromIntent() {
        boolean needReloadState = false;
        Intent intent = getActivity().getIntent();
        String typeName = intent.getStringExtra("crntType");
        if (typeName != null && typeName.length() != 0) {
            if (!typeName.equals(titleText.getText().toString())) {
                titleText.setText(typeName);
                intent.removeExtra("crntType");
                needReloadState = true;
            }
        }
        return needReloadState;
    }

    private void loadStates() {
        showLoading();
        // Same task and arguments as onRefresh; the difference is that the loading layout is shown
        // first.
        new RefreshLoadTask(this, "0", "0", true).execute();
    }

    private void initViews() {
        // Must be filled before the dropdown and dialog are built, because both create their items
        // from this list only once, at construction.
        typeNames.add(getActivity().getString(R.string.neighbor_state));
        typeNames.add(getActivity().getString(R.string.neighbor_notify));
        typeNames.add(getActivity().getString(R.string.neighbor_fun));
        typeNames.add(getActivity().getString(R.string.neighbor_activity));
        typeNames.add(getActivity().getString(R.string.neighbor_sales));

        loadingLayout = (LinearLayout) rootView.findViewById(R.id.fg_neighbor_ll_loading);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.fg_neighbor_ll_title);
        titleLayout.setOnClickListener(this);
        titleText = (TextView) rootView.findViewById(R.id.fg_neighbor_tv_title);
        arrowImage = (ImageView) rootView.findViewById(R.id.fg_neighbor_iv_sanjiao);
        rootView.findViewById(R.id.fg_neighbor_add_state).setOnClickListener(this);
        rootView.findViewById(R.id.fg_neighbor_add_state_def).setOnClickListener(
                this);
        dropdownWindow = new TypeDropdownWindow(this, getActivity());
        dropdownWindow
                .setOnDismissListener(new NeighborDismissListener(this));
        buildTypeDialog();
        listView = (XListView) rootView.findViewById(R.id.fg_neighbor_listview);
        listView.setXListViewListener(this);
        adapter = new StateAdapter(this);
        listView.setAdapter(adapter);
    }

    private void buildTypeDialog() {
        LinearLayout parent = new LinearLayout(getActivity());
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setBackgroundResource(android.R.color.transparent);
        // Starts at index 1 so the neighbor_state name is not offered as a post type; with five
        // names the dialog has four items.
        for (int i = 1; i < typeNames.size(); i++) {
            View item = View.inflate(getActivity(),
                    R.layout.item_neighbor_select_type, null);

            // Hides the divider on the first item only.
            if (i == 1) {
                item.findViewById(R.id.item_neighbor_select_type_line).setVisibility(
                        View.GONE);
            }
            ((TextView) item.findViewById(R.id.item_neighbor_select_type_tv))
                    .setText(typeNames.get(i));
            // The index into typeNames, which TypeItemClickListener reads back to find the type
            // code.
            item.setTag(i);
            item.setOnClickListener(new TypeItemClickListener(this));
            parent.addView(item);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(parent);
        typeDialog = builder.create();
    }

    private void toggleDropdown() {
        if (dropdownWindow.isShowing()) {
            dropdownWindow.dismiss();
        }
        else {
            // The up arrow is set here; the dismiss path relies on NeighborDismissListener to set
            // the down arrow again.
            arrowImage.setImageResource(R.drawable.selector_sanjiao_shang);
            dropdownWindow.showAsDropDown(titleLayout);
        }
    }

    /**
     * If the first post's numeric id is above the stored check value, it stores that id and hides
     * the new-state flag on the host. For example, stored 120 and first id "125" stores 125; "118"
     * changes nothing. Any exception, such as an empty list, a non-numeric id or a host that is
     * not GzMainActivity, ends the method silently.
     */
    final void checkLatestState() {
        try {
            long stateId = Long.parseLong(stateList.get(0).getId());
            if (stateId > UserPrefs.getInstance().getCheckState()) {
                UserPrefs.getInstance().setCheckState(stateId);
                ((GzMainActivity) getActivity()).hideNewStateFlag();
            }
        }
        catch (Exception ex) {
            return;
        }
    }

    final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    public boolean isDropdownShowing() {
        return dropdownWindow != null ? dropdownWindow.isShowing() : false;
    }

    public void dismissDropdown() {
        if (dropdownWindow != null && dropdownWindow.isShowing()) {
            dropdownWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // A missing position defaults to 0, so that entry is replaced by the returned
                // entity.
                int position = data.getIntExtra("position", 0);
                GoodsOrder entity = (GoodsOrder) data.getSerializableExtra("stateEntity");
                stateList.set(position, entity);
                adapter.notifyDataSetChanged();
            }
            else if (requestCode == 4) {
                // The title follows the type actually posted, for example code "2" gives the
                // neighbor_activity name, and the list then reloads under it.
                titleText.setText(codeToType(data.getStringExtra("typeCode")));
                getActivity().getIntent().putExtra("isNeedCheckState", false);
                loadStates();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fg_neighbor_ll_title:
            toggleDropdown();
            break;
        // Skips the type dialog and opens the add screen directly with code "1". Both add buttons
        // do nothing unless StringUtil.checkAccountAdded returns true.
        case R.id.fg_neighbor_add_state_def:
            if (StringUtil.checkAccountAdded(getActivity())) {
                Intent intent = new Intent(getActivity(),
                        GzAddStateActivity.class);
                intent.putExtra("typeCode", "1");
                startActivityForResult(intent, 4);
            }
            break;
        case R.id.fg_neighbor_add_state:
            if (StringUtil.checkAccountAdded(getActivity())) {
                typeDialog.show();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_neighbor, container, false);
        initViews();
        // The return value is not needed here because loadStates runs anyway.
        restoreTypeFromIntent();
        loadStates();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible and the host intent carries a type
        // different from the current title; hiding does nothing.
        if (!hidden) {
            // 根据保存的类型重新加载街坊列表
            if (restoreTypeFromIntent()) {
                loadStates();
            }
        }
    }

    @Override
    public void onLoadMore() {
        new LoadMoreTask(this).execute();
    }

    @Override
    public void onRefresh() {
        // Does not show the loading layout, unlike loadStates.
        new RefreshLoadTask(this, "0", "0", true).execute();
    }
}
