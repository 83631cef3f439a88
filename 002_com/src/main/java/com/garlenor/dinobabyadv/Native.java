/*
 * Static methods the game uses to query the device and package, list assets, schedule per-pet
 * alarms, show dialogs and SDK screens, and read the channel, carrier and network state. The
 * native methods carry results back into the game: 1 or 2 from the exit dialog, and 0, 1 or 2 from
 * PayUtilProxy for payments. Every method reaches Android through BaseActivity.getContext().
 * Methods that cast that context to Activity need it to be one. UI work is posted to the main
 * looper, so callers may be on any thread that can reach this class.
 */
package com.garlenor.dinobabyadv;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.dataeye.DCAgent;
import com.mt.pay.ExitCallback;
import com.mt.util.MtPay;

import java.io.IOException;
import java.util.ArrayList;

public class Native {
	private static final String TAG = Native.class.getSimpleName();

	/**
	 * Masks out the size bits of screenLayout and compares them with LARGE, so large and xlarge
	 * screens give true and small or normal screens give false.
	 */
	public static boolean isTablet() {
		return (BaseActivity.getContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	

	/**
	 * A new random UUID is built on each call and nothing is stored, so the value is not stable
	 * between calls or runs.
	 */
	public static String getDeviceId() {
        return java.util.UUID.randomUUID().toString();
	}

	public static String getSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static void installApk(String apkPath) {
	}

	public static void openUrl(String url) {
	}

	/**
	 * Looks up this package's own PackageInfo; if the lookup throws, the "1.0.0" default is
	 * returned instead.
	 */
	public static String getRunningAppVersion() {
		String result = "1.0.0";
		try {
			PackageInfo pi = BaseActivity.getContext().getPackageManager().getPackageInfo(BaseActivity.getContext().getPackageName(), 0);
			result = pi.versionName;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Same lookup as getRunningAppVersion but for versionCode; on an exception the stack trace is
	 * printed and 101 is returned.
	 */
	public static int getVersionCode() {
		int result = 101;
		try {
			PackageInfo pi = BaseActivity.getContext().getPackageManager().getPackageInfo(BaseActivity.getContext().getPackageName(), 0);
			result = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getApkPath() {
		return BaseActivity.getContext().getPackageCodePath();
	}

	public static Object getAssetManager() {
		return BaseActivity.getContext().getAssets();
	}

	// 退出游戏
	public static void finishGameActivity() {
		((Activity) BaseActivity.getContext()).finish();
	}

	/**
	 * Lists one assets directory and, when exts is non-empty, keeps only names that end with it.
	 * The suffix test is case-sensitive and needs no dot, so "png" keeps both "a.png" and "xpng".
	 * exts must not be null; pass "" to keep every name. If listing throws IOException, the
	 * initial empty array is returned.
	 */
	public static String[] getFileNamesInAssets(String directory, String exts) { 
		String[] fileNames = {};
		try { 
			fileNames =BaseActivity.getContext().getAssets().list(directory);
			if (exts.length() > 0){
				ArrayList<String> finalListStrings = new ArrayList<String>();
				for(String file:fileNames){
					if(file.endsWith(exts))
						finalListStrings.add(file);
				}
				fileNames = finalListStrings.toArray(new String[finalListStrings.size()]);
			}
			return fileNames;
		} catch (IOException e) {
			return fileNames;
		}
	}

	public static native void videoFinished(int result);


	public static void playVideo(String file) {
	}
	
	public static void sendSms(String content) {
		Uri smsToUri = Uri.parse("smsto:10000");
		// ACTION_SENDTO with an smsto: URI opens a messaging screen with sms_body prefilled; the
		// message is not sent from this code.
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", content);
		BaseActivity.getContext().startActivity(intent);	
	}
	
	/**
	 * Gives each pet its own alarm through an action string that includes petIdx, so pets 1 and 2
	 * get separate alarms. Calling again for the same petIdx replaces that pet's pending alarm.
	 */
	public static void schedulePetNotification(int petIdx, String title, String content, int delaySecond){ 
		Context cxt = BaseActivity.getContext(); 
		Intent it = new Intent("com.czpandas.ACTION_PET_" + petIdx);
		it.putExtra("title", title); 
		it.putExtra("content", content); 
		// FLAG_UPDATE_CURRENT reuses a matching PendingIntent and overwrites its title and content
		// extras with the new ones.
		PendingIntent piIntent = PendingIntent.getBroadcast(cxt, 0, it, PendingIntent.FLAG_UPDATE_CURRENT); 
		AlarmManager am = (AlarmManager)cxt.getSystemService(Context.ALARM_SERVICE); 
		// The elapsed-realtime clock counts from boot, including sleep, and the alarm wakes the
		// device. For example, delaySecond 60 fires 60000 ms from now. The product is int
		// arithmetic, so delays above 2147483 seconds wrap.
		am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delaySecond*1000, piIntent); 
	} 
	/**
	 * Intent matching ignores extras, so an intent with the same action finds the PendingIntent
	 * made by schedulePetNotification. FLAG_NO_CREATE yields null when none exists, and then
	 * nothing is cancelled.
	 */
	public static void cancelPetNotification(int petIdx){ 
		Context cxt = BaseActivity.getContext(); 
		Intent it = new Intent("com.czpandas.ACTION_PET_" + petIdx); 
		PendingIntent piIntent = PendingIntent.getBroadcast(cxt, 0, it, PendingIntent.FLAG_NO_CREATE); 
		if(piIntent != null){
			AlarmManager am = (AlarmManager)cxt.getSystemService(Context.ALARM_SERVICE); 
			am.cancel(piIntent);
		}
	} 


	
	
	public static native void exitGame();
	
	/**
	 * Receives 1 when the player confirms exit and 2 when the player cancels, as sent from
	 * preExit.
	 */
	public static native void handlePreExitResult(int result);
	
	//设置新的Activity对象到游戏中
	public static native void passActivityInstanceToNative(Object activity);
	
	//充值支付结果回调设置
	public static native void handlePaymentResult(int result);
	
	// 播放背景音乐回调
	public static Boolean isMusicOn() {
		return BaseActivity.isMusicOn();
	}
	
	public static void pay(int payPoint) {
		BaseActivity.pay(payPoint);
	}

	/**
	 * Shows the exit dialog on the main thread. Confirming passes through MtPay.exit and then
	 * GameInterface.exit before reporting 1. A cancel at any step, the cancel button, or
	 * dismissing the dialog reports 2.
	 */
	public static void preExit() {
		Handler mainHandler = new Handler(BaseActivity.getContext().getMainLooper());
		 
		 Runnable runnable = new Runnable() {
		      public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.getContext());
					builder.setTitle("退出游戏");
					builder.setMessage("是否退出游戏？");
					builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							try
							{
								Activity activity = (Activity)BaseActivity.getContext();
								// The second SDK's exit prompt runs only after the first confirms.
								// Either SDK's cancel ends the chain with 2.
								MtPay.exit(activity, new ExitCallback() {
									public void onConfirmExit() {
										GameInterface.exit(BaseActivity.getContext(), new GameInterface.GameExitCallback() {
											public void onConfirmExit() {
												Native.handlePreExitResult(1);
									        }
									        public void onCancelExit() {
									        	Native.handlePreExitResult(2);
									        }
								        });
									}
									public void onCancelExit() {
										Native.handlePreExitResult(2);
									}
								});
							}catch (Exception e)
							{
								// If anything in the SDK exit chain throws, the exit is treated as
								// confirmed.
								Native.handlePreExitResult(1);
							}
						}
					});
					builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
				        	Native.handlePreExitResult(2);
						}
					});
					// Back key or outside tap lands here and is reported the same as the cancel
					// button.
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							dialog.cancel();
				        	Native.handlePreExitResult(2);
						}
					});
					builder.show();
		      }
		 };
		 // A zero delay still queues the runnable, so the dialog is built on the main thread even
		 // when preExit is called from another thread.
		 mainHandler.postDelayed(runnable, 0);
	}
	
	public static void doExit() {
		BaseActivity.doExit();
	}

	public static void handleDataEyePreExit() {
		DCAgent.onKillProcessOrExit();
	}


	public static final String CZP_CHANEL = "DC_CHANNEL";
	
	/**
	 * Reads the DC_CHANNEL meta-data of the application. The value is converted with toString and
	 * trimmed, so a numeric meta-data value becomes its digits. A missing key, a null value or any
	 * exception gives "".
	 */
	public static String czChanelId()
	{
	    String channelId = "";
	    try
	    {
		    Context cxt = BaseActivity.getContext(); 
	    	ApplicationInfo ai = cxt.getPackageManager().getApplicationInfo(cxt.getPackageName(), PackageManager.GET_META_DATA);
	    	Bundle data = ai.metaData;
	    	if ((data != null) && (data.containsKey(CZP_CHANEL))) {
	          Object value = data.get(CZP_CHANEL);
	          if (value == null) {
	        	  channelId = "";
	          } else {
	        	  channelId = value.toString().trim();
	          }
	        }
	    }catch (Exception e) {}
	    if (channelId == null) {
	    	channelId="";
	    }
	    Log.i(TAG, "channelId=" + channelId);

		return channelId;
	}
	
	/**
	 * Reads the subscriber id and maps it by prefix to a carrier name, checking the prefix groups
	 * in the order shown. An unreadable id, a SecurityException or an unmatched prefix all give
	 * "".
	 */
	static public String getProvidersName() {
		Context context = BaseActivity.getContext();
        String providersName = "";
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        String IMSI = null;
        if (telephonyManager != null) {
			try {
	            IMSI = telephonyManager.getSubscriberId();//如果读不到IMSI，则返回null
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (Exception e) { 
          	  e.printStackTrace();
            }
        }
       if(IMSI != null) {
            System.out.println(IMSI);
               if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                   providersName = "chinaMobile";
               } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                   providersName = "chinaUnicom";
               } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
                   providersName = "chinaTelecom";
               }else if(IMSI.startsWith("46020")){
            	   providersName = "chinaTietong";//中国铁通
               }else{
            	   providersName = "";
               }
       }
        return providersName;
}

	/**
	 * Returns true only when an active network exists, reports isConnected, and its state is also
	 * CONNECTED. A missing ConnectivityManager or no active network gives false.
	 */
	public static boolean isNetworkAvailable() {
		Context context = BaseActivity.getContext();
	    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivity == null) {
	        return false;
	    }

	    NetworkInfo info = connectivity.getActiveNetworkInfo();
	    if (info != null && info.isConnected()) {
	        NetworkInfo.State state = info.getState();
	        if (state == NetworkInfo.State.CONNECTED) {
	            return true;
	        }
	    }

	    return false;
	}
	
	public static boolean isEnableShowMoreGames() {
		return false;
	}

	/**
	 * Posted to the main thread because EgamePay.moreGame is given the context cast to Activity
	 * and shows its own screen.
	 */
	public static void showMoreGames() {
		Handler mainHandler = new Handler(BaseActivity.getContext().getMainLooper());
		 
		 Runnable myRunnable = new Runnable() {
		      public void run() {
		    	  EgamePay.moreGame((Activity)BaseActivity.getContext());
			   }
		 };
		 mainHandler.postDelayed(myRunnable, 0);
	}

	static public boolean isEnableShowCDKeyDialog(){
		return true;
	}
	
	/**
	 * Uses the DCAgent user id as the account for CDKeyDialog, with both read on the main thread
	 * when the runnable runs.
	 */
	static public void showCDKeyDialog(){
		Log.i(TAG, "showCDKeyDialog:");
		Handler mainHandler = new Handler(BaseActivity.getContext().getMainLooper());
		 
		 Runnable runnable = new Runnable() {
		      public void run() {
			    Context context = BaseActivity.getContext();
			    String userAccount = DCAgent.getUID(context);
		    	CDKeyDialog.showDialog(context, userAccount);
		      }
		 };
		 mainHandler.postDelayed(runnable, 0);
	}

	public static native void handleGotGift(int giftId, int giftCount, int giftKind, int giftSlot, int giftValue);

	private static String sContentToShare = "";
	private static String sImageToShareString = "";
}
