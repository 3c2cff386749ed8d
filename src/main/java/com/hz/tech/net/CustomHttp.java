/*
 * Static helpers that build a configured FinalHttp client and send GET, POST, file-upload and
 * download requests. Each request method assembles AjaxParams and then calls preDo, which logs the
 * URL, creates a fresh client through getFinalHttp and hands the method name and client to the
 * SetCusAjaxCallBack before the call is issued. The base URL comes from the shared
 * Constant.MAIN_URL, which setHttpUrl changes, except in the overloads that take an explicit
 * server address. The static cookieStore, once set, is given to every client that getFinalHttp
 * builds afterwards.
 */
package com.hz.tech.net;

import android.util.Log;

import com.hz.tech.constants.Constant;
import com.hz.tech.utils.StringUtils;
import com.hz.tech.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.client.CookieStore;
import org.json.JSONObject;

public class CustomHttp {
	/**
	 * Passed to configTimeout in milliseconds: 1000 * 20 = 20000, that is 20 seconds.
	 */
	private static final int timeOut = 1000 * 20;
	private static final int requestExecutionRetryCount=1;
	public static CookieStore cookieStore;

	/**
	 * 对FinalHttp进行超时及请求的统一设置
	 * 
	 * @return
	 */
	public static FinalHttp getFinalHttp() {
		FinalHttp finalHttp = new FinalHttp();

		finalHttp.configTimeout(timeOut);
		finalHttp.configCharset("UTF-8");
		finalHttp.addHeader("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");
		finalHttp.configRequestExecutionRetryCount(requestExecutionRetryCount);
		// While cookieStore is null, the client's own cookie configuration is left untouched.
		if (cookieStore != null) {
			finalHttp.configCookieStore(cookieStore);
		}
		return finalHttp;
	}

	/**
	 * 设置服务器地址
	 * 
	 * @param url
	 */
	public static void setHttpUrl(String url) {
		// Takes effect only for requests made after this call, because each request method
		// concatenates MAIN_URL at the moment it runs.
		Constant.MAIN_URL = url;
	}

	/**
	 * 保存cookie（当前为空实现）
	 * 
	 * @param finalHttp
	 */
	public static void storeCookie(FinalHttp finalHttp) {
	}

	/**
	 * 下载图片
	 * 
	 * @param url
	 * @param imgPath
	 * @param onCallBack
	 */
	public static void downloadImage(String url, String imgPath,
			AjaxCallBack<File> onCallBack) {
		// With an empty path nothing is downloaded and onCallBack is never invoked.
		if (!StringUtils.isEmpty(imgPath)) {
			File f = new File(imgPath);
			// A file already at the target path is deleted before the download, not reused.
			if (f.exists())
				f.delete();
			else {
				// 只创建上级目录，目标路径本身要留给下载的文件
				File parent = f.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
			}

			// A plain FinalHttp is used here instead of getFinalHttp, so the shared timeout,
			// header, retry and cookie settings do not apply to downloads.
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.download(url, imgPath, onCallBack);
		}
	}

	/**
	 * 携带文本参数的post请求
	 * 
	 * @param methodName
	 * @param map
	 * @param wvjbCallBack
	 */
	public static void finalPost(String methodName, Map<String, String> map,
			SetCusAjaxCallBack<?> wvjbCallBack) {

		// The whole map is serialized into one JSON string sent as the "param" form field, next to
		// a sequence number from Tools.getTime and a fixed version "1.0"; for example the map
		// {a=1} is sent as param={"a":"1"}.
		JSONObject json = new JSONObject(map);
		AjaxParams params = new AjaxParams();
		params.put("param", json.toString());
		params.put("sequenceNo", Tools.getTime());
		params.put("v", "1.0");
		FinalHttp finalHttp = preDo(methodName, params, map, wvjbCallBack);
		finalHttp.post(Constant.MAIN_URL + methodName, params, wvjbCallBack);
	}
	
	public static void finalPost(String methodName, String phone,String json,
			SetCusAjaxCallBack<?> wvjbCallBack) {

		// The JSON text goes out unchanged as "data", together with "phone", with no sequenceNo or
		// version fields.
		AjaxParams params = new AjaxParams();
		params.put("data", json);
		params.put("phone", phone);
		FinalHttp finalHttp = preDo(methodName, params, null, wvjbCallBack);
		finalHttp.post(Constant.MAIN_URL + methodName, params, wvjbCallBack);
	}

