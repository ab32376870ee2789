/*
 * Holds the values for a prompt row with allow and no buttons, and pushes them into the layout's
 * data binding when Epoxy binds the model. Each setter calls onMutation before assigning, which is
 * Epoxy's hook for catching changes to a model after it was added, and returns the model for
 * chaining. equals and hashCode drive Epoxy's diffing, so they decide whether a changed model
 * rebinds its view.
 */
package com.mingle.twine.views.adapters.inbox;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.BR;

import java.util.Objects;

/** Epoxy's generated model of R.layout.view_conversation_media_prompt_item (a conversation's prompt row). */
public class ConversationMediaPromptModel_ extends DataBindingEpoxyModel {
    private Boolean buttonVisible;
    private CharSequence promptText;
    private View.OnClickListener onPromptClickListener;
    private View.OnClickListener onAllowButtonClickListener;
    private View.OnClickListener onNoButtonClickListener;

    /**
     * Sets the Epoxy id from several numbers, which Epoxy combines into one id for diffing.
     */
    public ConversationMediaPromptModel_ setIds(Number... ids) {
        super.id(ids);
        return this;
    }

    public ConversationMediaPromptModel_ setButtonVisible(Boolean buttonVisible) {
        onMutation();
        this.buttonVisible = buttonVisible;
        return this;
    }

    public ConversationMediaPromptModel_ setPromptText(CharSequence promptText) {
        onMutation();
        this.promptText = promptText;
        return this;
    }

    public ConversationMediaPromptModel_ setOnPromptClickListener(View.OnClickListener listener) {
        onMutation();
        this.onPromptClickListener = listener;
        return this;
    }

    public ConversationMediaPromptModel_ setOnAllowButtonClickListener(View.OnClickListener listener) {
        onMutation();
        this.onAllowButtonClickListener = listener;
        return this;
    }

    public ConversationMediaPromptModel_ setOnNoButtonClickListener(View.OnClickListener listener) {
        onMutation();
        this.onNoButtonClickListener = listener;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.view_conversation_media_prompt_item;
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        // setVariable returns false when the layout has no variable of that id. The chain stops at
        // the first missing one, and the throw makes a layout that is out of step with the model
        // fail at bind time. The binding names onPromptOnClickListener, onAllowButtonClick and
        // onNoButtonClick differ from the field names.
        if (!binding.setVariable(BR.buttonVisible, buttonVisible)
                || !binding.setVariable(BR.promptText, promptText)
                || !binding.setVariable(BR.onPromptOnClickListener, onPromptClickListener)
                || !binding.setVariable(BR.onAllowButtonClick, onAllowButtonClickListener)
                || !binding.setVariable(BR.onNoButtonClick, onNoButtonClickListener)) {
            throw new IllegalStateException("A data variable of the model was not found in the layout.");
        }
    }

    /** Listeners count only by being set, as in Epoxy's generated models. */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ConversationMediaPromptModel_) || !super.equals(o)) return false;
        ConversationMediaPromptModel_ that = (ConversationMediaPromptModel_) o;
        // Swapping one listener for another leaves the models equal, so Epoxy does not rebind for
        // that change alone.
        return Objects.equals(buttonVisible, that.buttonVisible) && Objects.equals(promptText, that.promptText)
                && (onPromptClickListener == null) == (that.onPromptClickListener == null)
                && (onAllowButtonClickListener == null) == (that.onAllowButtonClickListener == null)
                && (onNoButtonClickListener == null) == (that.onNoButtonClickListener == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same null checks that equals compares, so equal models keep equal hash codes.
        return Objects.hash(super.hashCode(), buttonVisible, promptText, onPromptClickListener != null,
                onAllowButtonClickListener != null, onNoButtonClickListener != null);
    }
}
