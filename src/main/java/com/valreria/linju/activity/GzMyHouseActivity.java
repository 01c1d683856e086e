/*
 * Lets the user pick a room in the current user's community by narrowing it step by step, then
 * either returns the picked address to the caller or submits the room with a chosen type. onCreate
 * reads the first stored user and starts LoadBlocksTask. Picking a block starts LoadUnitsTask, and
 * picking a unit starts LoadRoomsTask. The unit, floor and room dialogs then filter roomList by
 * what the user has already chosen. houseData collects community, block, unit and room codes as
 * each level is chosen, and clears the lower levels whenever a higher level changes. Each task is
 * started right after showLoading.
 */
package com.valreria.linju.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.BuildingInfo;
import com.valreria.linju.model.District;
import com.valreria.linju.model.House;
import com.valreria.linju.model.HouseUser;
import com.valreria.linju.model.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加房间号
 */
@TargetApi(19)
public class GzMyHouseActivity extends GzBaseActivity implements View.OnClickListener {
	private TextView communityText;	//小区
	private TextView buildingText;   //栋
	private TextView floorText;     //楼
	private TextView roomText;     //房号
	private LinearLayout backLayout,buttonLayout,loadingLayout;
	private Button ownerButton,familyButton,tenantButton,commitButton;
	private GridView blockGridView,unitGridView;
	private LayoutParams gridLayoutParams;
	LinearLayout blockGridLayout,unitGridLayout;
	EditText unitEdit,floorEdit,zoomEdit;
	
	/**
	 * Backing list for blockAdapter; selectBlock marks exactly one entry enabled.
	 */
	List<District> blockList = new ArrayList<>();     //栋list
	List<BuildingInfo> unitList = new ArrayList<>();		//单元list	
	List<House> roomList = new ArrayList<>();		//房间list
	UserEntity currentHouse = new UserEntity();   
	/**
	 * Room matched by selectRoomFromInputs; it is set to null whenever a block or unit is chosen
	 * or the selection is cleared.
	 */
	House selectedRoom = new House();//当前选中的房
	BlockAdapter blockAdapter = new BlockAdapter(this);
	UnitAdapter unitAdapter = new UnitAdapter(this);
	
	/**
	 * Request body for submitHouse, built up field by field: community and user data in
	 * loadCurrentHouse, block in selectBlock, unit in selectUnit, room in selectRoomFromInputs.
	 */
	HouseUser houseData = new HouseUser();
	
