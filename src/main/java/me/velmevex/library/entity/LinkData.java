/*
 * Mutable holder of six public share fields, all null until set. The nested ISharable interface is
 * implemented by objects that can fill one in.
 */
package me.velmevex.library.entity;

public class LinkData {
	public String title = null;
	public String userName = null;
	public String content = null;
	public String image = null;
	public String type = null;
	public String uuid = null;

	public interface ISharable {
		public LinkData getLinkData();
	}
}
