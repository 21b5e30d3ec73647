/*
 * Accepts only regular files whose name, lower-cased, ends in .jpg, .jpeg or .png, so directories
 * and other files stay out of the cleanup.
 */
package com.cn.taltario.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Selects the picture files that ImageFileUtil leaves in the cache folder.
 */
public final class PicCacheFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		String name = file.getName().toLowerCase();
		return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
	}
}
