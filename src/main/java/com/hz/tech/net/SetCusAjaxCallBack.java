/*
 * AjaxCallBack adapter that turns a raw response into the four-argument onSuccess. onSuccess
 * parses the body into NetResult. When result_code is 1 it extracts the "data" field and,
 * depending on isStringCallback and on whether data is an object or an array, passes on the raw
 * data text, a Gson object of cla, or a list read through BaseBean. Both HTTP failures and
 * unparseable bodies end in the two-argument onFailure. CustomHttp sets methodName and finalHttp
 * through preDo before the request is sent.
 */
package com.hz.tech.net;

import com.google.gson.Gson;
import com.hz.tech.bean.BaseBean;
import com.hz.tech.utils.StringUtils;
import com.hz.tech.utils.Tools;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public abstract class SetCusAjaxCallBack<T> extends AjaxCallBack<Object> {

	private Map<String, String> map;// 没用到

	private String methodName;

	private boolean relogin;

	/**
	 * Target class for Gson; when data is an array it must be a BaseBean subclass, because the
	 * result is cast to BaseBean.
	 */
	private Class<?> cla;

	private boolean autologin;

	private SetCusAjaxCallBack<T> firstReq;

	private boolean isStringCallback = false;

	private FinalHttp finalHttp;

	public SetCusAjaxCallBack(boolean autologin) {
		this.autologin = autologin;
		this.firstReq = this;
	}

	public SetCusAjaxCallBack(boolean autologin, Class<?> cla) {
		this.autologin = autologin;
		this.firstReq = this;
		this.cla = cla;
	}
	public SetCusAjaxCallBack(boolean autologin, Class<?> cla,boolean isStringCallback) {
		this.autologin = autologin;
		this.firstReq = this;
		this.cla = cla;
		this.isStringCallback = isStringCallback;
	}

	public SetCusAjaxCallBack() {
		this(false);
	}

	public abstract void onSuccess(NetResult result, T data, List<T> dataList,
			String jsonStr);

	public abstract void onFailure(Throwable t, String strMsg);

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// The base class handles the failure first, then the call is forwarded to the abstract
		// two-argument onFailure and errorNo is dropped.
		super.onFailure(t, errorNo, strMsg);
		onFailure(t, strMsg);
	}

	@Override
	public final void onSuccess(Object obj) {
		super.onSuccess(obj);
		Tools.SystemOut(obj.toString());
		NetResult t = JacksonMapper.getInstance().readValue(obj.toString(),
				NetResult.class);
		CustomHttp.storeCookie(finalHttp);
		// Cleared after storeCookie so the callback no longer holds the client once the response
		// has been handled.
		finalHttp = null;
		// 请求服务器异常
		if (null == t) {
			onFailure(null, "网络异常，请稍后再试~");
		}
		// 请求服务器成功
		else {
			// 请求数据成功
			if (t.getResult_code() == 1) {
				// "data" is taken as JSON text, so a string value keeps its quotes, starts with
				// neither "{" nor "[", and falls to the last branch with null arguments.
				String jsonData = JacksonMapper.getInstance()
						.readJsonStrValue(obj.toString(), "data");
				// 返回数据为空
				if (StringUtils.isEmpty(jsonData)) {
					onSuccess(t, null, null, null);
				}
				// 返回数据不为空
				else {
					// 针对字符串回调，直接返回data原文
					if(isStringCallback){
						// Reset, so a reused callback parses later responses the normal way.
						isStringCallback=false;
						onSuccess(t, null, null, jsonData);
					}
					else {
						Gson gson=new Gson();
						//data是一个json
						if(jsonData.startsWith("{")){
							T data=(T) gson.fromJson(jsonData, cla);
							onSuccess(t, data, null, obj.toString());
						}
						//data是一个json数组
						else if(jsonData.startsWith("[")){
							// An empty array, e.g. [] or [ ], leaves dataList null.
							if(!jsonData.replaceAll("\\s", "").equals("[]")){
								// For example data [{"id":1}] becomes {"dataList":[{"id":1}]},
								// which Gson maps onto the dataList field of cla.
								String json="{\"dataList\":"+jsonData+"}";
								BaseBean<T> dataList=(BaseBean<T>) gson.fromJson(json, cla);
								onSuccess(t, null, dataList.getDataList(), obj.toString());
							}
							else {
								onSuccess(t, null, null, obj.toString());
							}
						}
						else {
							onSuccess(t, null, null, null);
						}
					}
				}
			}
			else {
				// A result_code other than 1 still reaches onSuccess with only the NetResult, so
				// subclasses must check the result themselves.
				onSuccess(t, null, null, null);
			}
		}
	}

	public Class<?> getCla() {
		return cla;
	}

	public void setCla(Class<?> cla) {
		this.cla = cla;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public void setFinalHttp(FinalHttp finalHttp) {
		this.finalHttp = finalHttp;
	}
}
