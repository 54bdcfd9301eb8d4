/*
 * Supplies a two-page pager of system notices then comment replies, with each page title taken
 * from a parallel list at the same index.
 */
package app.zalletix.a15509.message.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.zalletix.a15509.message.system.CommentReplyFragment;
import app.zalletix.a15509.message.system.SystemNoticeFragment;

import com.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageSystemAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> mListFragment= new ArrayList<BaseFragment>();
	private List<String> mListTitle = new ArrayList<String>();

	public MessageSystemAdapter(FragmentManager fm) {
		super(fm);

		CommentReplyFragment  commentReplyFragment = new CommentReplyFragment();
		SystemNoticeFragment orderFragment = new SystemNoticeFragment();

		// The order of adds sets the page order: system notices at position 0 and comment replies
		// at 1, matching the title order below.
		mListFragment.add(orderFragment);
		mListFragment.add(commentReplyFragment);

		mListTitle.add("系统通知");
		mListTitle.add("评论回复");
		
	}

	@Override
	public Fragment getItem(int position) {
		return mListFragment.get(position);
	}

	@Override
	public int getCount() {
		// The count comes from the titles, so both lists must stay the same length or getItem goes
		// out of range.
		return mListTitle.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mListTitle.get(position);
	}

}
