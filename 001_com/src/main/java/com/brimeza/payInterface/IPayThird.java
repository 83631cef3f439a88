/*
 * Contract for one third-party payment channel: SDK detection, a type name, initialisation,
 * payment, exit and startup, each taking a Handler where results can go, plus the lifecycle hooks
 * from IBase.
 */
package com.brimeza.payInterface;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.info.ThirdPayInfo;

public interface IPayThird extends IBase {
	
	public boolean isInit() ;
	
	public String getPayType() ;
	
	public boolean init(Context context, Handler handler)  ;
	
	public void pay(Activity context, ThirdPayInfo payInfo, Handler handler) ;
	
	public void exit(Activity context,  Handler handler) ;
	
	public void applicationInit(Context mContext) ;
	
	public void start(Activity c, Handler callback) ;
}
