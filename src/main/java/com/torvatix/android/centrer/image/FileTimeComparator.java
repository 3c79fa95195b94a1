/*
 * Comparator for FileImageCache that compares File objects by lastModified. It is raw, so compare
 * casts both arguments, and non-File input throws ClassCastException.
 */
package com.torvatix.android.centrer.image;

import java.io.File;
import java.util.Comparator;

// Orders files by last-modified time, oldest first.
final class FileTimeComparator implements Comparator {
	final FileImageCache owner;

	FileTimeComparator(FileImageCache owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		File file1 = (File) o1;
		File file2 = (File) o2;
		// Equal timestamps return 0, so files saved in the same tick keep no defined order.
		if (file1.lastModified() > file2.lastModified()) {
			return 1;
		}
		if (file1.lastModified() == file2.lastModified()) {
			return 0;
		} else {
			return -1;
		}
	}

}
