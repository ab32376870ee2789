/*
 * Describes one row of the report-user list for an Epoxy controller. The fluent setters title,
 * selected and onClickListener fill the three binding fields, and Epoxy then pushes them into the
 * layout's data binding. A full bind sets all three variables. A rebind against an earlier model
 * of the same class writes only the values that differ. equals and hashCode compare the two value
 * fields by content, but the click and lifecycle listeners only by whether they are set. Both bind
 * hooks check that the model's state has not changed since it was added to the controller.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.innovate.HongKongSocial.R;

/**
 * Epoxy data-binding model for R.layout.view_report_user_list_item. title stores description,
 * selected stores iconVisible, and onClickListener stores onClickListener.
 */
public class ViewReportUserListItemBindingModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingHolder> {
    /**
     * Boxed, so null is a value of its own: it is passed to the layout as is and compared with
     * equals in diffs.
     */
    private Boolean iconVisible;
    private CharSequence description;
    private View.OnClickListener onClickListener;
    /**
     * Optional callbacks. onBoundListener runs in handlePostBind and onVisibilityChangedListener
     * runs in unbind; the other two only count in equals and hashCode.
     */
    private OnModelBoundListener<ViewReportUserListItemBindingModel, DataBindingHolder> onBoundListener;
    private OnModelUnboundListener<ViewReportUserListItemBindingModel, DataBindingHolder> onVisibilityChangedListener;
    private OnModelVisibilityStateChangedListener<ViewReportUserListItemBindingModel, DataBindingHolder> onVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<ViewReportUserListItemBindingModel, DataBindingHolder> onDetachedListener;

    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding) {
        // Variables are set in the order iconVisible, description, then onClickListener
        // (BR ids). A false result from setVariable throws, naming the attribute, and the variables after it are
        // not set.
        if(!dataBinding.setVariable(BR.iconVisible, this.iconVisible)) {
            throw new IllegalStateException("The attribute iconVisible was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        } else if(!dataBinding.setVariable(BR.description, this.description)) {
            throw new IllegalStateException("The attribute description was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        } else if(!dataBinding.setVariable(BR.onclickListener, this.onClickListener)) {
            throw new IllegalStateException("The attribute onclickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    /**
     * Called with the model that was bound to the same view before. If that model is of another
     * class, every variable is set as in a full bind. Otherwise each value field is rewritten only
     * when it differs, and null matches only null. Unlike the full bind, a false return from
     * setVariable is ignored here.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel<?> previousModel) {
        if(!(previousModel instanceof ViewReportUserListItemBindingModel)) {
            this.setDataBindingVariables(dataBinding);
        } else {
            ViewReportUserListItemBindingModel that = (ViewReportUserListItemBindingModel)previousModel;
            // Example: previous TRUE, new null. The outer test fails and that.iconVisible is
            // non-null, so null is written to the binding.
            if(this.iconVisible != null) {
                if(!this.iconVisible.equals(that.iconVisible)) {
                    dataBinding.setVariable(BR.iconVisible, this.iconVisible);
                }
            } else if(that.iconVisible != null) {
                dataBinding.setVariable(BR.iconVisible, this.iconVisible);
            }

            if(this.description != null) {
                if(!this.description.equals(that.description)) {
                    dataBinding.setVariable(BR.description, this.description);
                }
            } else if(that.description != null) {
                dataBinding.setVariable(BR.description, this.description);
            }

            // The listener is compared only by whether each side is null, so replacing one
            // non-null listener with another does not reach the binding on this path.
            if((this.onClickListener == null) != (that.onClickListener == null)) {
                dataBinding.setVariable(BR.onclickListener, this.onClickListener);
            }

        }
    }

    /**
     * The base unbind runs first; then the unbound callback held in onVisibilityChangedListener
     * receives this model and the holder.
     */
    @Override
    public void unbind(DataBindingHolder holder) {
        super.unbind(holder);
        if(this.onVisibilityChangedListener != null) {
            this.onVisibilityChangedListener.onModelUnbound(this, holder);
        }

    }

    /**
     * Each setter calls onMutation before assigning so the base model is told of the change, then
     * returns this for chaining.
     */
    public ViewReportUserListItemBindingModel title(CharSequence description) {
        this.onMutation();
        this.description = description;
        return this;
    }

    /**
     * Runs after binding. The bound callback fires before the state check, so a setter called
     * inside the callback makes that check fail; the position goes into its message.
     */
    @Override
    public void handlePostBind(DataBindingHolder holder, int position) {
        if(this.onBoundListener != null) {
            this.onBoundListener.onModelBound(this, holder, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public ViewReportUserListItemBindingModel selected(Boolean iconVisible) {
        this.onMutation();
        this.iconVisible = iconVisible;
        return this;
    }

    public ViewReportUserListItemBindingModel onClickListener(View.OnClickListener onClickListener) {
        this.onMutation();
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * The superclass comparison must pass first. Listeners then match only on being set or null,
     * and the two value fields match by equals.
     */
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
            if((this.onBoundListener == null) != (that.onBoundListener == null)) {
                return false;
            } else if((this.onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
                return false;
            } else if((this.onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
                return false;
            } else if((this.onDetachedListener == null) != (that.onDetachedListener == null)) {
                return false;
            } else {
                // Null matches only null: a model with iconVisible FALSE and one with null are not
                // equal.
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

    /**
     * Mirrors equals. Each listener adds 1 when set and 0 when null, and each value field adds its
     * own hash code, with the running total multiplied by 31 at every step. Example: with
     * iconVisible TRUE, whose hash is 1231, that step gives 31*r + 1231, where r is the total so
     * far.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.onBoundListener != null?1:0);
        result = 31 * result + (this.onVisibilityChangedListener != null?1:0);
        result = 31 * result + (this.onVisibilityStateChangedListener != null?1:0);
        result = 31 * result + (this.onDetachedListener != null?1:0);
        result = 31 * result + (this.iconVisible != null?this.iconVisible.hashCode():0);
        result = 31 * result + (this.description != null?this.description.hashCode():0);
        result = 31 * result + (this.onClickListener != null?1:0);
        return result;
    }

    /**
     * After the base add, addWithDebugValidation lets the controller take the baseline that the
     * later state checks compare against.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    @Override
    public String toString() {
        return "ViewReportUserListItemBindingModel_{iconVisible=" + this.iconVisible + ", description=" + this.description + ", onclickListener=" + this.onClickListener + "}" + super.toString();
    }

    /**
     * Runs before binding and fails if a setter was called between the add and this bind at the
     * given position.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder parent, DataBindingHolder holder, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Overridden only to narrow the return type, so id calls chain with this class's setters.
     */
    @Override
    public ViewReportUserListItemBindingModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ViewReportUserListItemBindingModel id(CharSequence message) {
        // The message goes to the superclass and leaves description unchanged. title is the
        // only setter of description.
        super.id(message);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // This layout must declare the binding variables iconVisible, description and onclickListener, or setDataBindingVariables throws.
        return R.layout.view_report_user_list_item;
    }
}
