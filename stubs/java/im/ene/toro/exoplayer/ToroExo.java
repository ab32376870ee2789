// Stand-in for Toro's ToroExo (im.ene.toro3:toro-ext-exoplayer, not served): hands out player creators.
package im.ene.toro.exoplayer;

import android.content.Context;

public final class ToroExo {
    private final Context context;

    private ToroExo(Context context) {
        this.context = context;
    }

    public static ToroExo with(Context context) {
        return new ToroExo(context.getApplicationContext());
    }

    public ExoCreator getCreator(Config config) {
        return new ExoCreator(context, config);
    }
}
