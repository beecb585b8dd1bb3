/*
 * When run on the UI thread, tells the host dialog's breed log adapter that its data changed.
 */
package garteto.ui;

class BreedLogRefresher implements Runnable
{
	final BreedLogAdapter adapter;

	BreedLogRefresher(BreedLogAdapter breedLogAdapter)
	{
		this.adapter = breedLogAdapter;
	}

	public void run()
	{
		adapter.host.breedLogAdapter.notifyDataSetChanged();
	}
}
