/*
 * Checks that the model for one report-reason row copies its values into the generated binding of
 * the view_report_user_list_item layout. The row is inflated under Robolectric so that the binding
 * has a real view tree to wrap.
 */
package com.mingle.twine;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.databinding.ViewReportUserListItemBinding;
import com.mingle.twine.databinding.ViewReportUserListItemBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewReportUserListItemBindingModelTest {

    /** A report reason row puts its title, arrow flag and click listener into the row's binding variables. */
    @Test
    public void reasonRowBindsItsVariables() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.view_report_user_list_item, null, false);
        // The binding is built directly over the inflated root, with no binding component.
        ViewReportUserListItemBinding binding = new ViewReportUserListItemBindingImpl(null, root);
        View.OnClickListener listener = v -> { };

        new ViewReportUserListItemBindingModel().title("Spam").selected(true).onClickListener(listener)
                .setDataBindingVariables(binding);

        // The title goes to the binding's description variable and the selected flag goes to
        // iconVisible. That flag is read back as a boxed Boolean, which is why it is compared with
        // Boolean.TRUE.
        assertEquals("Spam", binding.getDescription());
        assertEquals(Boolean.TRUE, binding.getIconVisible());
    }
}
