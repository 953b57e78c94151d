/*
 * Builds a short, screen-centred toast with a custom layout holding a text line and a success or
 * failure icon. Callers set the message and success flag on Builder, then build() inflates the
 * layout, fills both views and returns the toast without showing it, so show() must still be
 * called.
 */
package app.ui.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normeno.app.crm.platform.R;

/**
 * 用于创建一个自定义Toast对象。 <br>
 * 本类内通过建造者模式，通过对象的链式调用，完成对Toast对象的创建。<br>
 * 目前实现，可以创建一个Toast并其中展示一个可根据状态调整的ImageView和一个TextView。
 */
public class CustomToast extends Toast {

    /**
     * 构造函数
     */
    public CustomToast(Context context) {
        super(context);
    }

    /**
     * 自定义显示Toast的Builder辅助类
     */
    public static class Builder {

        public String message;
        /**
         * Defaults to true, so a builder that never calls setSuccess shows the success icon.
         */
        public boolean success = true;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置Toast显示字符串的方法
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置Toast中ImageView的状态的方法
         */
        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        /**
         * 根据Builder中拥有的属性，创建一个自定义Toast的对象
         */
        public CustomToast build() {
            // Inflated with no parent, since the view is handed to the toast as its whole content.
            View layout = LayoutInflater.from(context).inflate(R.layout.platform_dialog_toast, null);

            CustomToast toast = new CustomToast(context);
            TextView textView = layout.findViewById(R.id.t_text);
            ImageView imageView = layout.findViewById(R.id.t_image);

            // A null or empty message leaves whatever text the layout itself defines.
            if (message != null && !message.isEmpty())
                textView.setText(message);

            if (success) {
                imageView.setImageResource(R.drawable.platform_ic_success);
            } else {
                imageView.setImageResource(R.drawable.platform_ic_failure);
            }

            toast.setView(layout);
            // The toast uses a short duration and sits at the screen centre with no offset.
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);

            return toast;

        }
    }
}
