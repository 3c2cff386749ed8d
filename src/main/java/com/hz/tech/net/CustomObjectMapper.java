/*
 * Jackson ObjectMapper whose date format is fixed to "yyyy-MM-dd HH:mm:ss"; JacksonMapper uses it
 * for its conversions.
 */
package com.hz.tech.net;

import java.text.SimpleDateFormat;

import org.codehaus.jackson.map.ObjectMapper;

public class CustomObjectMapper extends ObjectMapper {
	public CustomObjectMapper() { 
		//日期格式化
        this.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }
}
