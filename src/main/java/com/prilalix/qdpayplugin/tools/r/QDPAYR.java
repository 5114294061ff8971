/*
 * Each nested class only fixes the resource type. All of them go through one private find that
 * reads the resources of QDPayPluginApp.app, so the app object must exist before any lookup.
 */
package com.prilalix.qdpayplugin.tools.r;

import com.prilalix.qdpayplugin.QDPayPluginApp;

/**
 * 按名称查找资源id（Resources.getIdentifier），例如 QDPAYR.layout.getId(packageName, "payplugin_sign1")；
 * packageName 为应用包名，找不到时返回0。
 */
public class QDPAYR {

	/**
	 * getIdentifier takes name, type, package in that order. A result of 0 is not a valid id, so
	 * inflate or getString given 0 throws Resources.NotFoundException.
	 */
	private static int find(String packageName, String name, String type) {
		return QDPayPluginApp.app.getResources().getIdentifier(name, type, packageName);
	}

	public static class id {
		public static int getId(String packageName, String name) {
			return find(packageName, name, "id");
		}
	}

	public static class layout {
		public static int getId(String packageName, String name) {
			return find(packageName, name, "layout");
		}
	}

	public static class string {
		public static int getId(String packageName, String name) {
			return find(packageName, name, "string");
		}
	}

	public static class drawable {
		public static int getId(String packageName, String name) {
			return find(packageName, name, "drawable");
		}
	}

	public static class color {
		public static int getId(String packageName, String name) {
			return find(packageName, name, "color");
		}
	}

	public static class anim {
		public static int getId(String packageName, String name) {
			return find(packageName, name, "anim");
		}
	}

	public static class style {
		public static int getId(String packageName, String name) {
			return find(packageName, name, "style");
		}
	}
}
