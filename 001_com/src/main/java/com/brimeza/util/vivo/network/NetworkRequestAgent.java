/*
 * Posts signed order parameters as a UTF-8 form to an order server and returns the server's reply
 * body. The URL comes from a system property first and then from the manifest meta-data of the
 * Application, which is fetched by reflection. Each call builds its own client and closes it
 * before returning. A missing URL, any exception, or a status other than 200 all come back as
 * null, so callers only need a null check.
 */
package com.brimeza.util.vivo.network;

import android.content.Context;

import com.util.LogUtil;
import com.util.StringsUtil;
import com.util.Tool;
import com.util.reflect.ReflectUtil;

import java.util.Arrays;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * 向vivo订单服务器请求订单
 * <p>
 * 订单地址取自配置 vivo_order_url: 先看同名的系统属性(测试时指向测试服务器的端口),
 * 没有再读应用manifest中同名的meta-data.
 */
public class NetworkRequestAgent {
	/**
	 * One key names both sources, the system property and the meta-data entry, so both must use
	 * this same spelling.
	 */
	public static final String ORDER_URL_KEY = "vivo_order_url";
	private static final String CHARSET = "UTF-8";
	/**
	 * 15000 ms, used for both the connect timeout and the socket read timeout.
	 */
	private static final int TIMEOUT = 15 * 1000;

	/**
	 * @param params 订单参数(含签名)
	 * @return 订单服务器返回的JSON; 没有订单地址、网络异常或HTTP状态不为200时返回null
	 */
	public String initialPayment(NameValuePair... params) {
		String url = getOrderUrl();
		// isValue also rejects blank text and the literal "null", so a property set to "null"
		// counts as no URL here.
		if (!StringsUtil.isValue(url)) {
			LogUtil.e("没有配置vivo订单地址 " + ORDER_URL_KEY);
			return null;
		}
		LogUtil.i("请求vivo订单: " + url);
		RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT)
				.setSocketTimeout(TIMEOUT).build();
		// 只在订单地址为https时才建SSL连接工厂: Android自带的旧org.apache.http.conn.ssl类与httpclient 4.5的SSL工厂冲突
		RegistryBuilder<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory());
		// With an http URL only the plain factory is registered.
		if (url.startsWith("https")) {
			schemes.register("https", SSLConnectionSocketFactory.getSocketFactory());
		}
		// A single-connection manager is created for every call and is released when
		// client.close() runs in the outer finally.
		CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config)
				.setConnectionManager(new BasicHttpClientConnectionManager(schemes.build())).build();
		try {
			HttpPost post = new HttpPost(url);
			// When no params are passed, the post goes out with an empty form body.
			post.setEntity(new UrlEncodedFormEntity(Arrays.asList(params), CHARSET));
			CloseableHttpResponse response = client.execute(post);
			try {
				int httpCode = response.getStatusLine().getStatusCode();
				String body = response.getEntity() == null ? null
						: EntityUtils.toString(response.getEntity(), CHARSET);
				LogUtil.i("vivo订单服务器响应码:" + httpCode + " " + body);
				// For example, a 404 reply has its body logged and null returned. A 200 reply with
				// no entity also returns null, because body stays null.
				return httpCode == HttpStatus.SC_OK ? body : null;
			} finally {
				// The response is closed in its own finally, so this runs before the client is
				// closed, on both the normal and the exception path.
				response.close();
			}
		} catch (Exception e) {
			LogUtil.e("请求vivo订单失败: " + e);
			return null;
		} finally {
			// A failure to close is swallowed so it cannot replace the value already being
			// returned.
			try {
				client.close();
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * @return 订单地址: 系统属性 vivo_order_url, 否则manifest的meta-data vivo_order_url
	 */
	public static String getOrderUrl() {
		// The system property wins over meta-data, so a test can point requests elsewhere without
		// changing the manifest.
		String url = System.getProperty(ORDER_URL_KEY);
		if (StringsUtil.isValue(url)) {
			return url;
		}
		Context app = currentApplication();
		// When the Application can't be found, this returns null, and initialPayment then logs
		// that no URL is configured.
		return app == null ? null : Tool.getMetaDataFromApplication(app, ORDER_URL_KEY, null);
	}

	// 请求在后台线程发出, 调用方不传Context: 取当前进程的Application
	private static Context currentApplication() {
		try {
			// This picks the overload that takes a default of null and an empty type list, so the
			// static call runs with no arguments.
			return (Context) ReflectUtil.invokeStaticMethod("android.app.ActivityThread",
					"currentApplication", null, new Class<?>[0]);
		} catch (Exception e) {
			LogUtil.e("取不到Application: " + e);
			return null;
		}
	}
}
