/*
 * Checks JacksonMapper's shared instance. A bean with a Date writes and reads back in the
 * yyyy-MM-dd HH:mm:ss form, and a JSON array reads into a list of beans. Single fields are read
 * either as a string or as raw JSON, and obj2JSONArrayStr wraps its input in a JSON array.
 */
package com.hz.tech.net;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JacksonMapper's conversions. */
@RunWith(RobolectricTestRunner.class)
public class JacksonMapperTest {
	public static class Bean { public String name; public Date at; }

	final JacksonMapper jm = JacksonMapper.getInstance();

	@Test public void writesAndReadsWithDates() throws Exception {
		Bean b = new Bean();
		b.at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-02 03:04:05");
		String s = jm.writeValueAsString(b);
		assertTrue(s, s.contains("\"at\":\"2024-01-02 03:04:05\""));
		assertEquals(b.at, jm.readValue(s, Bean.class).at);
		List<?> l = jm.readValueToList("[{\"name\":\"a\"},{\"name\":\"b\"}]", ArrayList.class, Bean.class);
		assertEquals("b", ((Bean) l.get(1)).name);
	}

	@Test public void readsFields() {
		String c = "{\"a\":\"x\",\"o\":{\"k\":1}}";
		assertEquals("x", jm.readStringValue(c, "a"));
		assertEquals("{\"k\":1}", jm.readJsonStrValue(c, "o"));
		// readJsonStrValue returns the field's JSON text, so a string keeps its quotes, while
		// readStringValue drops them.
		assertEquals("\"x\"", jm.readJsonStrValue(c, "a"));
		assertNull(jm.readStringValue(null, "a"));
		assertNull(jm.readJsonStrValue(c, null));
		// A null content, a null key or a missing field all give null.
		assertNull(jm.readJsonStrValue(c, "z"));
	}

	@Test public void obj2JSONArrayStr() {
		// Null gives an empty array, and a map, not being a list, becomes the array's one element.
		assertEquals("[]", JacksonMapper.obj2JSONArrayStr(null));
		assertEquals("[1,2]", JacksonMapper.obj2JSONArrayStr(Arrays.asList(1, 2)));
		assertEquals("[{\"k\":1}]", JacksonMapper.obj2JSONArrayStr(Collections.singletonMap("k", 1)));
	}
}
