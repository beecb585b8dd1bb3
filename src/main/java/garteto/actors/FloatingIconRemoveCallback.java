package garteto.actors;

class FloatingIconRemoveCallback implements garteto.a.m {
    final FloatingIcon icon;

    FloatingIconRemoveCallback(FloatingIcon icon) {
        this.icon = icon;
    }

    /**
     * Detaches the icon from its parent when invoked.
     */
    @Override
    public void a(int type, garteto.a.a event) {
        icon.remove();
    }
}
