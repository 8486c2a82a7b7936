/*
 * Holds one saved audio file's path and whether its row owns the shared player, which
 * AudioListAdapter reads to choose the play or pause icon.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

public class CreationItem {

    String path;
    boolean selected;

    public CreationItem(String path, boolean selected) {
        this.path= path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

}
