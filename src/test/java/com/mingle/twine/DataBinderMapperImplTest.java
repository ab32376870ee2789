/*
 * Checks that generated bindings are found and wired the way the screens use them. The bindings
 * come through DataBindingUtil.setContentView on an activity, a binding class's static inflate and
 * bind, and DataBindingUtil.inflate. Each test asserts the concrete Impl type returned. It also
 * asserts that binding fields are the very views findViewById returns, including those of included
 * layouts. One test checks that a variable reaches its view after executePendingBindings, and
 * another that bind refuses a root of another layout with the exact message.
 */
package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.binding.BannerAdBinding;
import app.binding.ConfirmDialogBinding;
import app.binding.FragmentHomeBinding;
import app.binding.InboxPowerAccountAdItemBinding;
import app.binding.MessageDialogBinding;
import app.binding.ProfilePublicBinding;
import app.binding.ProfileTabsBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.databinding.ActivityInboxBlockedUsersBindingImpl;
import com.mingle.twine.databinding.ViewAppBarLayoutBindingImpl;
import com.mingle.twine.databinding.ViewConversationMediaPromptItemBinding;
import com.mingle.twine.databinding.ViewInboxPowerAccountAdItemBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DataBindingUtil finds each layout's binding through the app's mapper, as the screens use it. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
  /**
   * An inflater on the application, themed so that the layouts inflate with that theme's
   * attributes outside an activity.
   */
  private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
      RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light_NoActionBar));

  /** The blocked-users screen sets its layout as InboxBlockedUsersActivity does. */
  @Test
  public void activityLayoutGetsItsBindingWithTheIncludedAppBar() {
    // Only created; the theme is set before setContentView because inflation reads the theme at
    // that moment.
    Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
    // The binding is typed as BannerAdBinding; the next assert checks that the mapper picked the
    // blocked-users Impl.
    BannerAdBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_inbox_blocked_users);

    assertTrue(binding instanceof ActivityInboxBlockedUsersBindingImpl);
    assertTrue(binding.adLayout instanceof ViewAppBarLayoutBindingImpl);
    // assertSame demands the same view object, not merely an equal one.
    assertSame(activity.findViewById(R.id.layoutContent), binding.contentFrame);
    assertSame(activity.findViewById(R.id.toolbar), binding.adLayout.toolbar);
  }

  /** The meet tabs, inflated as HomeFragment does, bind the hidden-profile overlay they include. */
  @Test
  public void fragmentLayoutBindsTheLayoutItIncludes() {
    // No parent and no attaching: the root stands alone, and the binding is still found from it.
    FragmentHomeBinding binding = FragmentHomeBinding.inflate(inflater, null, false);

    assertTrue(binding instanceof ProfileTabsBinding);
    assertTrue(binding.searchHeader instanceof ProfilePublicBinding);
    assertSame(binding.getRoot().findViewById(R.id.btnTurnOnProfile), binding.searchHeader.searchButton);
    // The ViewPager with id viewpager is the binding's viewPager field.
    assertSame(binding.getRoot().findViewById(R.id.viewpager), binding.viewPager);
  }

  /** A list row inflated plainly is bound afterwards, as FeedUserViewHolder binds its row. */
  @Test
  public void listItemIsBoundFromItsInflatedRow() {
    // A FrameLayout parent supplies layout params without attaching the row, as list rows are
    // inflated.
    View row = inflater.inflate(R.layout.view_inbox_power_account_ad_item, new FrameLayout(inflater.getContext()), false);
    InboxPowerAccountAdItemBinding binding = InboxPowerAccountAdItemBinding.bind(row);

    assertTrue(binding instanceof ViewInboxPowerAccountAdItemBindingImpl);
    // The row itself is the binding's rootLayout field.
    assertSame(row, binding.rootLayout);
    assertSame(row.findViewById(R.id.avatarView), binding.avatarView);
  }

  @Test
  public void boundVariableShowsAfterExecutePendingBindings() {
    ViewConversationMediaPromptItemBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.view_conversation_media_prompt_item, null, false);
    // setPromptText only schedules the update; executePendingBindings applies it now, so the text
    // can be read without waiting for a frame.
    binding.setPromptText("Share a photo?");
    binding.executePendingBindings();

    assertEquals("Share a photo?", binding.tvPrompt.getText().toString());
  }

  /** A root whose tag names another layout is refused for the layout asked for. */
  @Test
  public void rootWithAnotherLayoutsTagIsRefused() {
    // A row of a different layout, whose root tag names view_sayhi_item.
    View other = inflater.inflate(R.layout.view_sayhi_item, null, false);
    try {
      InboxPowerAccountAdItemBinding.bind(other);
      // Reached only if bind accepts the wrong root.
      fail();
    } catch (IllegalArgumentException e) {
      // The message names the layout asked for and the tag received.
      assertEquals("The tag for view_inbox_power_account_ad_item is invalid. Received: layout/view_sayhi_item_0",
          e.getMessage());
    }
  }

  /** The confirm dialog, inflated as ConfirmDialog does, gets MessageDialogBinding: OK confirms, cancel cancels. */
  @Test
  public void confirmDialogButtonsKeepTheirRoles() {
    // The static inflate of ConfirmDialogBinding returns the MessageDialogBinding Impl.
    ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(inflater, null, false);

    assertTrue(binding instanceof MessageDialogBinding);
    // OK is confirmButton and cancel is cancelButton; swapped ids would fail these two asserts.
    assertSame(binding.getRoot().findViewById(R.id.btn_ok), binding.confirmButton);
    assertSame(binding.getRoot().findViewById(R.id.btn_cancel), binding.cancelButton);
    assertSame(binding.getRoot().findViewById(R.id.tv_title), binding.titleText);
    assertSame(binding.getRoot().findViewById(R.id.tv_message), binding.messageText);
  }
}
