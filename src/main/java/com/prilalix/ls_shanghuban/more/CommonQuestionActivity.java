/*
 * Shows the common-questions page in a WebView loaded from Property.COMMONQUESTIONURL. A back
 * button closes the activity and a refresh button runs init again. init sets UTF-8 as the default
 * text encoding, turns on JavaScript, loads the address and installs a WebViewClient. That client
 * passes certificate errors to the default handling and logs them.
 */
package com.prilalix.ls_shanghuban.more;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

public class CommonQuestionActivity extends Activity implements OnClickListener{

	Button commonquestion_back;
	WebView commonquestion_webview;
	Button commonquestion_refresh;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 	
		setContentView(R.layout.commonquestion);
		setButton();
		init();
	}

	public void setButton(){
		commonquestion_back = (Button)findViewById(com.prilalix.ls_shanghuban.main.R.id.commonquestion_back);
		commonquestion_webview = (WebView)findViewById(com.prilalix.ls_shanghuban.main.R.id.commonquestion_webview);
		commonquestion_refresh = (Button)findViewById(com.prilalix.ls_shanghuban.main.R.id.commonquestion_refresh);
		
		commonquestion_back.setOnClickListener(this);
		commonquestion_refresh.setOnClickListener(this);
	}
	
	public void init(){
		
		
		commonquestion_webview.getSettings().setDefaultTextEncodingName("UTF-8");
		// JavaScript stays enabled for every page this WebView loads, including pages it reaches
		// through links.
		commonquestion_webview.getSettings().setJavaScriptEnabled(true);
		//加载需要显示的网页
		commonquestion_webview.loadUrl(Property.COMMONQUESTIONURL);
		commonquestion_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 设置Web视图
		commonquestion_webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// The default WebViewClient handling cancels the load, so a page with a
				// certificate error is not shown. The override only adds a log line.
				super.onReceivedSslError(view, handler, error);//证书错误交由系统默认处理
				Log.e("onReceivedSslError","三星就是贱不加不显示");
			}
		});

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.commonquestion_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.commonquestion_refresh:
			// Refresh runs init in full, which reapplies the settings, reloads the address and
			// installs a new WebViewClient each time.
			init();
			break;
		}
	}
	
}
