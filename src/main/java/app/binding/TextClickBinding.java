/*
 * Abstract binding base that forwards its constructor arguments to ViewDataBinding and declares
 * three protected values, a text, a Boolean and a click listener, which stay null until assigned.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class TextClickBinding
    extends ViewDataBinding {

    // Bindings
    protected CharSequence textValue;
    protected Boolean booleanValue;
    protected View.OnClickListener clickListener;

    // API
    protected TextClickBinding(Object object, View view, int variableId) {
        super(object, view, variableId);
    }
}