	/**
	 * 携带中文json参数(动态)的post请求，封装json
	 * 
	 * @param methodName
	 *            接口名
	 * @param json
	 *            中文json数据
	 * @param wvjbCallBack
	 *            回调
	 */
	public static void finalPost(String methodName, JSONObject json,
			SetCusAjaxCallBack<?> wvjbCallBack) {
		// Same envelope as the map overload, but the caller supplies the JSONObject, so nested
		// objects and arrays are kept.
		AjaxParams params = new AjaxParams();
		params.put("param", json.toString());
		params.put("sequenceNo", Tools.getTime());
		params.put("v", "1.0");
		FinalHttp finalHttp = preDo(methodName, params, null, wvjbCallBack);
		finalHttp.post(Constant.MAIN_URL + methodName, params, wvjbCallBack);
	}

	/**
	 * 向指定服务器地址发送携带文本参数的POST请求
	 * 
	 * @param urls
	 * @param methodName
	 * @param map
	 * @param wvjbCallBack
	 */
	public static void finalPost(String urls, String methodName,  Map<String, String> map,
			SetCusAjaxCallBack<?> wvjbCallBack) {
		// Here the map entries become separate form fields instead of one JSON "param" value, and
		// urls replaces MAIN_URL as the prefix.
		AjaxParams params = new AjaxParams(map);
		params.put("sequenceNo", Tools.getTime());
		params.put("v", "1.0");

		FinalHttp finalHttp = preDo(methodName, params, null, wvjbCallBack);
		finalHttp.post(urls + methodName, params, wvjbCallBack);
	}
	
	/**
	 * 携带流文件参数的POST请求
	 * 
	 * @param methodName
	 * @param file
	 * @param wvjbCallBack
	 */
	public static void finalPostFile(String methodName, File file,
			SetCusAjaxCallBack<?> wvjbCallBack) {

		AjaxParams params = new AjaxParams();
		try {
			// If put raises FileNotFoundException, the callback gets onFailure with a null
			// Throwable and the method returns without sending anything.
			params.put("file", file);
		} catch (FileNotFoundException e) {
			Log.e("file", "file is null");
			wvjbCallBack.onFailure(null,"file is null");
			return;
		}

		FinalHttp finalHttp = preDo(methodName, params, null, wvjbCallBack);
		finalHttp.post(Constant.MAIN_URL + methodName, params, wvjbCallBack);
	}

	/**
	 * 仅携带文本参数的get请求
	 * 
	 * @param methodName
	 *            接口名
	 * @param map
	 *            中文json数据
	 * @param wvjbCallBack
	 *            回调
	 */
	public static void finalGet(String methodName,
			Map<String, String> map, SetCusAjaxCallBack<?> wvjbCallBack) {
		// The map entries become query parameters; no sequenceNo or version is added.
		AjaxParams params = new AjaxParams(map);

		FinalHttp finalHttp = preDo(methodName, params, map, wvjbCallBack);
		finalHttp.get(Constant.MAIN_URL + methodName, params, wvjbCallBack);
	}

	/**
	 * 携带中文json参数(动态)的get请求，封装json
	 * 
	 * @param methodName
	 *            接口名
	 * @param json
	 *            中文json数据
	 * @param wvjbCallBack
	 *            回调
	 */
	public static void finalGet(String methodName, JSONObject json,
			SetCusAjaxCallBack<?> wvjbCallBack) {
		AjaxParams params = new AjaxParams();
		// The entire JSON object travels as one "data" query parameter.
		params.put("data", json.toString());
		FinalHttp finalHttp = preDo(methodName, params, null, wvjbCallBack);
		finalHttp.get(Constant.MAIN_URL + methodName, params, wvjbCallBack);
	}

	/**
	 * 仅携带文本参数的get请求
	 * 
	 * @param url
	 *            服务器地址
	 * @param methodName
	 *            接口名
	 * @param map
	 *            中文json数据
	 * @param wvjbCallBack
	 *            回调
	 */
	public static void finalGet(String url, String methodName, Map<String, String> map,
			SetCusAjaxCallBack<?> wvjbCallBack) {
		AjaxParams params = new AjaxParams(map);

		FinalHttp finalHttp = preDo(methodName, params, map, wvjbCallBack);
		// url replaces Constant.MAIN_URL as the prefix of the request address.
		finalHttp.get(url + methodName, params, wvjbCallBack);
	}

	private static FinalHttp preDo(String methodName, AjaxParams params,
			Map<String, String> map, SetCusAjaxCallBack<?> wvjbCallBack) {

		// Logs the address as MAIN_URL + methodName, followed by "?" and the parameter text when
		// params is present.
		Tools.SystemOut(Constant.MAIN_URL + methodName
				+ (params == null ? "" : ("?" + params.toString())));

		FinalHttp finalHttp = getFinalHttp();

		// Binding the client lets SetCusAjaxCallBack.onSuccess pass it to storeCookie and then
		// release it; a null callback simply skips this step.
		if (wvjbCallBack != null) {
			wvjbCallBack.setMethodName(methodName);
			wvjbCallBack.setFinalHttp(finalHttp);
		}
		return finalHttp;
	}
}
