/*
 * Collects feedback text and a contact value, and shows a live character count as the user types.
 * Pressing the release area reads both fields and checks only that the feedback text is non-empty.
 * If it is, a success toast appears and the screen closes; if not, a longer toast asks for input.
 */
package com.qm.xzsportpttyone.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.app.MyActivity;

public class FeedBackActivity extends MyActivity {
	private EditText feedback_edittext,feedback_address;
	private TextView edittext_length,title_name;
	private String content;
	private String contactway;
	private RelativeLayout release_btn_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_feedback);
		initView();
	}
	public void initView(){
		title_name = findViewById(R.id.tv_title);
		title_name.setText("意见反馈");
		feedback_edittext = findViewById(R.id.feedback_edittext);
		edittext_length = findViewById(R.id.edit_length);
		feedback_address = findViewById(R.id.feedback_address);
		release_btn_layout = findViewById(R.id.release_btn_layout);
		// The watcher field is created when the activity is constructed, so it already exists when
		// it is attached here.
		feedback_edittext.addTextChangedListener(watcher);
		release_btn_layout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                content = feedback_edittext.getText().toString();
                contactway = feedback_address.getText().toString();
                // Only a truly empty string is rejected; whitespace-only input such as two spaces
                // passes and closes the screen.
                if(!"".equals(content)){
                	Toast.makeText(FeedBackActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                	FeedBackActivity.this.finish();
                }else{
                	Toast.makeText(FeedBackActivity.this, "反馈信息不能为空", Toast.LENGTH_LONG).show();
                }
            }
        });
	}
	private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	// Counts the characters in the whole current text, so 12 characters shows "12/500";
        	// the 500 is fixed text in this method.
        	edittext_length.setText(s.toString().length()+"/500");
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
