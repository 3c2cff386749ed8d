/*
 * Generic holder for a list payload; SetCusAjaxCallBack wraps a JSON array as {"dataList": ...}
 * and reads it back through getDataList.
 */
package com.hz.tech.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class BaseBean<T> implements Serializable {
	protected List<T> dataList;

	public List<T> getDataList() {
		return dataList;
	}

}
