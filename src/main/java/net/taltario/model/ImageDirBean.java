/*
 * Plain mutable holder for one picture folder; the constructor sets all three fields, and fileNum
 * is stored as given rather than counted.
 */
package net.taltario.model;

/**
 * A picture folder of the device: its name, how many pictures it holds and the address of its cover.
 */
public class ImageDirBean {
	public String dirName;
	public int fileNum;
	public String picUrl;

	public ImageDirBean(String dirName, int fileNum, String picUrl) {
		this.dirName = dirName;
		this.fileNum = fileNum;
		this.picUrl = picUrl;
	}
}
