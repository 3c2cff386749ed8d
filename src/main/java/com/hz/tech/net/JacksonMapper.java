/*
 * Lazily created singleton that wraps one CustomObjectMapper for JSON conversion. Every method
 * catches IOException, logs it and returns null instead of throwing, so callers must check for
 * null. readStringValue and readJsonStrValue parse the text into a tree and pull out one top-level
 * field, differing only in how that field is rendered. obj2JSONArrayStr turns any value into array
 * JSON. SetCusAjaxCallBack relies on readValue and readJsonStrValue to split server responses.
 */
package com.hz.tech.net;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public final class JacksonMapper {
	private ObjectMapper mapper = new CustomObjectMapper();

	private static JacksonMapper jm = null;

	private JacksonMapper() {
	}

	public static JacksonMapper getInstance() {
		// Created on the first call; every later call returns the same instance and mapper.
		if (null == jm) {
			jm = new JacksonMapper();
		}
		return jm;
	}

	public String writeValueAsString(Object object) {
		String jsonValue = null;
		try {
			jsonValue = mapper.writeValueAsString(object);
		} catch (IOException e) {
			Log.e("对象转换为json字符串出错.Class:{}", object.getClass()
					.toString(), e);
		}
		return jsonValue;
	}

	@SuppressLint("LongLogTag")
	public <T> T readValue(String content, Class<T> valueType) {
		T t = null;
		try {
			t = mapper.readValue(content, valueType);
		} catch (IOException e) {
			Log.e("json字符串转换为对象出错.json:{},Class:{}.", content
					+ valueType, e);
		}
		return t;
	}

	@SuppressLint("LongLogTag")
	public List readValueToList(String content,
			Class<? extends List> listType, Class valueType) {
		List l = null;
		try {
			// Builds a typed collection such as ArrayList of valueType, so that elements are
			// mapped to that class and not to generic maps.
			l = mapper.readValue(content, mapper.getTypeFactory()
					.constructCollectionType(listType, valueType));
		} catch (IOException e) {
			Log.e("json字符串转换为对象出错.json:{},listType:{}, valueType:{}.", content
					+ listType + valueType, e);
			Log.e("json字符串转换为对象出错.json:{},listType:{}, valueType:{}.", ""
					+ listType + valueType, e);
		}
		return l;
	}

	@SuppressLint("LongLogTag")
	public String readStringValue(String content, String fieldName) {
		String v = null;
		if (null == content || null == fieldName) {
			return v;
		}
		try {
			JsonNode rootNode = mapper.readTree(content);
			JsonNode fieldNode = rootNode.get(fieldName);
			if (null != fieldNode) {
				// getValueAsText gives the text of a scalar, for example 5 becomes "5"; for an
				// object or array node it yields null.
				v = fieldNode.getValueAsText();
			}
		} catch (IOException e) {
			Log.e("json字符串解析节点出错.json:{},fieldName:{}.", content
					+ fieldName, e);
		}
		return v;
	}

	@SuppressLint("LongLogTag")
	public String readJsonStrValue(String content, String fieldName) {
		String v = null;
		if (null == content || null == fieldName) {
			return v;
		}
		try {
			JsonNode rootNode = mapper.readTree(content);
			JsonNode fieldNode = rootNode.get(fieldName);
			if (null != fieldNode) {
				// toString returns the node's JSON text: for {"data":[1,2]} it gives "[1,2]", and
				// a string field keeps its quotes, such as "\"ok\"".
				v = fieldNode.toString();
			}
		} catch (IOException e) {
			Log.e("json字符串解析节点出错.json:{},fieldName:{}.", content
					+ fieldName, e);
		}
		return v;
	}

	public static String obj2JSONArrayStr(Object obj) {
		String value = "";
		// null becomes "[]" directly, collections and arrays are serialized as they are, and any
		// other object is wrapped in a one-element list, so a bean {"a":1} becomes [{"a":1}].
		if (null == obj) {
			value = "[]";
		} else if (obj instanceof Collection
				|| obj.getClass().isArray()) {
			value = JacksonMapper.getInstance().writeValueAsString(obj);
		} else {
			List<Object> list = new ArrayList<Object>();
			list.add(obj);
			value =  JacksonMapper.getInstance()
					.writeValueAsString(list);
		}
		return value;
	}


}
