/*
 * Connects refreshAll to one fragment by forcing a channel reload. It does nothing while the
 * presenter is null, before the view is built.
 */
package app.bookdetail2;

class ChannelReloadAdapter implements ChannelFragment.ChannelReloadListener
{
    final ChannelFragment fragment;

    ChannelReloadAdapter(ChannelFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReloadRequested()
    {
        if (fragment.presenter != null)
        {
            fragment.presenter.loadBooksForce(fragment.channelId, true);
        }
    }
}
