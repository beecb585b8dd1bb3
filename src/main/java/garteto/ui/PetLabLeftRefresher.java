package garteto.ui;

class PetLabLeftRefresher implements Runnable
{
	final PetLabLeftAdapter adapter;

	PetLabLeftRefresher(PetLabLeftAdapter petLabLeftAdapter)
	{
		this.adapter = petLabLeftAdapter;
	}

	public void run()
	{
		// Refreshes host.leftParentAdapter, which is not necessarily the adapter this refresher
		// was built with.
		adapter.host.leftParentAdapter.notifyDataSetChanged();
	}
}
