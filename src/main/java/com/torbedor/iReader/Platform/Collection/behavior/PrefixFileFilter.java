/*
 * Selects files for upload by name prefix and size budget. Each accepted file is added to the list
 * and its length to owner.uploadedSize, so files earlier in the listing use up the budget first.
 */
package com.torbedor.iReader.Platform.Collection.behavior;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

class PrefixFileFilter implements FileFilter {
	final SdizUploadTask owner;
	final String prefix;
	final List files;
	PrefixFileFilter(SdizUploadTask owner, String prefix, List files) {
		this.owner = owner;
		this.prefix = prefix;
		this.files = files;
	}
	
	@Override
	public boolean accept(File file) {
		if (file.length() <= 0) {
			return false;
		}
		
		// With uploadedSize 60 and maxUploadSize 100, a 40-byte file gives 100 and is refused,
		// since the limit test uses >=.
		long totalSize = owner.uploadedSize + file.length();
		long fileSize = file.length();
		//不通过，通过第一个属性判断，确定是否我们需要的文件. 第二个属性 长度判断能否上传这个文件。第三个属性判断是否是压缩文件。 
		if (!file.getName().startsWith(prefix) 
				|| file.canRead() == false || fileSize <= 0 || totalSize >= owner.maxUploadSize || file.getAbsolutePath().endsWith(SdizUploadTask.SDIZ_EXTENSION)) {
			return false;
		}
		
		//长度可以，则加入到list文件中。
		owner.uploadedSize = totalSize;
		files.add(file);
		return true;
	}
}
