package app.countdown;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.tooltip.ToolTip;

import listener.TooltipActionListener;
import com.mingle.global.utils.PixelUtil;

public class TooltipHelper {
    
    /**
     * Tạo tooltip cho tính năng Auto Delete
     *
     * @param context       Context của activity
     * @param targetView    View mục tiêu để hiển thị tooltip
     * @param actionListener Listener nhận sự kiện của tooltip
     * @return ToolTip instance hoặc null nếu context không phải Activity
     */
    public static ToolTip createAutoDeleteTooltip(
        Context context,
        View targetView,
        TooltipActionListener actionListener) {
        
        // The inflater comes from the Activity. Any other context returns null, so callers must
        // check the result.
        if (!(context instanceof Activity)) {
            return null;
        }
        
        ToolTip toolTip = new ToolTip(context);
        Activity activity = (Activity) context;
        
        // Inflate tooltip layout
        View tooltipView = activity.getLayoutInflater()
            .inflate(R.layout.view_introduce_description, null);
        // btn_ok is assigned to LinearLayout here. The layout must keep that type or this line
        // throws ClassCastException; createOnlineTooltip treats it as a plain View.
        TextView tvIntroduction = tooltipView.findViewById(R.id.tv_introduction);
        LinearLayout btnOk = tooltipView.findViewById(R.id.btn_ok);
        
        // Setup tooltip content
        tvIntroduction.setText(context.getString(R.string.tw_auto_delete_tooltip));
        // The OK button only dismisses; actionListener is not called from here.
        btnOk.setOnClickListener(view -> dismissAutoDeleteTooltip(toolTip, view));
        
        // Configure tooltip appearance
        toolTip.setTargetView(targetView);
        toolTip.setDescriptionView(tooltipView);
        // The int cast truncates: 12 dp at density 2.75 is 33 px, and 1 dp at 2.75 becomes 2 px.
        toolTip.setDescriptionMargin((int) PixelUtil.dpToPx(context, 12));
        toolTip.setHoleStyle(ToolTip.HoleStyle.Circle);
        toolTip.setHolePadding(0);
        toolTip.setHoleBorderWidth((int) PixelUtil.dpToPx(context, 1));
        toolTip.setDescriptionGravity(Gravity.TOP);
        toolTip.setConnectedLineVisibility(View.VISIBLE);
        toolTip.setConnectedLineLength((int) PixelUtil.dpToPx(context, 40));
        // Taps on the target are blocked, so the tooltip closes only through OK or an outside
        // touch.
        toolTip.setIsAllowClickOnTargetView(false);
        toolTip.setTooltipActionListener(actionListener);
        toolTip.setCanceledOnTouchOutside(true);
        
        return toolTip;
    }
    
    /**
     * Tạo tooltip cho tính năng Block/Delete
     *
     * @param context       Context của activity
     * @param targetView    View mục tiêu để hiển thị tooltip
     * @param actionListener Listener nhận sự kiện của tooltip
     * @return ToolTip instance hoặc null nếu context không phải Activity
     */
    public static ToolTip createBlockDeleteTooltip(
        Context context,
        View targetView,
        TooltipActionListener actionListener) {
        
        if (!(context instanceof Activity)) {
            return null;
        }
        
        ToolTip toolTip = new ToolTip(context);
        Activity activity = (Activity) context;
        
        // Inflate tooltip layout
        View tooltipView = activity.getLayoutInflater()
            .inflate(R.layout.view_introduce_description, null);
        TextView tvIntroduction = tooltipView.findViewById(R.id.tv_introduction);
        LinearLayout btnOk = tooltipView.findViewById(R.id.btn_ok);
        
        // Setup tooltip content
        tvIntroduction.setText(context.getString(R.string.tw_introduction_block_delete));
        // As in the auto-delete tooltip, OK only dismisses.
        btnOk.setOnClickListener(view -> dismissBlockDeleteTooltip(toolTip, view));
        
        // Configure tooltip appearance
        toolTip.setTargetView(targetView);
        toolTip.setDescriptionView(tooltipView);
        toolTip.setDescriptionMargin((int) PixelUtil.dpToPx(context, 5));
        // Hole padding, border width and line visibility are not set here, so ToolTip's own
        // defaults apply.
        toolTip.setHoleStyle(ToolTip.HoleStyle.Rectangle);
        toolTip.setDescriptionGravity(Gravity.BOTTOM);
        toolTip.setConnectedLineLength((int) PixelUtil.dpToPx(context, 40));
        toolTip.setPointerResourceId(R.drawable.tw_icon_swipe_right);
        toolTip.setPointerGravity(Gravity.CENTER);
        toolTip.setIsAllowClickOnTargetView(false);
        toolTip.setTooltipActionListener(actionListener);
        toolTip.setCanceledOnTouchOutside(true);
        
        return toolTip;
    }
    
