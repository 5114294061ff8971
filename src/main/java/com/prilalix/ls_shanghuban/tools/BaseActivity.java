/*
 * Base Activity that other screens extend: it reports sessions to Umeng, makes 150×150 thumbnails,
 * shows a two-image dialog that closes on tap, and stores data in the "datas" SharedPreferences.
 * Lists and objects are written with Java serialization, Base64-encoded and stored under a key
 * ending in the current "yonghubianhao" value, so each such value has its own copy. The list save
 * methods also store Property.userInfo and Property.userInfoBean when the card count is set. The
 * list read methods restore them when it is null, so those static fields can be rebuilt from the
 * stored copies.
 */
package com.prilalix.ls_shanghuban.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilalix.ls_shanghuban.bean.User;
import com.prilalix.ls_shanghuban.bean.UserInfoBean;
import com.prilalix.encryption.Base64Coder;
import com.prilalix.ls_shanghuban.main.R;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * 1.默认基本的方法
 * 2.自定义的通用shiliDialog
 * 3.BaseActivity.this.bitmapScale(photoPath);		//获取缩略图
 */
@SuppressLint("NewApi")
public class BaseActivity extends Activity {

	/**
	 * Starts as "0", but each getter overwrites it with the stored preference, which is "" when
	 * nothing has been saved.
	 */
	private String ZhaoPianZhongJianURL="0"; //照片存储路径
	private String XiaoPiaoZhaoPianZhongJianURL="0";   //小票照片存储路径
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * MobclickAgent.onResume and onPause are paired here so that every subclass reports its
	 * sessions to Umeng; subclasses that override these must call super.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
		public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	//缩略图
	public Bitmap bitmapScale(String path){
		Log.e("bitmap", "" + path);
		// The whole image file is decoded at full size first, and ThumbnailUtils then center-crops
		// and scales it to 150×150, so memory use follows the size of the source image.
		BitmapDrawable  bmpDraw = new BitmapDrawable(path);
		Bitmap bmp = bmpDraw.getBitmap();
		Bitmap newMp = ThumbnailUtils.extractThumbnail(bmp, 150, 150);
		return newMp;
	}

	/**
	 * 自定义的通用shiliDialog
	 * @param resID1 shili1的图片
	 * @param resID2 shili2的图片
	 */
	public void showShiliDialog(int resID1,int resID2){
		View view;
		view = getLayoutInflater().inflate(R.layout.shili_alert_dialogs, null);
		// Each LinearLayout gets the given resource as its background, so resID1 and resID2 must
		// be drawable ids.
		LinearLayout ll1 = (LinearLayout)view.findViewById(R.id.linearLayout1);
		ll1.setBackgroundResource(resID1);		//获取图片和设置图片
		LinearLayout ll2 = (LinearLayout)view.findViewById(R.id.linearLayout2);
		ll2.setBackgroundResource(resID2);
		final Dialog dialog = new Dialog(this,R.style.dialog);
		dialog.setContentView(view);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);	//点击dialog外关闭dialog
		dialog.setCancelable(true);	//点击back关闭dialog

		// A tap anywhere on the content view also closes the dialog, in addition to tapping
		// outside it or pressing back.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

		public void delUploadPhotoData(){

		}


