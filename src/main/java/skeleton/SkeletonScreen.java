package skeleton;

/**
 * Placeholder rows shown in a list while its data loads: show puts them up, hide brings back the
 * list's own adapter.
 */
public interface SkeletonScreen {
    void show();

    void hide();
}
