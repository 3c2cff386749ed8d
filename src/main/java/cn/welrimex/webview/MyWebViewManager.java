/*
 * Declares an empty manager class with no fields or methods.
 */
package cn.welrimex.webview;

public class MyWebViewManager {
}
