// Stand-in for Toro's Container (im.ene.toro3:toro, not served): the RecyclerView that hosts playable items.
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class Container extends RecyclerView {
    public Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
