/*
 * Dialog-style page for entering a nickname. OK returns the trimmed text to the caller under
 * result code 4 with the nickname extra. Cancel and Back close the page without setting a result.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torvatix.android.centrer.R;

public class UpNickName extends Activity implements OnClickListener {

	private Button button1,button2;
	private EditText editText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nickname);
		button1=(Button) findViewById(R.id.bt_ok);
		button2=(Button) findViewById(R.id.bt_no);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		editText=(EditText) findViewById(R.id.et_nick);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ok:
			String string=editText.getText().toString().trim();
			// Blank or whitespace-only input shows a toast and returns, keeping the page open.
			// Valid input falls through into the bt_no case, so finish runs right after the result
			// is set.
			if(!string.equals(""))
			{
				Bundle bundle=new Bundle();
				bundle.putString("nickname", string);
				Intent intent=new Intent();
				intent.putExtras(bundle);
				setResult(4, intent);
			}
			else
			{
				Toast.makeText(this, "昵称不能为空，请您重新填写", Toast.LENGTH_LONG).show();
				return;
			}
			
			// 填写成功后继续执行关闭页面
		case R.id.bt_no:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return false;
	}
	
}
