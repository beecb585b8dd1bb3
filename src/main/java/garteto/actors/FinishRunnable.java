/*
 * Builds the panel counters from the card's items first, then opens the panel, passing next along
 * as its callback.
 */
package garteto.actors;

class FinishRunnable implements Runnable {
    final ItemPanel panel;

    private final RegionImage card;

    Runnable next;

    FinishRunnable(ItemPanel panel, Runnable next, RegionImage card) {
        this.panel = panel;
        this.card = card;
        this.next = next;
    }

    @Override
    public void run() {
        panel.showCounters(card.regions);
        panel.open(next);
    }
}
