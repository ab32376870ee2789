/*
 * Chainable dialog setup contract: every setter returns DialogOptions, so title, message, button
 * and cancelability calls chain.
 */
package com.mingle.twine;

import android.view.View;

public interface DialogOptions {

    public DialogOptions setTitle(CharSequence title);

    public DialogOptions setMessage(CharSequence message);

    public DialogOptions setPositiveButton(View.OnClickListener listener);

    DialogOptions setCancelable(Boolean cancelable);
}
