/*
 * Logs a user in and opens the main screen. A button click reads the trimmed user name and
 * password, hashes the password to hex MD5 and POSTs both as form fields through a lazily created
 * Volley queue. The JSON reply is parsed with Gson into a LoginModel. On success, the user and
 * channel fields travel as Intent extras to MainActivity and this activity finishes; otherwise a
 * toast reports the failure. Pressing back twice within two seconds exits the process.
 */
package com.dornelor.flybirdvideotool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dornelor.flybirdvideotool.helper.LoginAdapter;
import com.dornelor.flybirdvideotool.model.LoginModel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ShowToast")
public class LoginActivity extends Activity {
	
	private EditText edt_login_username;
	private EditText edt_login_userpwd;
	private Button btn_login;
	private String username;
	private RequestQueue requestQueue;
	private StringRequest stringRequest;
	private String password;
	private String passmd5;
	private LoginModel loginModel;
	private static final String FlyBirdUrl = "http://www.shopstream.example/index.php?app=member&act=login&type=assistant&return_type=json";
	private LoginAdapter loginAdapter;
	private ArrayList<LoginModel> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		initLogin();
	}
	private void initLogin() {
		edt_login_username = (EditText) findViewById(R.id.edt_login_username);
		edt_login_userpwd = (EditText) findViewById(R.id.edt_login_userpwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		loginModel = new LoginModel();
		list = new ArrayList<LoginModel>();
		btn_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				username = edt_login_username.getText().toString().trim();
				password = edt_login_userpwd.getText().toString().trim();
				passmd5 = LoginActivity.MD5(password);
				if (requestQueue == null) {
					requestQueue=Volley.newRequestQueue(LoginActivity.this);
				}
				
				// getParams reads username and passmd5 from the fields when the request is sent,
				// so both are assigned above before the request is queued.
				stringRequest=new StringRequest(Request.Method.POST, FlyBirdUrl,new Response.Listener<String>() {

					@Override
					public void onResponse(String arg0) {  
						Gson gson = new Gson();
						// A JSON syntax error and a null parse result are both reported with the
						// same network-failure toast.
						try {
							loginModel=gson.fromJson(arg0, LoginModel.class);
						} catch (JsonSyntaxException e) {
							loginModel=null;
						}
						if (loginModel == null) {
							Toast.makeText(LoginActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
							return;
						}
						list.add(loginModel);
						loginAdapter = new LoginAdapter(LoginActivity.this, list);
						// Login passes only if isSuccess() is true and getErr() is exactly "ok". A
						// null getErr() fails the check instead of throwing.
						if(loginModel.isSuccess()&&"ok".equals(loginModel.getErr())){
							Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
							Intent intent=new Intent();
							intent.putExtra("bf_id", loginModel.getChannel().getBf_id());
							intent.putExtra("portrait", loginModel.getPortrait());
							intent.putExtra("user_name", loginModel.getUser_name());
							intent.putExtra("nick_name", loginModel.getNick_name());
							// The channel id goes in under list_id, and MainActivity reads that
							// key with getIntExtra. It therefore arrives as 0 unless it was put as
							// an int.
							intent.putExtra("list_id", loginModel.getChannel().getChannel_id());
							
							intent.putExtra("chan_name", loginModel.getChannel().getChan_name());
							intent.putExtra("vcname", loginModel.getChannel().getVcname()); 
							intent.putExtra("chan_intro", loginModel.getChannel().getChan_intro());
							intent.putExtra("store_name", loginModel.getChannel().getStore_name());
							intent.setClass(LoginActivity.this, MainActivity.class);
							startActivity(intent);	
							finish();
						}else{
							Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(LoginActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
					}
				}){

					@Override
					protected Map<String, String> getParams() {
						Map<String, String> map=new HashMap<String, String>();
						map.put("user_name", username);
						map.put("password", passmd5);
						return map;
					}			
				};
				requestQueue.add(stringRequest);
			}
		});
		
	}
	/**
	 * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex digits, two per
	 * byte. A byte of -1 becomes 255 and prints "ff", and a byte of 10 is under 16, so it gets a
	 * leading zero and prints "0a". If the algorithm is unavailable, it returns an empty string.
	 */
	public static String MD5(String sSecret) {
		try {
			MessageDigest bmd5 = MessageDigest.getInstance("MD5");
			bmd5.update(sSecret.getBytes());
			int i;
			StringBuffer buf = new StringBuffer();
			byte[] b = bmd5.digest();
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Static, so every instance shares this flag. The Timer clears it 2000 ms after the first back
	 * press.
	 */
	private static Boolean isExit=false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key and never calls the superclass handler.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			exitBy2Click();
		}
		return false;
	}
	private void exitBy2Click() {
		Timer tExit;
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			// A second back press within the window finishes the activity and ends the whole
			// process.
			finish();
			System.exit(0);
		}
	}
}
