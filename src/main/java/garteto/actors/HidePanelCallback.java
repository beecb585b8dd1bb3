package garteto.actors;

class HidePanelCallback implements garteto.a.m {
    final ItemPanel panel;
    Runnable onClose;

    HidePanelCallback(ItemPanel panel, Runnable onClose) {
        this.panel = panel;
        this.onClose = onClose;
    }

    @Override
    public void a(int type, garteto.a.a event) {
        // Unlike CloseCallback, this also clears animating, and it empties the content before
        // onClose runs.
        this.panel.state = PanelState.CLOSED;
        this.panel.animating = false;
        this.panel.content.clear();

        if (onClose != null) onClose.run();
    }
}
