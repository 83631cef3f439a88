/*
 * Holds the Huawei payment settings as mutable static strings, which stay empty until something
 * assigns them. It also holds the constant key names used for manifest meta-data and in the
 * parameter maps that HuaweiTool builds.
 */
package com.brimeza.huawei;

public class HuaweiParam {
	/**
	 * HuaweiTool.checkSign verifies signatures against this value.
	 */
	public static String HUAWEI_SDK_PUBLIC_KEY = "";
	public static String HUAWEI_SDK_APP_ID = "";
	/**
	 * HuaweiTool.createGameSign signs with this value.
	 */
	public static String HUAWEI_SDK_PRIVATE_KEY = "";
	/**
	 * getSignParam and getPayInfo send this under the userID key, not under a pay-id key.
	 */
	public static String HUAWEI_SDK_PAY_ID = "";
	public static String HUAWEI_SDK_SCREEN_ORIENT = "";
	public static String HUAWEI_SDK_BUYO_KEY = "";
	public static String HUAWEI_SDK_USER_NAME = "";
	
	public static final String HUAWEI_PAYINFO  ="huawei_payInfo";
	public static final String BUYO_KEY = "hauwei_buyo";
	/**
	 * HuaweiTool.getRsaPublic reads the meta-data entry stored under this key.
	 */
	public static final String PAY_RSA_PUBLIC = "huawei_rsa_public";
	
	public static final String USER_NAME = "userName";
	public static final String APPLICATION_ID = "applicationID";

	public static final String REQUEST_ID = "requestId";

	public static final String AMOUNT = "amount";

	public static final String PRODUCT_NAME = "productName";

	public static final String PRODUCT_DESC = "productDesc";

	public static final String USER_ID = "userID";

	/**
	 * Shares its value with PAY_SIGN, so when getSignData skips SIGN it also drops any PAY_SIGN
	 * entry.
	 */
	public static final String SIGN = "sign";

	public static final String NOTIFY_URL = "notifyUrl";

	public static final String SDK_CHANNEL = "sdkChannel";

	public static final String URL_VER = "urlver";

	public static final String EXT_RESERVED = "extReserved";
	


	public static final String RETURN_CODE = "returnCode";

	

	public static final String ERR_MESSAGE = "errMsg";

	public final static int HUWEI_SDK_SUCCESS = 0;

	public static final String SERVICE_CATALOG = "serviceCatalog";
	
	public static final String SCREENT_ORIENT = "screentOrient";

	public static final String PAY_SIGN = "sign";
	
	public static final String SHOW_LOG = "showLog";

}
