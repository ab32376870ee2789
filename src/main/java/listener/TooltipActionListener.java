package listener;

/** Hears that a tooltip was closed by a touch outside it. */
public interface TooltipActionListener {
    void onCancel();
}
