/*
 * Describes one entry of a local file browser. load fills it from a java.io.File, taking a
 * directory's child count or a file's byte size, splitting a file name into name and extension,
 * and deriving a TYPE_ code and a pinyin sort key. typeCodeOf and getFileType map extensions to
 * TYPE_ codes, and toDisplayType converts those into the reader's book type codes. typeOf yields
 * book type codes straight from a path, and the static is*Type checks take those codes. The nested
 * comparators put directories ahead of files, then order by size, time or pinyin name.
 */
package app.bookmodel;

import com.torbedor.iReader.JNI.core;

import logging.ErrorLogger;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public final class LocalBookFile implements Serializable {

	private static final long serialVersionUID = -856572194359751574L;

	public static final int STATE_INIT = 0x0000;
	public static final int STATE_DIRECTORY_FLAG = 0x0001;

	/**
	 * Local file type codes stored in type; toDisplayType maps them to different book type codes,
	 * for example TYPE_EPUB 10 becomes 5.
	 */
	public static final int TYPE_TXT = 4;
	public static final int TYPE_UMD = 5;
	public static final int TYPE_CHM = 2;
	public static final int TYPE_HTML = 3;
	public static final int TYPE_EPUB = 10;
	public static final int TYPE_IMAGE = 6;
	public static final int TYPE_PDB = 7;
	public static final int TYPE_EBK2 = 8;
	public static final int TYPE_EBK3 = 11;
	public static final int TYPE_OTHER = 1;
	public static final int TYPE_XML = 9;
	public static final int TYPE_PDF = 12;
	public static final int TYPE_MOBI = 22;

	public static final int TYPE_DOC = 13;
	public static final int TYPE_DOCX = 14;
	public static final int TYPE_WPS = 15;
	public static final int TYPE_XLS = 16;
	public static final int TYPE_XLSX = 17;
	public static final int TYPE_ET = 18;
	public static final int TYPE_PPT = 19;
	public static final int TYPE_PPTX = 20;
	public static final int TYPE_DPS = 21;

	/**
	 * Starts at STATE_DIRECTORY_FLAG and load sets STATE_INIT, so an entry that was never loaded
	 * is not openable.
	 */
	public int state = STATE_DIRECTORY_FLAG;
	public File file;

	public String name;

	/**
	 * A TYPE_ code set by load only for files, so a directory keeps its earlier value or the
	 * default 0.
	 */
	public int type;

	/**
	 * For a file this is its byte length. For a directory it is the number of children, left
	 * unchanged when listFiles returns null.
	 */
	public long size;

	/**
	 * The sort key used by FileNameComparator.
	 */
	public String pinyinName;

	/**
	 * The text after the last dot with its case kept, or the whole file name when there is no dot.
	 */
	public String extension;

	public boolean isDirectory = false;

	public boolean hasCover;

	public String author;

	public boolean isNew;

	/** Whether this image is the cover or background now in use (image browser). */
	public boolean applied;

	public boolean checked;

	/** A storage root listed at the top of the folder browser. */
	public boolean rootFolder;

	/**
	 * Leaves file null and state at STATE_DIRECTORY_FLAG, so the entry counts as a header row and
	 * is not openable.
	 */
	public LocalBookFile() {
	}

	public LocalBookFile(File f) {
		// Computes the pinyin key from the name and marks the entry as not new.
		load(f, null);
		isNew = false;
	}

	/**
	 * State becomes STATE_INIT before anything can throw. Any exception, such as from a null f, is
	 * logged and leaves the fields set up to that point.
	 */
	public void load(File f, String pinyin) {
		try {
			state = STATE_INIT;
			this.file = f;
			if (this.file.isDirectory()) {
				isDirectory = true;
				int length = 0;
				File[] fs = this.file.listFiles();
				if (fs != null) {
					length = fs.length;
					size = length;
				}
				this.name = this.file.getName();
			} else {
				isDirectory = false;
				String name = this.file.getName();
				// For "a.b.TXT" the last dot gives extension "TXT", typeCodeOf lowercases it to
				// TYPE_TXT, and name becomes "a.b". For ".nomedia" the extension is "nomedia" and
				// name is empty.
				int i = name.lastIndexOf('.');
				if (-1 != i) {
					i++;
					name = name.substring(i);
				}
				this.type = typeCodeOf(name);
				this.extension = name;
				this.name = this.file.getName();
				// A file name with no dot keeps the full file name as name.
				if (-1 != i)
					this.name = this.name.substring(0,
							this.name.lastIndexOf("."));
				this.size = this.file.length();
			}
			// A non-null pinyin argument is used as given; otherwise the key is converted from
			// name by core.getPinYinStr.
			if (pinyin == null)
				this.pinyinName = core.getPinYinStr(this.name);
			else
				this.pinyinName = pinyin;
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// Returns the book type code (as produced by toDisplayType) for the file's extension.
	final public static int typeOf(String pathName) {
		// Only the last path segment is examined, so dots in folder names are ignored; a name with
		// no dot is matched whole.
		File f = new File(pathName);
		String name = f.getName();
		int i = name.lastIndexOf('.');
		if (-1 != i) {
			i++;
			name = name.substring(i);
		}
		// Already lowercased here, so the equalsIgnoreCase and equals tests below behave the same.
		name = name.toLowerCase();
		int type = 0;

		if (name.equalsIgnoreCase("htm") || name.equalsIgnoreCase("html"))
			type = 4;
		else if (name.equalsIgnoreCase("chm"))
			type = 3;
		else if (name.equalsIgnoreCase("txt") || name.equalsIgnoreCase("text"))
			type = 1;
		else if (name.equalsIgnoreCase("epub"))
			type = 5;
		else if (name.equalsIgnoreCase("ebk2"))
			type = 8;
		else if (name.equalsIgnoreCase("pdf"))
			type = 12;

		else if (name.equals("doc"))
			type = 14;
		else if (name.equals("docx"))
			type = 15;
		else if (name.equals("wps"))
			type = 16;
		else if (name.equals("xls"))
			type = 17;
		else if (name.equals("xlsx"))
			type = 18;
		else if (name.equals("et"))
			type = 19;
		else if (name.equals("ppt"))
			type = 20;
		else if (name.equals("pptx"))
			type = 21;
		else if (name.equals("dps"))
			type = 22;
		else if (name.equals("mobi"))
			type = 25;

		else if (name.equalsIgnoreCase("ebk3")) {
			// For ebk3 the full lower-cased file name decides the code: containing "oo" gives 10,
			// and anything else gives 9.
			name = f.getName();
			name = name.toLowerCase();
			if (name.indexOf("oo") >= 0)
				type = 10;
			else if (name.indexOf("ff") >= 0)
				type = 9;
			else
				type = 9;
		} else
			type = 11;
		// Unmatched extensions, including an empty one, reach here as 11, the same default
		// toDisplayType returns.
		return type;

	}

	public boolean isFile() {
		return !isDirectory;
	}

	public boolean isDirectory() {
		return isDirectory;
	}

	public boolean isChm() {
		return type == TYPE_CHM;
	}

	public boolean isHtml() {
		return type == TYPE_HTML;
	}

	public boolean isPdf() {
		return type == TYPE_PDF;
	}

	public boolean isTxt() {
		return type == TYPE_TXT;
	}

	public boolean isUmd() {
		return type == TYPE_UMD;
	}

	/**
	 * Tests TYPE_ codes 13 to 21, while isOfficeType tests the book type codes 14 to 22 that
	 * toDisplayType maps them to.
	 */
	public boolean isOffice() {
		boolean ret = false;
		switch (type) {
		case TYPE_DOC:
		case TYPE_DOCX:
		case TYPE_WPS:
		case TYPE_XLS:
		case TYPE_XLSX:
		case TYPE_ET:
		case TYPE_PPT:
		case TYPE_PPTX:
		case TYPE_DPS:
			ret = true;
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	/**
	 * Expects a dot-less, lower-case extension and compares case-sensitively, so "DOC" fails. It
	 * accepts template and other extensions such as dotx, csv and pps that have no TYPE_ code, and
	 * name must be non-null.
	 */
	public static boolean isOfficeExtension(String name) {
		boolean ret = false;
		if (name.equals("doc") || name.equals("docx") || name.equals("wps")
				|| name.equals("wpt") || name.equals("dot")
				|| name.equals("dotx") || name.equals("xls")
				|| name.equals("xlsx") || name.equals("xltx")
				|| name.equals("xlt") || name.equals("et")
				|| name.equals("ett") ||

				name.equals("csv") || name.equals("xlsm") || name.equals("xlsb")
				|| name.equals("ppt") || name.equals("pptx")
				|| name.equals("potx") || name.equals("pot")
				|| name.equals("ppsx") || name.equals("pps") ||

				name.equals("dps") || name.equals("dpt")) {
			ret = true;
		}
		return ret;

	}

	// The following checks take book type codes as returned by toDisplayType.
	public static boolean isChmType(int type) {
		return type == 3;
	}

	public static boolean isHtmlType(int type) {
		return type == 4;
	}

	public static boolean isPdfType(int type) {
		return type == 12;
	}

	public static boolean isOfficeType(int type) {
		boolean ret = false;
		switch (type) {
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
			ret = true;
			break;
		default:
			ret = false;
			break;
		}
		return ret;

	}

	public boolean isStateFlagSet() {
		// True only while load has never run on this entry.
		return state == STATE_DIRECTORY_FLAG;
	}

	public final boolean isEpub() {
		return type == TYPE_EPUB;
	}

	public int displayType() {
		return toDisplayType(type);
	}

	public boolean isNew() {
		return isNew;
	}

	/** A letter header row of a folder list (it has no file). */
	public boolean isHeader() {
		return file == null;
	}

	public boolean isArchive() {
		// Compares the extension case-insensitively; directories are never archives.
		return !isDirectory && ("zip".equalsIgnoreCase(extension) || "rar".equalsIgnoreCase(extension));
	}

	/** A file that can go on the shelf. */
	public boolean isImportable() {
		return isOpenable() && !isArchive();
	}

	public boolean isPdb() {
		return type == TYPE_PDB;
	}

	/** The TYPE_ code of a path's extension. */
	public static int getFileType(String path) {
		// A path with no dot yields TYPE_OTHER. The dot may sit in a folder name: "/a.b/c" checks
		// "b/c", which also gives TYPE_OTHER.
		int dot = path.lastIndexOf('.');
		return typeCodeOf(dot < 0 ? "" : path.substring(dot + 1));
	}

	public int getType() {
		return type;
	}

	public String getDirPath() {
		String path = getPath();
		// Keeps the trailing slash, so "/x/books/a.txt" gives "/x/books/". With no slash, i is -1
		// and the result is empty.
		int i = path.lastIndexOf('/');

		return path.substring(0, i + 1);
	}

	public String getPath() {
		if (file == null)
			return "";
		return file.getAbsolutePath();
	}

	public String getName() {
		return name;
	}

	public boolean isOpenable() {
		// True for any entry loaded from a non-directory File, archives included; isImportable
		// excludes those.
		return (state == STATE_INIT && isFile());
	}

	final public boolean isImageFlag() {
		return type == TYPE_IMAGE;
	}

	public static int typeCodeOf(String name) {
		// Unmatched or empty names stay TYPE_OTHER, and a null name throws from toLowerCase.
		int code = TYPE_OTHER;
		name = name.toLowerCase();
		if (name.equals("txt") || name.equals("text")) {
			code = TYPE_TXT;
		} else if (name.equals("ebk3")) {
			code = TYPE_EBK3;
		} else if (name.equals("epub")) {
			code = TYPE_EPUB;
		} else if (name.equals("umd")) {
			code = TYPE_UMD;
		}

		else if (name.equals("pdf")) {
			code = TYPE_PDF;
		} else if (name.equals("doc")) {
			code = TYPE_DOC;
		} else if (name.equals("docx")) {
			code = TYPE_DOCX;
		} else if (name.equals("wps")) {
			code = TYPE_WPS;
		} else if (name.equals("xls")) {
			code = TYPE_XLS;
		} else if (name.equals("xlsx")) {
			code = TYPE_XLSX;
		} else if (name.equals("et")) {
			code = TYPE_ET;
		} else if (name.equals("ppt")) {
			code = TYPE_PPT;
		} else if (name.equals("pptx")) {
			code = TYPE_PPTX;
		} else if (name.equals("dps")) {
			code = TYPE_DPS;
		}
		else if (name.equals("jpg") || name.equals("png") || name.equals("gif")
				|| name.equals("bmp") || name.equals("jpeg")) {
			code = TYPE_IMAGE;
		} else if (name.equals("htm") || name.equals("html")) {
			code = TYPE_HTML;
		} else if (name.equals("chm")) {
			code = TYPE_CHM;
		} else if (name.equals("pdb") || name.equals("prc")) {
			code = TYPE_PDB;
		} else if (name.equals("xml") || name.equals("xhtml")) {
			code = TYPE_XML;
		} else if (name.equals("ebk2")) {
			code = TYPE_EBK2;
		} else if (name.equals("mobi")) {
			code = TYPE_MOBI;
		}

		return code;
	}

	/**
	 * Maps a local file type code to the reader's book type code.
	 */
	public static int toDisplayType(int code) {
		// Codes without a case, such as TYPE_IMAGE, TYPE_PDB, TYPE_XML and TYPE_OTHER, all return
		// 11.
		int retCode = 11;
		switch (code) {
		case TYPE_TXT:
			retCode = 1;
			break;
		case TYPE_UMD:
			retCode = 2;
			break;
		case TYPE_EBK3:
			retCode = 9;
			break;
		case TYPE_HTML:
			retCode = 4;
			break;
		case TYPE_CHM:
			retCode = 3;
			break;
		case TYPE_EPUB:
			retCode = 5;
			break;
		case TYPE_EBK2:
			retCode = 8;
			break;
		case TYPE_PDF:
			retCode = 12;
			break;
		case TYPE_DOC:
			retCode = 14;
			break;
		case TYPE_DOCX:
			retCode = 15;
			break;
		case TYPE_WPS:
			retCode = 16;
			break;
		case TYPE_XLS:
			retCode = 17;
			break;
		case TYPE_XLSX:
			retCode = 18;
			break;
		case TYPE_ET:
			retCode = 19;
			break;
		case TYPE_PPT:
			retCode = 20;
			break;
		case TYPE_PPTX:
			retCode = 21;
			break;
		case TYPE_DPS:
			retCode = 22;
			break;
		case TYPE_MOBI:
			retCode = 25;
			break;
		}
		return retCode;
	}

	public static class FileSizeComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			return compareBySize((LocalBookFile) o1, (LocalBookFile) o2);
		}

		/**
		 * Sorts smaller first, so sizes 10 and 20 give -1. Both entries need a non-null file,
		 * because lengths are read before the directory test.
		 */
		public int compareBySize(LocalBookFile file1, LocalBookFile file2) {
			// Stays -1 when only file1 is a directory, which puts it first.
			int tag = -1;
			long size1 = file1.file.length();
			long size2 = file2.file.length();
			if (!file1.isDirectory() || file2.isDirectory()) {
				if (file2.isDirectory() && !file1.isDirectory()) {
					tag = 1;
				} else {
					if (size1 > size2) {
						tag = 1;
					} else if (size1 < size2) {
						tag = -1;
					} else {
						tag = 0;
					}
				}
			}
			return tag;
		}
	}

	public static class FileTimeComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			return compareByTime((LocalBookFile) o1, (LocalBookFile) o2);
		}

		/**
		 * Sorts newer first: a later lastModified on file1 gives -1.
		 */
		public int compareByTime(LocalBookFile file1, LocalBookFile file2) {
			int tag = -1;
			long time1 = file1.file.lastModified();
			long time2 = file2.file.lastModified();
			if (!file1.isDirectory() || file2.isDirectory()) {
				if (file2.isDirectory() && !file1.isDirectory()) {
					tag = 1;
				} else {
					if (time1 < time2) {
						tag = 1;
					} else if (time1 > time2) {
						tag = -1;
					} else {
						tag = 0;
					}
				}
			}
			return tag;
		}
	}

	public static class FileNameComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			return compareByName((LocalBookFile) o1, (LocalBookFile) o2);
		}

		/**
		 * Directories come first, then entries are ordered by String.compareTo on pinyinName.
		 * Entries with a null pinyinName come before the others.
		 */
		public int compareByName(LocalBookFile file1, LocalBookFile file2) {
			int tag = -1;
			if (!file1.isDirectory() || file2.isDirectory()) {
				if (file2.isDirectory() && !file1.isDirectory()) {
					tag = 1;
				} else {
					if (file1.pinyinName != null && file2.pinyinName != null) {
						tag = file1.pinyinName.compareTo(file2.pinyinName);
					} else {
						// When both keys are null the result is 0.
						tag = (file1.pinyinName == null ? 0 : 1) - (file2.pinyinName == null ? 0 : 1);
					}
				}
			}
			return tag;
		}
	}
}
