/*
 * ButterKnife view binder for CommentListFragment: bind delegates to bindFragment, which wraps the
 * target fragment, the finder and the source object in a new CommentListFragmentUnbinder and
 * returns it as the Unbinder.
 */
package app.zalletix.a15509.comment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentListFragment_ViewBinder<T extends CommentListFragment> implements ViewBinder<T>
{
	public CommentListFragment_ViewBinder()
	{

	}

	@Override
	public Unbinder bind(Finder finder, T target, Object source)
	{
		return bindFragment(finder, target, source);
	}

	public Unbinder bindFragment(Finder finder, CommentListFragment target, Object source)
	{
		return new CommentListFragmentUnbinder<>(target, finder, source);
	}
}
