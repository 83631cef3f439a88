package com.dataeye.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 读取SIM卡信息，Imei和SubscriberId
 */
public class SimInfoReader
{
    /**
     * Candidate system service names, tried in this order. "SpreadDoubleSim" is not looked up
     * directly; the factory first turns it into a real service name.
     */
    private static String[] simServiceNames = { "phone", "phone1", "phone2","SpreadDoubleSim" };

    static TelephonyManager getTelephonyManager(Context context, String serviceName)
    {
        return getServiceTelephonyManager(context, serviceName);
    }

    /**
     * 判断是否重复字符
     */
    private static Boolean isRepeatedChars(String s)
    {
        Boolean isSame = false;
        if (s != null)
        {
            int firstChar = 48;
            if (s.length() > 0)
            {
                firstChar = s.charAt(0);
            }
            isSame = true;
            for (int i = 0; i < s.length(); i++)
            {
                if (firstChar != s.charAt(i))
                {
                    isSame = false;
                    break;
                }
            }
        }
        return isSame;
    }

    /**
     * 收集各卡槽的设备ID（IMEI），去重后返回
     */
    public static List getDeviceIds(Context context)
    {
        Map deviceIdMap = new HashMap();
        List deviceIds = new ArrayList();
        List allDevIds = new ArrayList();
        TelephonyManager permanentService;
        for (String s : simServiceNames)
        {
            permanentService = TelephonyManagerFactory.createTelephonyManager(context, s);
            if (permanentService != null)
            {
                String deviceId = permanentService.getDeviceId();
                // Validity is checked on the trimmed value, but the untrimmed value is stored. The
                // vendor lists below hold trimmed strings, and duplicate removal compares exact
                // strings.
                if ((deviceId != null) && (isValidNumber(deviceId.trim())))
                {
                    allDevIds.add(deviceId);
                }
            }
        }
        // Index 0 asks each vendor helper for device IDs. A null result means that vendor's API is
        // absent or failed, and it is skipped like an empty list.
        List list = getQualcommSimNumbers(context, 0);
        if ((list != null) && (list.size() > 0))
        {
            allDevIds.addAll(list);
        }
        list = getMtkSimNumbers(context, 0);
        if ((list != null) && (list.size() > 0))
        {
            allDevIds.addAll(list);
        }
        list = getMtkSecondSimNumbers(context, 0);
        if ((list != null) && (list.size() > 0))
        {
            allDevIds.addAll(list);
        }
        list = getAndroidLSimNumbers(context, 0);
        if ((list != null) && (list.size() > 0))
        {
            allDevIds.addAll(list);
        }
        for (Object allDevId : allDevIds)
        {
            String allDevIdNumber = (String) allDevId;
            if ((allDevIdNumber != null) && (isValidNumber(allDevIdNumber.trim())))
            {
                // Map keys remove duplicates; the value is unused.
                deviceIdMap.put(allDevIdNumber, "");
            }
        }
        Iterator iterator = deviceIdMap.keySet().iterator();
        while (iterator.hasNext())
        {
            String key = (String) iterator.next();
            deviceIds.add(key);
        }
        return deviceIds;
    }
    
    /**
     * 判断input是否有效的（非重复字符，在要求长度范围内）
     */
    private static Boolean isValidNumber(String devId) {
    	if (devId == null) {
			return false;
		}
    	
		int length = devId.length();
		if (length <= 10 || length >= 20) {
			return false;
		}
		
		if (isRepeatedChars(devId.trim())) {
			return false;
		}
		
		return true;
	}

