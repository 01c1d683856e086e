/*
 * Developer test screen whose four public methods take a View so they can serve as button click
 * handlers. They print the stored users into a text view, show a drawable looked up by name with a
 * fallback and a toast, open GzWebActivity on a fixed page address, and start PlaceholderTask.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.util.StringUtil;

import java.util.List;

public class ZzTestActivity extends GzBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);

		// resultView must be set here before button1 runs, since button1 writes into it.
		resultView = (TextView) findViewById(R.id.textView1);
	}
	
	TextView resultView;

	public void button1(View v){

		List<UserEntity> entities = UserInfoDb.getInstance().loadUsers();
		
		resultView.setText(entities.toString());
	}
	
	public void button2(View v){
		
		((ImageView) findViewById(R.id.imageView1)).setImageResource(StringUtil.getDrawableId("bianmin01", R.drawable.baiban));
		
		showToast("dd");
	}
	
public void button3(View v){

		
		Intent intent = new Intent(this,GzWebActivity.class);
		// No title extra is passed, so GzWebActivity keeps its layout's default header text.
		intent.putExtra("url", "http://203.0.113.27:8080/restful/property/h5page?communitycode=c3&&type=0");
		startActivity(intent);
	}

public void button4(View v){
	
	new PlaceholderTask(this).execute(new Void[0]);
}

	
}
