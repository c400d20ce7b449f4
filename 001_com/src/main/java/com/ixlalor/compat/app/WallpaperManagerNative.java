/*
 * Reads wallpaper bitmaps and files and sets the keyguard wallpaper stream, using three kinds of
 * test. getBitmapAsUser checks SDK level and a_2.a() like the other classes here. getWallpaperFile
 * checks a_2.a() first and then SDK level alone. The two keyguard methods check no SDK level at
 * all; they fall back to a static method on a class loaded by name when UpgradeCenterUtils accepts
 * the required API id.
 */
package com.ixlalor.compat.app;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.WallpaperManagerWrapper;
import com.ixlalor.sdk.upgradecenter.utils.UpgradeCenterUtils;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.io.InputStream;
import java.lang.reflect.Method;

public class WallpaperManagerNative {

	public static Bitmap getBitmapAsUser(WallpaperManager wallpapermanager,int userId, boolean hardWare) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&a_2.a()) {
			return WallpaperManagerWrapper.getBitmapAsUser(wallpapermanager,userId,hardWare);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&!a_2.a()) {
			Method method = c_2.a(WallpaperManager.class,"getBitmapAsUser",int.class,boolean.class);
			return (Bitmap) c_2.a(method,wallpapermanager,userId,hardWare);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Method method = c_2.a(WallpaperManager.class,"getBitmapAsUser",int.class,boolean.class);
			return (Bitmap) c_2.a(method,wallpapermanager,userId,hardWare);
		} else {
			throw new OPRuntimeException("not Supported");
		}

	}
	
	public static Bitmap getKeyguardBitmap(WallpaperManager wallpapermanager) {
		// When a_2.a() is false and the compatibility check fails, the call throws whatever the
		// SDK level.
		if (a_2.a()) {
			return WallpaperManagerWrapper.getKeyguardBitmap(wallpapermanager);
		} else if (UpgradeCenterUtils.isRequiredOpApiCompatibleWithRom("oplib.oneplus_sdk_wrapper:0.1.0")) {
			// The helper is called with null in the instance position and the WallpaperManager as
			// its argument, so the manager is a parameter here, not the receiver.
			Method method = c_2.a(d.c.d.a.a_2.a("com.ixlalor.sdk.wrapper.android.app.OpWallpaperManager"),"getKeyguardBitmap",WallpaperManager.class);
			return (Bitmap)c_2.a(method,null,wallpapermanager);
		} else
		{
			throw new OPRuntimeException("not Supported");
		}

	}
	
	public static ParcelFileDescriptor getWallpaperFile(WallpaperManager wallpapermanager,int wallpaperType, int userId){
		// Because a_2.a() is tested before SDK level, the wrapper is used on any SDK when it is
		// true. Otherwise Q and up, P and O use reflection, while 27 and levels below O throw.
		if(a_2.a()){
			return WallpaperManagerWrapper.getWallpaperFile( wallpapermanager, wallpaperType,userId);
		}else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
			Method method = c_2.a(WallpaperManager.class,"getWallpaperFile",int.class,int.class);
			return (ParcelFileDescriptor) c_2.a(method,wallpapermanager,wallpaperType,userId);
		}else if(Build.VERSION.SDK_INT== Build.VERSION_CODES.P|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
			Method method = c_2.a(WallpaperManager.class,"getWallpaperFile",int.class,int.class);
			return (ParcelFileDescriptor) c_2.a(method,wallpapermanager,wallpaperType,userId);
		}else {
			throw new OPRuntimeException("not Supported");
		}
	}

	public static void setKeyguardStream(WallpaperManager wallpapermanager,InputStream is){
		if(a_2.a()){
			WallpaperManagerWrapper.setKeyguardStream(wallpapermanager,is);
		}else if(UpgradeCenterUtils.isRequiredOpApiCompatibleWithRom("oplib.oneplus_sdk_wrapper:0.1.0")){
			Method method = c_2.a(d.c.d.a.a_2.a("com.ixlalor.sdk.wrapper.android.app.OpWallpaperManager"),"setKeyguardStream",WallpaperManager.class,InputStream.class);
			// The stream is passed on as is, and this method does not close is.
			c_2.a(method,null,wallpapermanager,is);
		}else{
			throw new OPRuntimeException("not Supported");
		}
	}
}