    /**
     * 获取高通双卡 number 获取到的IMEI或IMSI
     * @param number =0 表示为IMEI , number = 1表示为IMSI
     */
    public static List getQualcommSimNumbers(Context context, int number)
    {
        try
        {
            Class cls = Class.forName("android.telephony.MSimTelephonyManager");
            
            Object msimTelephonyManagerObject = context.getSystemService("phone_msim");
            if (msimTelephonyManagerObject == null)
            {
                return null;
            }

            String slot0 = "";
            String slot1 = "";

            Integer simId1 = 0, simId2 = 1;
            if (number == 0)
            {
                Method getDeviceId = cls.getMethod("getDeviceId", new Class[] { Integer.TYPE });

                // A slot without an ID reads as "null", which isValidNumber turns away.
                slot0 = String.valueOf(getDeviceId.invoke(msimTelephonyManagerObject, new Object[] { simId1 })).trim();
                slot1 = String.valueOf(getDeviceId.invoke(msimTelephonyManagerObject, new Object[] { simId2 })).trim();
            }
            else if (number == 1)
            {
                Method getSubscriberId = cls.getMethod("getSubscriberId", new Class[] { Integer.TYPE });

                slot0 = String.valueOf(getSubscriberId.invoke(msimTelephonyManagerObject, new Object[] { simId1 })).trim();
                slot1 = String.valueOf(getSubscriberId.invoke(msimTelephonyManagerObject, new Object[] { simId2 })).trim();
            }

            List deviceIds = new ArrayList();
            if (isValidNumber(slot0)) {
				deviceIds.add(slot0);
			}
            
            if (isValidNumber(slot1)) {
				deviceIds.add(slot1);
			}

            return deviceIds;
        }
        catch (Exception e)
        {
            DebugLog.log("getQualcommDoubleSimNumber : " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns null when the service exists but is not a TelephonyManager, so callers skip it.
     */
    private static TelephonyManager getServiceTelephonyManager(Context context, String serviceName)
    {
        if (context == null) {
            return null;
        }
        Object service = context.getSystemService(serviceName);
        if ((service instanceof TelephonyManager)) {
            return (TelephonyManager)service;
        }
        return null;
    }

    
    
    /**
     * 获取SubscriberId
     */
    public static List getSubscriberIds(Context context)
    {
        Map subscriberIds = new HashMap();
        List subScriberId = new ArrayList();
        List allSubscriberIds = new ArrayList();
        TelephonyManager permanentService;
        for (String s : simServiceNames)
        {
            permanentService =  TelephonyManagerFactory.createTelephonyManager(context, s);
            if (permanentService != null)
            {
                String subscriberId = permanentService.getSubscriberId();
                if ((subscriberId != null) && (isValidNumber(subscriberId.trim())))
                {
                    allSubscriberIds.add(subscriberId);
                }
            }
        }
        List list = getQualcommSimNumbers(context, 1);
        if ((list != null) && (list.size() > 0)) {
            allSubscriberIds.addAll(list);
        }
        list = getMtkSimNumbers(context, 1);
        if ((list != null) && (list.size() > 0)) {
            allSubscriberIds.addAll(list);
        }
        list = getMtkSecondSimNumbers(context, 1);
        if ((list != null) && (list.size() > 0)) {
            allSubscriberIds.addAll(list);
        }
        list = getAndroidLSimNumbers(context, 1);
        if ((list != null) && (list.size() > 0)) {
            allSubscriberIds.addAll(list);
        }
        for (Object allSubscriberId : allSubscriberIds) {
            String subscriberIdString = (String) allSubscriberId;
            if ((subscriberIdString != null) && (isValidNumber(subscriberIdString.trim()))) {
                subscriberIds.put(subscriberIdString, "");
            }
        }
        Iterator iterator = subscriberIds.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            subScriberId.add(key);
        }
        return subScriberId;
    }


    /**
     * @param subscriber =0 表示为IMEI ,=1表示为IMSI
     */
    private static List getMtkSimNumbers(Context context, int subscriber)
    {
        try
        {

            TelephonyManager telephonyManager = getDefaultTelephonyManager(context);
            if (telephonyManager == null)
            {
                return null;
            }
            Class phoneClass = Class.forName("com.android.internal.telephony.Phone");

            // Used when the GEMINI_SIM_1 and GEMINI_SIM_2 constants cannot be read.
            Integer simId1 = 0;
            Integer simId2 = 1;
            try
            {
                Field slot1 = phoneClass.getField("GEMINI_SIM_1");
                slot1.setAccessible(true);
                simId1 = (Integer)slot1.get(null);
                Field slot2 = phoneClass.getField("GEMINI_SIM_2");
                slot2.setAccessible(true);
                simId2 = (Integer)slot2.get(null);
            }
            catch (Exception e)
            {
                simId1 = 0;
                simId2 = 1;
            }
            Method getSubOfSlot;
            String methodName = "";

            // For any other value, methodName stays "". getDeclaredMethod then throws, so this
            // helper returns null rather than an empty list.
            if (subscriber == 0) {
                methodName = "getDeviceIdGemini";
            } else if (subscriber == 1) {
                methodName = "getSubscriberIdGemini";
            }
            // getDeclaredMethod finds only methods declared on TelephonyManager itself, not
            // inherited ones.
            getSubOfSlot = TelephonyManager.class.getDeclaredMethod(methodName, new Class[] { Integer.TYPE });
            String slot1 = String.valueOf(getSubOfSlot.invoke(telephonyManager, new Object[] { simId1 })).trim();
            String slot2 = String.valueOf(getSubOfSlot.invoke(telephonyManager, new Object[] { simId2 })).trim();

            List<String> numbers = new ArrayList<String>();
            if (isValidNumber(slot1)) {
				numbers.add(slot1);
			}
            
            if (isValidNumber(slot2)) {
				numbers.add(slot2);
			}
            return numbers;
        }
        catch (Exception e)
        {
            DebugLog.log("getMtkDoubleSimNumber : " + e.getMessage());
        }
        return null;
    }

    /**
     * Mcc+Mnc
     */
    public static String getSimOperatorCode(Context context)
    {
        TelephonyManager tm = getDefaultTelephonyManager(context);
        if (tm == null)
        {
            return "";
        }
        return tm.getSimOperator();
    }

    private static List getMtkSecondSimNumbers(Context context, int number)
    {
        try
        {
            TelephonyManager telephonyManager = getDefaultTelephonyManager(context);
            if (telephonyManager == null)
            {
                return null;
            }
            Class phoneClass = Class.forName("com.android.internal.telephony.Phone");

            Integer simId1 = 0;
            Integer simId2 = 1;
            try
            {
                Field slot1 = phoneClass.getField("GEMINI_SIM_1");
                slot1.setAccessible(true);
                simId1 = (Integer)slot1.get(null);
                Field slot2 = phoneClass.getField("GEMINI_SIM_2");
                slot2.setAccessible(true);
                simId2 = (Integer)slot2.get(null);
            }
            catch (Exception e)
            {
                simId1 = 0;
                simId2 = 1;
            }

            // getDefault(int) is invoked through reflection to get a separate manager for each
            // slot. For a static method the receiver argument is ignored.
            Method methodDefault = TelephonyManager.class.getMethod("getDefault", new Class[] { Integer.TYPE });
            TelephonyManager slot1Manager = (TelephonyManager)methodDefault.invoke(telephonyManager, new Object[] { simId1 });
            TelephonyManager slot2Manager = (TelephonyManager)methodDefault.invoke(telephonyManager, new Object[] { simId2 });

            String slot1Id = "";
            String slot2Id = "";
            // A number other than 0 or 1 keeps both IDs "", which gives an empty list.
            if (number == 0)
            {
                slot1Id = String.valueOf(slot1Manager.getDeviceId()).trim();
                slot2Id = String.valueOf(slot2Manager.getDeviceId()).trim();
            }
            else if (number == 1)
            {
                slot1Id = String.valueOf(slot1Manager.getSubscriberId()).trim();
                slot2Id = String.valueOf(slot2Manager.getSubscriberId()).trim();
            }

            List<String> numbers = new ArrayList<String>();

            if (isValidNumber(slot1Id)) {
				numbers.add(slot1Id);
			}
            
            if (isValidNumber(slot2Id)) {
				numbers.add(slot2Id);
			}

            return numbers;
        }
        catch (Exception e)
        {
            DebugLog.log("getMtkSecondDoubleSimNumber : " + e.getMessage());
        }
        return null;
    }

    /**
     * Only zh-cn, zh-tw, pt-br, pt-pt and en are mapped. Anything else returns the lowercase
     * country alone: fr_FR gives "fr", zh_HK gives "hk", and a locale with no country gives "".
     */
    public static String getLocaleTag(Context context)
    {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        if ("zh".equals(language))
        {
            if ("cn".equals(country)) {
                return "zh-cn";
            }
            if ("tw".equals(country)) {
                return "zh-tw";
            }
        }
        else if ("pt".equals(language))
        {
            if ("br".equals(country)) {
                return "pt-br";
            }
            if ("pt".equals(country)) {
                return "pt-pt";
            }
        }
        else if ("en".equals(language))
        {
            return "en";
        }
        return country;
    }

    private static List getAndroidLSimNumbers(Context context, int subscriber)
    {
        try
        {
            TelephonyManager tm = getDefaultTelephonyManager(context);
            if (tm == null)
            {
                return null;
            }
            Class phoneConstantsClass = Class.forName("com.android.internal.telephony.PhoneConstants");

            // Used when the PhoneConstants SIM_ID fields cannot be read.
            Integer slot1 = 0;
            Integer slot2 = 1;
            try
            {
                Field f = phoneConstantsClass.getField("simId1");
                f.setAccessible(true);
                slot1 = ((Integer)f.get(null));

                f = phoneConstantsClass.getField("simId2");
                f.setAccessible(true);
                slot2 = ((Integer)f.get(null));
            }
            catch (Exception e)
            {
                slot1 = 0;
                slot2 = 1;
            }

            Method methodGetId = null;
            String slot1Id = "";
            String slot2Id = "";
            // A subscriber other than 0 or 1 leaves both IDs "", which gives an empty list.
            if (subscriber == 0)
            {
                methodGetId = TelephonyManager.class.getDeclaredMethod("getDeviceId", new Class[] { Integer.TYPE });
                slot1Id = String.valueOf(methodGetId.invoke(tm, new Object[] { slot1 })).trim();
                slot2Id = String.valueOf(methodGetId.invoke(tm, new Object[] { slot2 })).trim();
            }
            else if (subscriber == 1)
            {
                methodGetId = TelephonyManager.class.getDeclaredMethod("getSubscriberId", new Class[] { Integer.TYPE });
                slot1Id = String.valueOf(methodGetId.invoke(tm, new Object[] { slot1 })).trim();
                slot2Id = String.valueOf(methodGetId.invoke(tm, new Object[] { slot2 })).trim();
            }
            List<String> numbers = new ArrayList<String>();
            if (isValidNumber(slot1Id)) {
				numbers.add(slot1Id);
			}
            
            if (isValidNumber(slot2Id)) {
				numbers.add(slot2Id);
			}
            return numbers;
        }
        catch (Exception e)
        {
            DebugLog.log("getAndroidLDoubleSimNumber : " + e.getMessage());
        }
        return null;
    }

    /**
     * Null context or a non-TelephonyManager "phone" service both give null.
     */
    private static TelephonyManager getDefaultTelephonyManager(Context context)
    {
        if (context == null) {
            return null;
        }
        Object service = context.getSystemService("phone");
        if ((service instanceof TelephonyManager)) {
            return (TelephonyManager)service;
        }
        return null;
    }
}