		//存储信息
		//List<String>存储对象
		public void saveListStrings (List<String>  lists){
			// Property.listStrings and Property.userInfo must be non-null or these log calls throw
			// before anything is saved; the user objects are stored only when the card count is
			// non-null, and the stored copies are left as they are otherwise.
			Log.e("saveListStrings", "isEmpty " + Property.listStrings.isEmpty());
			Log.e("User", "getIdCardCount:" + Property.userInfo.getIdCardCount());
			if (Property.userInfo.getIdCardCount() != null) {
				saveObject(Property.userInfo,"User");
				saveObject(Property.userInfoBean,"UserInfoBean");			}
			//保存List<String>对象
			SharedPreferences preferences = getSharedPreferences("datas", Activity.MODE_PRIVATE);
			// The user number read here becomes the suffix of the storage key, so a list saved
			// under one user number is not found under another.
			String yonghubianhao=preferences.getString("yonghubianhao", "");	//获取用户编号
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			ObjectOutputStream oos;
			try {
				// The list and its elements must be Serializable, or writeObject throws
				// NotSerializableException, which is an IOException caught below; the stored value
				// is then left unchanged.
				oos = new ObjectOutputStream(baos);
				oos.writeObject(lists);
				// Base64 turns the serialized bytes into text so they can be kept as a
				// SharedPreferences string; readListStrings reverses both steps.
				String oAuth_Base64 = new String(Base64Coder.encode(baos.toByteArray()));
				//存储对象
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("listStrings"+yonghubianhao,oAuth_Base64);
				// commit() writes synchronously on the calling thread before returning, unlike
				// apply().
				editor.commit();
				Log.e("okListStrings","存储成功" + yonghubianhao);
			}catch (IOException e) {
				e.printStackTrace();
				Log.e("noListStrings","存储失败");
			}catch (Exception e){
				e.printStackTrace();
				Log.e("noListStrings1","存储失败");
			}
		}
		//读取 List<String>
		public List<String> readListStrings (){
			// When the card count is null, the static user objects are restored first from the
			// "User" and "UserInfoBean" entries; readObject returns a plain Object on failure, the
			// instanceof checks skip it, and the current values stay in place.
			Log.e("readListStrings", "isEmpty " + Property.listStrings.isEmpty());
			Log.e("userInfo", "getIdCardCount:" + Property.userInfo.getIdCardCount());
			if (Property.userInfo.getIdCardCount() == null) {
				Object user = readObject("User");
				Object userBean = readObject("UserInfoBean");
				if (user instanceof User) Property.userInfo = (User) user;
				if (userBean instanceof UserInfoBean) Property.userInfoBean = (UserInfoBean) userBean;
				// SaveContent.getContent is called with this Activity whenever restoration was
				// attempted, whether or not the reads succeeded.
				SaveContent sa = new SaveContent();
				sa.getContent(BaseActivity.this);
			}
			List<String> listStrings=new ArrayList<String>();
			//1.读取datas中的内容
			SharedPreferences preferences = getSharedPreferences("datas", Activity.MODE_PRIVATE);
			String yonghubianhao=preferences.getString("yonghubianhao", "");	//获取用户编号
			// Any failure while decoding or deserializing is caught, including a
			// ClassNotFoundException or a stored object that is not a List, so a missing or
			// unreadable entry yields the empty ArrayList created above.
			String productBase64 = preferences .getString("listStrings"+yonghubianhao, "");
			try {
				//读取byte
				byte[] base64 = Base64Coder.decode(productBase64);
				//封装到字节流
				ByteArrayInputStream bais = new ByteArrayInputStream(base64);
				//再次封装
				ObjectInputStream bis = new ObjectInputStream(bais);
				try {
					//读取对象
					listStrings= (List<String>) bis.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				Log.e("okListStrings","读取成功"+yonghubianhao);
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
				Log.e("no1ListStrings","读取失败");
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("no1ListStrings","读取失败");
			}catch (Exception e){
				e.printStackTrace();
				Log.e("no2ListStrings","读取失败");
			}
			return listStrings;
		}



		//Object 存储对象
		public void saveObject (Object object,String key){
			//保存Object对象
			SharedPreferences preferences = getSharedPreferences("datas", Activity.MODE_PRIVATE);
			// Stores the object under key plus the user number; only IOExceptions are caught here,
			// and the list save methods store User and UserInfoBean this way.
			String yonghubianhao=preferences.getString("yonghubianhao", "");	//获取用户编号
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			ObjectOutputStream oos;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(object);
				String oAuth_Base64 = new String(Base64Coder.encode(baos.toByteArray()));
				//存储对象
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(key+yonghubianhao, oAuth_Base64);
				editor.commit();
				Log.i("saveObject",key+"存储成功");
			} catch (IOException e) {
				e.printStackTrace();
				Log.i("saveObject",key+"存储失败");
			}
		}