    /**
     * Tạo tooltip cho tính năng Online status
     *
     * @param context       Context của activity
     * @param targetView    View mục tiêu để hiển thị tooltip
     * @param onClickListener Listener cho nút OK và sự kiện của tooltip (có thể null)
     * @return ToolTip instance hoặc null nếu context không phải Activity
     */
    public static ToolTip createOnlineTooltip(
        Context context,
        View targetView,
        View.OnClickListener onClickListener) {
        
        if (!(context instanceof Activity)) {
            return null;
        }
        
        ToolTip toolTip = new ToolTip(context);
        Activity activity = (Activity) context;
        
        // Inflate tooltip layout
        View tooltipView = activity.getLayoutInflater()
            .inflate(R.layout.view_introduce_description, null);
        TextView tvIntroduction = tooltipView.findViewById(R.id.tv_introduction);
        View btnOk = tooltipView.findViewById(R.id.btn_ok);
        
        // Setup tooltip content
        tvIntroduction.setText(context.getString(R.string.tw_checkout_who_online_message));
        // OK forwards the button view to onClickListener, then dismisses.
        btnOk.setOnClickListener(view -> handleOnlineClick(onClickListener, toolTip, view));
        
        // Configure tooltip appearance
        toolTip.setTargetView(targetView);
        toolTip.setDescriptionView(tooltipView);
        toolTip.setDescriptionMargin((int) PixelUtil.dpToPx(context, 4));
        toolTip.setHoleStyle(ToolTip.HoleStyle.Circle);
        toolTip.setHolePadding((int) PixelUtil.dpToPx(context, 2));
        toolTip.setHoleBorderWidth((int) PixelUtil.dpToPx(context, 1));
        toolTip.setDescriptionGravity(Gravity.TOP);
        toolTip.setConnectedLineVisibility(View.VISIBLE);
        toolTip.setConnectedLineLength((int) PixelUtil.dpToPx(context, 30));
        toolTip.setIsAllowClickOnTargetView(false);
        // This path calls onClickListener with a null view and does not dismiss, so the listener
        // must accept null.
        toolTip.setTooltipActionListener(() -> dismissOnlineTooltip(onClickListener));
        toolTip.setCanceledOnTouchOutside(true);
        
        return toolTip;
    }
    
    /**
     * Xử lý sự kiện khi click vào nút OK trên tooltip Online
     */
    private static void handleOnlineClick(View.OnClickListener onClickListener, ToolTip toolTip, View view) {
        // A null listener is allowed; the dismiss still runs.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        toolTip.dismiss();
    }
    
    /**
     * Xử lý sự kiện khi đóng tooltip Auto Delete
     */
    private static void dismissAutoDeleteTooltip(ToolTip toolTip, View view) {
        toolTip.dismiss();
    }
    
    /**
     * Xử lý sự kiện khi đóng tooltip Block/Delete
     */
    private static void dismissBlockDeleteTooltip(ToolTip toolTip, View view) {
        toolTip.dismiss();
    }
    
    /**
     * Gọi listener khi tooltip Online báo sự kiện
     */
    private static void dismissOnlineTooltip(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            onClickListener.onClick(null);
        }
    }
}
