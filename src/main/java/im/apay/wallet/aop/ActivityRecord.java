/*
 * Plain holder of two public long fields, named for onCreate and window-focus timing, with no
 * logic.
 */
package im.apay.wallet.aop;

public class ActivityRecord {
	public long mOnCreateTime;
	public long mOnWindowsFocusChangedTime;
}
