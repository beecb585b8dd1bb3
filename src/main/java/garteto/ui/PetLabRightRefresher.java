/*
 * When run on the UI thread, tells the host's right parent adapter that its list data changed.
 */
package garteto.ui;

class PetLabRightRefresher implements Runnable
{
	final PetLabRightAdapter adapter;

	PetLabRightRefresher(PetLabRightAdapter petLabRightAdapter)
	{
		this.adapter = petLabRightAdapter;
	}

	public void run()
	{
		adapter.host.rightParentAdapter.notifyDataSetChanged();
	}
}