	Dialog dialog = null;
	/**
	 * Gates the unit dialog in onClick; resetSelection sets it to false after each block or unit
	 * change.
	 */
	boolean unitSelected = false;
	/**
	 * Cache for getUnitNames; resetSelection sets it back to null so the list is rebuilt from the
	 * next roomList.
	 */
	private String[] unitNames = null;
	private String[] floorNames = null;
	private String[] zoomNames = null;
	/**
	 * Scratch list reused by all three name builders; each builder clears it first, so their
	 * results must not be read from it later.
	 */
	private List<String> tempList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_house);
		bindViews();
		hideButtonsIfFlagged();
		loadCurrentHouse();
	}
	
	private void hideButtonsIfFlagged(){
		//flag为1时隐藏添加房产按钮
		String flag = getIntent().getStringExtra("flag");
		// Comparing against the "1" literal with flag on the left needs the null check first,
		// because the extra is absent on a plain launch.
		if(flag != null && flag.equals("1")){
			buttonLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 当点击添加时做检查，检查是否选中房
	 */
	private void checkRoomThenAdd(String type){
		// The room counts as chosen only when roomText is non-empty, and roomText is set only by
		// selectRoomFromInputs after a real match.
		if(roomText.getText().toString().length() == 0){
			showToastRes(R.string.zhgl_homeuser_add_mgs);
		}else{
			showAddDialog(type);
		}
		
	}
	//添加房产弹出框
	private void showAddDialog(String type){
		// The isFinishing check stops a dialog from being attached to a window that is going away.
		if(!isFinishing()){
			dialog = new Dialog(this, R.style.my_dialog);
			dialog.setCanceledOnTouchOutside(false);
			
			View view = LayoutInflater.from(this).inflate(R.layout.item_my_house_add, null);
			EditText aliasEdit = (EditText)view.findViewById(R.id.et_alias);
			Button cancelButton = (Button)view.findViewById(R.id.btn_qx);
			Button submitButton = (Button)view.findViewById(R.id.btn_qr);
			
			// The type string ("1", "2" or "3" from the three buttons) goes to the listener
			// together with the alias field, so the submit path can carry both.
			submitButton.setOnClickListener(new AddHouseClickListener(this, aliasEdit, type));
			cancelButton.setOnClickListener(new MyHouseDialogDismissListener(this));
			
			dialog.setContentView(view);
			dialog.show();
		}
	}
	
	//加载默认房产信息
	private void loadCurrentHouse(){
		// Only the first stored user is used; with no users, nothing loads and both grids stay
		// empty.
		List users = UserInfoDb.getInstance().getUsers();
		if(users != null && users.size() > 0){
			currentHouse = (UserEntity)users.get(0);
			communityText.setText(currentHouse.getCommunityEntity().getName());
			
			houseData.setCommunityCode(currentHouse.getCommunityEntity().getCode());
			houseData.setCommunityName(currentHouse.getCommunityEntity().getName());
			houseData.setUserCode(currentHouse.getUserCode());
			houseData.setUserName(currentHouse.getAlias());
			
			showLoading();
			// The first level of the chain: blocks are requested by the community code.
			new LoadBlocksTask(this).execute(new String[]{currentHouse.getCommunityCode()});
		}
	}
	
	/**
	 * 选中栋
	 */
	void selectBlock(int position){
		// Enabling is exclusive: every block is disabled first, then the tapped one is enabled, so
		// the adapter can highlight a single cell.
		for(int i = 0; i < blockList.size(); i++){
			blockList.get(i).setEnabled(false);
		}
		
		houseData.setDistCode(blockList.get(position).getDistCode());
		houseData.setDistName(blockList.get(position).getDistName());
		// The unit and room codes belong to the old block, so they are nulled before new units
		// arrive.
		houseData.setBuildingId(null);
		houseData.setBuildingName(null);
		houseData.setHouseId(null);
		houseData.setHouseName(null);
		
		blockList.get(position).setEnabled(true);
		blockAdapter.notifyDataSetChanged();
		buildingText.setText(blockList.get(position).getDistName());	//选中当前栋，并在输入框显示当前栋
		floorText.setText("");		//当选定另一栋的时候，楼和房清空
		roomText.setText("");
		// roomList is cleared here because it holds rooms of a unit in the old block; selectUnit
		// refills it through LoadRoomsTask.
		roomList.clear();			//清空房
		selectedRoom = null;
		resetSelection();

		showLoading();
		new LoadUnitsTask(this).execute(blockList.get(position).getDistCode());
	}

	void selectUnit(int position){
		for(int i = 0; i < unitList.size(); i++){
			unitList.get(i).setEnabled(false);
		}
		
		// Unit id is numeric and is sent as a string, for example id 12 becomes "12", which is
		// also the argument passed to LoadRoomsTask.
		houseData.setBuildingId(unitList.get(position).getId() + "");
		houseData.setBuildingName(unitList.get(position).getBuildingName());
		houseData.setHouseId(null);
		houseData.setHouseName(null);
		
		unitList.get(position).setEnabled(true);
		unitAdapter.notifyDataSetChanged();
		floorText.setText(unitList.get(position).getBuildingName());
		roomText.setText("");
		selectedRoom = null;
		resetSelection();

		showLoading();
		new LoadRoomsTask(this).execute(unitList.get(position).getId() + "");
	}
	
	private void returnAddress(){
		// A space follows the community only; the other parts are joined directly, so "A", "B",
		// "C", "D" give "A BCD".
		String address = communityText.getText().toString() + " " + buildingText.getText().toString() + floorText.getText().toString() + roomText.getText().toString();
		Intent data = new Intent();
		data.putExtra("address", address);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * 绑定View
	 */
	private void bindViews(){
		blockGridLayout = (LinearLayout)findViewById(R.id.ll_gv1);
		unitGridLayout = (LinearLayout)findViewById(R.id.ll_gv2);
		backLayout = (LinearLayout)findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(this);
		loadingLayout = (LinearLayout)findViewById(R.id.add_state_loading);
		buttonLayout = (LinearLayout)findViewById(R.id.ll_btn);
		communityText = (TextView)findViewById(R.id.tv_xq);
		buildingText = (TextView)findViewById(R.id.tv_fq);
		floorText = (TextView)findViewById(R.id.tv_lh);
		roomText = (TextView)findViewById(R.id.tv_fh);
		ownerButton = (Button)findViewById(R.id.btn1);
		ownerButton.setOnClickListener(this);
		familyButton = (Button)findViewById(R.id.btn2);
		familyButton.setOnClickListener(this);
		tenantButton = (Button)findViewById(R.id.btn3);
		tenantButton.setOnClickListener(this);
		commitButton = (Button)findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(this);
		
		blockGridView = (GridView)findViewById(R.id.gridView1);
		unitGridView = (GridView)findViewById(R.id.gridView2);
		blockGridView.setAdapter(blockAdapter);
		unitGridView.setAdapter(unitAdapter);
		unitEdit = (EditText)findViewById(R.id.etxz1);
		floorEdit = (EditText)findViewById(R.id.etxz2);
		zoomEdit = (EditText)findViewById(R.id.etxz3);
		unitEdit.setOnClickListener(this);
		floorEdit.setOnClickListener(this);
		zoomEdit.setOnClickListener(this);
		
		// The unit grid's params are kept as a template for createGridLayoutParams.
		gridLayoutParams = (LayoutParams)unitGridLayout.getLayoutParams();
	}
	
	private void showLoading(){
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	final void hideLoading(){
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.ll_top_back:
			finish();
			break;
		case R.id.btn_commit:
			returnAddress();
			break;
		case R.id.etxz1:
			// Unit choices come from roomList, so the dialog is offered only once unitSelected is
			// true.
			if(unitSelected){
				showUnitDialog();
			}else{
				showToastRes(R.string.zhgl_hose_xz_msg);
			}
			break;
		case R.id.etxz2:
			showFloorDialog();
			break;
		case R.id.etxz3:
			showZoomDialog();
			break;
		// The three buttons differ only in the type string passed on to showAddDialog and, in the
		// end, to submitHouse.
		case R.id.btn1:
			checkRoomThenAdd("1");
			break;
		case R.id.btn2:
			checkRoomThenAdd("2");
			break;
		case R.id.btn3:
			checkRoomThenAdd("3");
			break;
		}
	}
	
	/**
	 * 重置选择
	 */
	private void resetSelection(){
		unitSelected = false;
		unitNames = null;
		// All three picker fields are emptied, because a floor or room picked under another unit
		// would no longer match roomList.
		unitEdit.setText("");
		floorEdit.setText("");
		zoomEdit.setText("");
	}
	
	/**
	 * 获取单元名
	 */
	private String[] getUnitNames(){
		// The list is built once per roomList. For rooms with unit numbers "1", "1", "2" it yields
		// two entries: "1" and "2", each followed by the unit suffix string.
		if(unitNames == null){
			tempList.clear();
			int i;
			for(i = 0; i < roomList.size(); i++){
				// contains() removes duplicates while keeping the order in which units first
				// appear in roomList.
				if(!tempList.contains(roomList.get(i).getUnitNum())){
					tempList.add(roomList.get(i).getUnitNum());
				}
			}
			
			unitNames = new String[tempList.size()];
			for(i = 0; i < tempList.size(); i++){
				unitNames[i] = tempList.get(i) + getString(R.string.zhgl_hose_xz_unitNum);
			}
		}
		return unitNames;
	}
	
	/**
	 * 获取楼层
	 */
	private String[] getFloorNames(String unitName){
		// Not cached, because the result depends on unitName. Only rooms whose unit number equals
		// the stripped unit text count, and each floor is listed once with the floor suffix added.
		tempList.clear();
		int i;
		for(i = 0; i < roomList.size(); i++){
			if(!tempList.contains(roomList.get(i).getFloor())
					&& unitName.equals(roomList.get(i).getUnitNum())){
				
				tempList.add(roomList.get(i).getFloor());
			}	
		}
		
		floorNames = new String[tempList.size()];
		for(i = 0; i < tempList.size(); i++){
			floorNames[i] = tempList.get(i) + getString(R.string.zhgl_hose_xz_floor);
		}
		return floorNames;	
	}
	
	/**
	 * 获取房号
	 */
	private String[] getZoomNumbers(String unitName, String floorName) {
		// Filters by unit and floor both, so rooms with the same number on other floors are left
		// out. Each room number gets the room suffix.
		tempList.clear();
		int i;
		for(i = 0; i < roomList.size(); i++){
			if(!tempList.contains(roomList.get(i).getZoomNum())
					&& unitName.equals(roomList.get(i).getUnitNum()) 
					&& floorName.equals( roomList.get(i).getFloor() )){
				tempList.add(roomList.get(i).getZoomNum());
			}
		}	
		zoomNames = new String[tempList.size()];
		for(i = 0; i < tempList.size(); i++) {
			zoomNames[i] = tempList.get(i) + getString(R.string.zhgl_hose_xz_zoomnum);
		}
		return zoomNames;	
	}
	
	/**
	 * 通过输入选中房
	 */
	final void selectRoomFromInputs(){
		String unit = unitEdit.getText().toString();
		String floor = floorEdit.getText().toString();
		String zoom = zoomEdit.getText().toString(); 
		// The display name keeps the suffixes. The suffixes are stripped only for matching,
		// because roomList holds bare values.
		String roomName = unit + floor + zoom;
		
		unit = unit.replace(getString(R.string.zhgl_hose_xz_unitNum), "");
		floor = floor.replace(getString(R.string.zhgl_hose_xz_floor), "");
		zoom = zoom.replace(getString(R.string.zhgl_hose_xz_zoomnum), "");
			
		// The loop does not stop at a match, so if several rooms match, the last one wins; if none
		// match, the earlier selection is left as it was.
		for(int i = 0; i < roomList.size(); i++){
			if(unit.equals(roomList.get(i).getUnitNum()) 
					&& floor.equals(roomList.get(i).getFloor())
					&& zoom.equals(roomList.get(i).getZoomNum())){
				
				houseData.setHouseId(roomList.get(i).getId() + "");
				houseData.setHouseName(roomName);
				roomText.setText(roomName);
				selectedRoom = roomList.get(i);
			}
		}
	}
	
	/**
	 * 清除房间的选择
	 */
	final void clearRoomSelection(){
		// This sets empty strings, while selectBlock and selectUnit set null for the same fields.
		houseData.setHouseId("");
		houseData.setHouseName("");
		roomText.setText("");
		selectedRoom = null;
	}
	
	/**
	 * 创建GridView的LayoutParams
	 */
	final LayoutParams createGridLayoutParams(){
		LayoutParams params;
		// LinearLayout.LayoutParams gained its copy constructor from its own type in API 19. Below
		// that, the margin copy constructor is used and width and height are copied by hand.
		if(getSdkVersion() < 19){
			params = new LayoutParams((ViewGroup.MarginLayoutParams)gridLayoutParams);
			params.width = gridLayoutParams.width;
			params.height = gridLayoutParams.height;
		}else{
			params = new LayoutParams(gridLayoutParams);
		}
		return params;
	}
	
	/**
	 * 获取手机OS版本
	 */
	private int getSdkVersion(){
		int sdkVersion = 0;
		try{
			// Parses the string form of the SDK level; if parsing fails, 0 is returned, which
			// takes the pre-19 branch.
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		}catch(NumberFormatException nfe){
			
		}
		return sdkVersion;
	}
	
	public void showUnitDialog() {
		// The same array goes to the listener so that a tapped index can be mapped back to its
		// label.
		String[] units = getUnitNames();
		
		new AlertDialog.Builder(this).setTitle(R.string.zhgl_hose_xz_unitNum).setItems(units,
			new HouseOptionSelectListener(this, units)).setNegativeButton(R.string.cancel, null).show();
	}
	
	public void showFloorDialog(){
		String unitEditText = unitEdit.getText().toString();
		if(unitEditText.trim().length() == 0){
			showToastRes(R.string.zhgl_hose_xz_msg1);
			return;
		}
		
		// The unit field holds the label with its suffix, so the suffix is stripped before
		// comparing with roomList unit numbers.
		unitEditText = unitEditText.replace(getString(R.string.zhgl_hose_xz_unitNum), "");
		String[] floors = getFloorNames(unitEditText);
		
		new AlertDialog.Builder(this).setTitle(R.string.zhgl_hose_xz_floor2).setItems(floors,
				new RoomOptionSelectListener(this, floors)).setNegativeButton(R.string.cancel, null).show();
	}
	
	public void showZoomDialog() {
		String unitEditText = unitEdit.getText().toString();
		if(unitEditText.trim().length() == 0){
			showToastRes(R.string.zhgl_hose_xz_msg1);
			return;
		}
		
		String floorEditText = floorEdit.getText().toString();
		// A room needs both unit and floor; each missing field shows its own message, checking the
		// unit first.
		if(floorEditText.trim().length() == 0){
			showToastRes(R.string.zhgl_hose_xz_msg2);
			return;
		}
		
		unitEditText = unitEditText.replace(getString(R.string.zhgl_hose_xz_unitNum), "");
		floorEditText = floorEditText.replace(getString(R.string.zhgl_hose_xz_floor), "");
		
		String[] zooms = getZoomNumbers(unitEditText, floorEditText);
		
		new AlertDialog.Builder(this).setTitle(R.string.zhgl_hose_xz_zoomnum2).setItems(zooms,
				new AreaOptionSelectListener(this, zooms)).setNegativeButton(R.string.cancel, null).show();
	}

	protected void submitHouse(String type){
		// The creation time is the epoch milliseconds as a string; houseData already holds the
		// codes collected by the selection steps.
		houseData.setUserType(type);
		houseData.setCreateTime(System.currentTimeMillis() + "");
		
		showLoading();
		new SubmitHouseTask(this).execute(houseData);

	}

}
