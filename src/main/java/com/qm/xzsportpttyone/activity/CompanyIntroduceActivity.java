/*
 * Shows a fixed software-description screen: it inflates its layout and sets the shared title bar
 * text, with no further behaviour.
 */
package com.qm.xzsportpttyone.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.app.MyActivity;

public class CompanyIntroduceActivity extends MyActivity {
	private TextView title_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_introduce);
		title_name = findViewById(R.id.tv_title);
		title_name.setText("软件说明");
	}

}
