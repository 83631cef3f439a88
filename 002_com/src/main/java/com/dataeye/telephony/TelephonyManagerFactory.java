package com.dataeye.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * 创建TelephonyManager对象
 */
 class TelephonyManagerFactory
{
    /**
     * Never throws. Any failure, including a null serviceName, is logged and gives null, so the
     * caller skips that source.
     */
    public static TelephonyManager createTelephonyManager(Context context, String serviceName)
    {
        TelephonyManager telephonyManager = null;
        try
        {
            if (serviceName.equals("SpreadDoubleSim"))
            {
                Class phoneFactoryClazz = Class.forName("com.android.internal.telephony.PhoneFactory");
                Method getServiceName = phoneFactoryClazz.getMethod("getServiceName", new Class[]{String.class, Integer.TYPE});
                // getServiceName is static, so the class object passed as receiver is ignored. It
                // maps "phone" and slot 1 to the second SIM's service name.
                String spreadDoubleSimServiceName = (String) getServiceName.invoke(phoneFactoryClazz, new Object[]{"phone", 1});
                telephonyManager = SimInfoReader.getTelephonyManager(context, spreadDoubleSimServiceName);
                DebugLog.log("spreadDoubleSimServiceName : " + spreadDoubleSimServiceName);
            }
            else
            {
                telephonyManager =SimInfoReader.getTelephonyManager(context, serviceName);
            }
        }
        catch (Exception e)
        {
            DebugLog.log("Invoke TelephonyManagerFactory factory fail," + e.getMessage());
            telephonyManager = null;
        }
        return telephonyManager;
    }
}
