/*
 * Animation completion hook that advances the egg widget to its next command.
 */
package garteto.actors;

class EggTickCallback implements Callback {
    final EggBreathWidget widget;

    EggTickCallback(EggBreathWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        this.widget.nextCommand();
    }
}
