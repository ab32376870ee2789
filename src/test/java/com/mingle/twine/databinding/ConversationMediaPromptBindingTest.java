/*
 * Inflates the conversation media prompt layout without an activity and binds it through the
 * generated binding class. It checks which variable ids the binding accepts, and that bound values
 * reach the views only after executePendingBindings.
 */
package com.mingle.twine.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.BR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversationMediaPromptBindingTest {

  /** Variables are set by id, as the prompt's Epoxy model sets them, and show once bound. */
  @Test
  public void boundVariablesShowAfterExecutePendingBindings() {
    View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
        .inflate(R.layout.view_conversation_media_prompt_item, null, false);
    // The binding is built straight over the inflated root, with a null data binding component.
    ViewConversationMediaPromptItemBinding binding =
        new ViewConversationMediaPromptItemBindingImpl(null, root);
    View[] clicked = new View[1];

    // true from setVariable means the layout declares a variable with that id.
    assertTrue(binding.setVariable(BR.promptText, "Share a photo?"));
    assertTrue(binding.setVariable(BR.buttonVisible, false));
    assertTrue(binding.setVariable(BR.onAllowButtonClick, (View.OnClickListener) v -> clicked[0] = v));
    // false means the layout declares no viewModel variable, so the value is rejected.
    assertFalse(binding.setVariable(BR.viewModel, new Object()));
    binding.executePendingBindings();

    assertEquals("Share a photo?", binding.tvPrompt.getText().toString());
    assertEquals(View.GONE, binding.layoutButtons.getVisibility());
    binding.btnAllow.performClick();
    assertEquals(binding.btnAllow, clicked[0]);

    // Setting a variable again marks the binding dirty, and the second executePendingBindings
    // applies the change.
    binding.setButtonVisible(true);
    binding.executePendingBindings();
    assertEquals(View.VISIBLE, binding.layoutButtons.getVisibility());
  }
}
