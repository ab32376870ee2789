package com.mingle.twine;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.h0_2;
import com.airbnb.epoxy.i_2;
import com.airbnb.epoxy.j0_2;
import com.airbnb.epoxy.k0_2;
import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.o_2;
import com.airbnb.epoxy.t_2;
import com.airbnb.epoxy.v;
import com.airbnb.epoxy.w_2;
import com.innovate.HongKongSocial.R;

/**
 * Epoxy data-binding model for R.layout.view_report_user_list_item. setTitle stores description,
 * setCancelable stores iconVisible, and setPositiveButton stores onClickListener.
 */
public class ViewReportUserListItemBindingModel extends i_2 implements w_2<i_2.a_2>, DialogOptions {
    private Boolean iconVisible;
    private CharSequence description;
    private View.OnClickListener onClickListener;
    private h0_2<ViewReportUserListItemBindingModel, i_2.a_2> onBoundListener;
    private j0_2<ViewReportUserListItemBindingModel, i_2.a_2> onVisibilityChangedListener;
    private l0_2<ViewReportUserListItemBindingModel, i_2.a_2> onVisibilityStateChangedListener;
    private k0_2<ViewReportUserListItemBindingModel, i_2.a_2> onDetachedListener;

    @Override
    protected void U(ViewDataBinding dataBinding) {
        // Variables are set in the order iconVisible (2), description (1), then onClickListener
        // (3). A false result from R throws, naming the attribute, and the variables after it are
        // not set.
        if(!dataBinding.R(2, this.iconVisible)) {
            throw new IllegalStateException("The attribute iconVisible was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        } else if(!dataBinding.R(1, this.description)) {
            throw new IllegalStateException("The attribute description was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        } else if(!dataBinding.R(3, this.onClickListener)) {
            throw new IllegalStateException("The attribute onclickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    @Override
    protected void V(ViewDataBinding dataBinding, t_2 previousModel) {
        // A previous model of another type has nothing to compare against, so all three variables
        // are bound in full.
        if(!(previousModel instanceof ViewReportUserListItemBindingModel)) {
            this.U(dataBinding);
        } else {
            ViewReportUserListItemBindingModel that = (ViewReportUserListItemBindingModel)previousModel;
            // iconVisible and description are rebound only when they differ by equals, with two
            // nulls counting as equal. For example, Boolean.TRUE followed by Boolean.TRUE makes no
            // call.
            if(this.iconVisible != null) {
                if(!this.iconVisible.equals(that.iconVisible)) {
                    dataBinding.R(2, this.iconVisible);
                }
            } else if(that.iconVisible != null) {
                dataBinding.R(2, this.iconVisible);
            }

            if(this.description != null) {
                if(!this.description.equals(that.description)) {
                    dataBinding.R(1, this.description);
                }
            } else if(that.description != null) {
                dataBinding.R(1, this.description);
            }

            // The listener is compared only by presence. Replacing one non-null listener with
            // another non-null listener makes no call.
            if((this.onClickListener == null) != (that.onClickListener == null)) {
                dataBinding.R(3, this.onClickListener);
            }

        }
    }

    @Override
    public void G(a_2 holder) {
        super.G(holder);
        if(this.onVisibilityChangedListener != null) {
            this.onVisibilityChangedListener.a(this, holder);
        }

    }

    @Override
    public ViewReportUserListItemBindingModel setTitle(CharSequence description) {
        this.A();
        this.description = description;
        return this;
    }

    @Override
    public void b(a_2 holder, int position) {
        if(this.onBoundListener != null) {
            this.onBoundListener.a(this, holder, position);
        }

        this.H("The model was changed during the bind call.", position);
    }

    @Override
    public ViewReportUserListItemBindingModel setCancelable(Boolean iconVisible) {
        this.A();
        this.iconVisible = iconVisible;
        return this;
    }

    @Override
    public ViewReportUserListItemBindingModel setPositiveButton(View.OnClickListener onClickListener) {
        this.A();
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof ViewReportUserListItemBindingModel)) {
            return false;
        } else if(!super.equals(o)) {
            return false;
        } else {
            ViewReportUserListItemBindingModel that = (ViewReportUserListItemBindingModel)o;
            // Listeners count only by being set or unset, while iconVisible and description count
            // by value. hashCode mirrors this exactly, so any change here must be made there too.
            if((this.onBoundListener == null) != (that.onBoundListener == null)) {
                return false;
            } else if((this.onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
                return false;
            } else if((this.onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
                return false;
            } else if((this.onDetachedListener == null) != (that.onDetachedListener == null)) {
                return false;
            } else {
                if(this.iconVisible != null) {
                    if(!this.iconVisible.equals(that.iconVisible)) {
                        return false;
                    }
                } else if(that.iconVisible != null) {
                    return false;
                }

                if(this.description != null) {
                    if(!this.description.equals(that.description)) {
                        return false;
                    }
                } else if(that.description != null) {
                    return false;
                }

                if((this.onClickListener == null) != (that.onClickListener == null)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 when set and 0 when unset, matching the presence-only test in
        // equals.
        result = 31 * result + (this.onBoundListener != null?1:0);
        result = 31 * result + (this.onVisibilityChangedListener != null?1:0);
        result = 31 * result + (this.onVisibilityStateChangedListener != null?1:0);
        result = 31 * result + (this.onDetachedListener != null?1:0);
        result = 31 * result + (this.iconVisible != null?this.iconVisible.hashCode():0);
        result = 31 * result + (this.description != null?this.description.hashCode():0);
        result = 31 * result + (this.onClickListener != null?1:0);
        return result;
    }

    @Override
    public void i(o_2 controller) {
        super.i(controller);
        this.j(controller);
    }

    @Override
    public String toString() {
        return "ViewReportUserListItemBindingModel_{iconVisible=" + this.iconVisible + ", description=" + this.description + ", onclickListener=" + this.onClickListener + "}" + super.toString();
    }

    @Override
    public void f(v parent, a_2 holder, int position) {
        this.H("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ViewReportUserListItemBindingModel v(long id) {
        super.v(id);
        return this;
    }

    @Override
    public ViewReportUserListItemBindingModel setMessage(CharSequence message) {
        // The message goes to the superclass and leaves description unchanged. setTitle is the
        // only setter of description.
        super.w(message);
        return this;
    }

    @Override
    protected int o() {
        // This layout must declare binding variables at indices 1, 2 and 3, or U throws.
        return R.layout.view_report_user_list_item;
    }
}
