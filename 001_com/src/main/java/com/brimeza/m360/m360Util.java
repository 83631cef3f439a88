package com.brimeza.m360;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.info.ThirdPayInfo;
import com.util.Tool;

import java.math.BigDecimal;

public class m360Util {

	/** function_code of a pay in the 360 container; the quit is 2050 (Pay360.exit). */
	public static final int FUNCTION_PAY = 2049;

	public static boolean isLandScape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * The 360 container's pay request: the amount in fen, the product and the game's order id.
	 */
	public static Intent getPayIntent(Activity context, ThirdPayInfo info, Class<?> containerActivity) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape(context));
		bundle.putInt("function_code", FUNCTION_PAY);
		bundle.putString("amount", new BigDecimal(info.price).movePointRight(2).toBigInteger().toString());
		bundle.putString("product_id", info.payCode);
		bundle.putString("product_name", info.produceName);
		bundle.putString("app_order_id", info.orderId);
		bundle.putString("app_name", Tool.getAppName(context));
		Intent intent = new Intent(context, containerActivity);
		intent.putExtras(bundle);
		return intent;
	}
}