	//Object读取 对象
	public Object readObject (String key){
		// On failure a fresh Object is returned rather than null, so callers test the result with
		// instanceof, as the restore code does. Only StreamCorruptedException, IOException and
		// ClassNotFoundException are caught, so other runtime exceptions from decoding reach the
		// caller.
		Object object=new Object();
		//1.读取datas中的内容
		SharedPreferences preferences = getSharedPreferences("datas", Activity.MODE_PRIVATE);
		String yonghubianhao=preferences.getString("yonghubianhao", "");	//获取用户编号
		String productBase64 = preferences .getString(key+yonghubianhao, "");
		try {
			//读取byte
			byte[] base64 = Base64Coder.decode(productBase64);
			//封装到字节流
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			//再次封装
			ObjectInputStream bis = new ObjectInputStream(bais);
			// This log runs once the stream header has been read, before the object itself is
			// read.
			Log.i("readObject", key+"读取成功");
			try {
				//读取对象
				object= bis.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
			Log.i("readObject0", key+"读取失败");
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("readObject1", key+"读取失败");
		}
		return object;
	}

	//将背景图置为空
	public void setBackground(ImageView iv){
		// setBackground(Drawable) exists only from API 16; older versions use
		// setBackgroundDrawable, and both clear the background by passing null.
		if(Build.VERSION.SDK_INT < 16){
			iv.setBackgroundDrawable(null);
		}else{
			iv.setBackground(null);
		}
	}

	/**
	 * 凭证照片路径
	 * @return
	 */
	public String getZhaoPianZhongJianURL() {
		// The field is refreshed from "zhaoPianZhongJianURL" on every call, so a path committed by
		// the setter in one Activity is seen by another.
		SharedPreferences xmlData = this.getSharedPreferences("datas", this.MODE_PRIVATE);
		String ZhaoPianZhongJianURLxml = xmlData.getString("zhaoPianZhongJianURL", "");
		ZhaoPianZhongJianURL = ZhaoPianZhongJianURLxml;
		return ZhaoPianZhongJianURL;
	}

	public void setZhaoPianZhongJianURL(String zhaoPianZhongJianURL) {
		// The path is committed to preferences and mirrored in the field.
		SharedPreferences sp = this.getSharedPreferences("datas", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.putString("zhaoPianZhongJianURL",zhaoPianZhongJianURL);
		sharedata.commit();
		this.ZhaoPianZhongJianURL = zhaoPianZhongJianURL;
	}

	/**
	 * Photo flags live in static Property fields, so every Activity in the process shares them;
	 * they are not written to preferences here.
	 */
	public String getPhotoFlag1() {
		return Property.photoFlag1;
	}

	public void setPhotoFlag1(String flags) {
		Property.photoFlag1 = flags;
	}

	public String getPhotoFlag2() {
		return Property.photoFlag2;
	}

	public void setPhotoFlag2(String photoflag2) {
		Property.photoFlag2 = photoflag2;
	}



	/**
	 * 小票的申请电子回单照片路径
	 * @return
	 */
	public String getXiaoPiao_ZhaoPianZhongJianURL() {
		// Same pattern as the other photo path, under the key "xiaopiaozhaoPianZhongJianURL".
		SharedPreferences xmlData = this.getSharedPreferences("datas", this.MODE_PRIVATE);
		String ZhaoPianZhongJianURLxml = xmlData.getString("xiaopiaozhaoPianZhongJianURL", "");
		XiaoPiaoZhaoPianZhongJianURL = ZhaoPianZhongJianURLxml;
		return XiaoPiaoZhaoPianZhongJianURL;
	}

	public void setXiaoPiao_ZhaoPianZhongJianURL(String xiaopiaozhaoPianZhongJianURL) {
		SharedPreferences sp = this.getSharedPreferences("datas", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.putString("xiaopiaozhaoPianZhongJianURL",xiaopiaozhaoPianZhongJianURL);
		sharedata.commit();
		this.XiaoPiaoZhaoPianZhongJianURL = xiaopiaozhaoPianZhongJianURL;
	}

	/**
	 * 按类型读取List<String>
	 * @param type
	 * @return
	  */
	public List<String> readList_NEWStrings (String type){
		// Same restore-then-read flow as readListStrings, but the key is "listStrings" plus user
		// number plus type. For example, user number "1001" with type "A" reads
		// "listStrings1001A", so each type is a separate stored list.
		Log.e("readListStrings", "isEmpty " + Property.listStrings.isEmpty());
		Log.e("userInfo", "getIdCardCount:" + Property.userInfo.getIdCardCount());
		if (Property.userInfo.getIdCardCount() == null) {
			Object user = readObject("User");
			Object userBean = readObject("UserInfoBean");
			if (user instanceof User) Property.userInfo = (User) user;
			if (userBean instanceof UserInfoBean) Property.userInfoBean = (UserInfoBean) userBean;
			SaveContent sa = new SaveContent();
			sa.getContent(this);
		}
		List<String> listStrings=new ArrayList<String>();
		//1.读取datas中的内容
		SharedPreferences preferences = getSharedPreferences("datas", Activity.MODE_PRIVATE);
		String yonghubianhao=preferences.getString("yonghubianhao", "");	//获取用户编号
		String productBase64 = preferences .getString("listStrings"+yonghubianhao+type, "");
		try {
			//读取byte
			byte[] base64 = Base64Coder.decode(productBase64);
			//封装到字节流
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			//再次封装
			ObjectInputStream bis = new ObjectInputStream(bais);
			try {
				//读取对象
				listStrings= (List<String>) bis.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			Log.e("okListStrings","读取成功"+yonghubianhao+" 读取类型"+type);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
			Log.e("no1ListStrings","读取失败");
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("no1ListStrings","读取失败");
		}catch (Exception e){
			e.printStackTrace();
			Log.e("no2ListStrings","读取失败");
		}
		return listStrings;
	}

	/**
	 * 按类型保存List<String>
	 * @param lists
	 * @param type
	 */
	public void saveList_NEWStrings (List<String>  lists,String type){
		// Counterpart of readList_NEWStrings: a list is found again only if the same type string
		// is used to read it. It also stores the user objects when the card count is non-null.
		Log.e("saveListStrings", "isEmpty " + Property.listStrings.isEmpty());
		Log.e("User", "getIdCardCount:" + Property.userInfo.getIdCardCount());
		if (Property.userInfo.getIdCardCount() != null) {
			saveObject(Property.userInfo,"User");
			saveObject(Property.userInfoBean,"UserInfoBean");			}
		//保存List<String>对象
		SharedPreferences preferences = getSharedPreferences("datas", Activity.MODE_PRIVATE);
		String yonghubianhao=preferences.getString("yonghubianhao", "");	//获取用户编号
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(lists);
			String oAuth_Base64 = new String(Base64Coder.encode(baos.toByteArray()));
			//存储对象
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("listStrings"+yonghubianhao+type,oAuth_Base64);
			editor.commit();
			Log.e("okListStrings","存储成功 "+yonghubianhao+" 保存类型"+type);
		}catch (IOException e) {
			e.printStackTrace();
			Log.e("noListStrings","存储失败");
		}catch (Exception e){
			e.printStackTrace();
			Log.e("noListStrings1","存储失败");
		}
	}

}
