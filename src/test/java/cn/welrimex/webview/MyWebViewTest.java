/*
 * Opens MyWebView inside a Robolectric AppActivity and follows one page through its life. The page
 * is placed below the given top margin and the URL is loaded, then the progress bar hides when
 * loading finishes. The JavaScript bridge can start a dial, and a lookup for an unknown asset is
 * passed through. Finally close() hides, detaches and destroys everything and clears the static
 * view.
 */
package cn.welrimex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.hz.driPublic.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewTest {
	@Test
	public void opensPageBelowTopThenCloses() throws Exception {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// createView(0, 100) puts the page 100 pixels below the top; the first argument is not
		// checked here.
		MyWebView.createView(0, 100);
		MyWebView.open("http://localhost/page.html");

		View page = MyWebView.view;
		// The static view is the parent of the lay_webview layout, so the page is the wrapper
		// around it.
		assertSame(page, activity.findViewById(R.id.lay_webview).getParent());
		assertEquals(100, ((FrameLayout.LayoutParams) page.getLayoutParams()).topMargin);
		ShadowWebView web = shadowOf(MyWebView.m_webView);
		assertEquals("http://localhost/page.html", web.getLastLoadedUrl());
		web.getWebViewClient().onPageFinished(MyWebView.m_webView, "http://localhost/page.html");
		assertEquals(View.GONE, page.findViewById(R.id.progressbar).getVisibility());

		Object js = web.getJavascriptInterface("jsInterface");
		// The bridge is called by reflection because the test holds it only as an Object.
		js.getClass().getMethod("callPhone", String.class).invoke(js, "123");
		Intent dial = shadowOf(activity).getNextStartedActivity();
		// Unlike SystemManager's call, the page's callPhone only opens the dialer.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:123", dial.getDataString());

		// No asset by that name: the page keeps its own response.
		assertNull(web.getWebViewClient().shouldInterceptRequest(MyWebView.m_webView, "http://localhost/webkitnone.js"));

		MyWebView.close();
		assertEquals(View.GONE, page.getVisibility());
		assertNull(page.getParent());
		assertTrue(web.wasDestroyCalled());
		assertNull(MyWebView.view);
	}
}
