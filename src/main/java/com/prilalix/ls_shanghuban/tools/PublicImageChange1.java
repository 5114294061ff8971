/*
 * Constructs a PublicImageChange for the path and discards the object, so whatever that
 * constructor does happens inside this one.
 */
package com.prilalix.ls_shanghuban.tools;

import com.prilalix.qdpayplugin.tools.PublicImageChange;

/**
 * 照片处理（同步）：构造时把图片转正、缩小后写回原文件，处理与 PublicImageChange 相同，不回调。
 */
public class PublicImageChange1 {

	public PublicImageChange1(String path) {
		new PublicImageChange(path);
	}
}
