/*
 * Builds a title-less dialog around one layout resource: CustomDialogBuilder gathers the layout
 * and the cancelable flag, create passes them to the constructor, and show also displays the
 * result.
 */
package customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog showing one layout. Its views can be looked up as soon as the builder returns it, before
 * it is shown.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layout, boolean cancelable) {
        super(context);
        // Window features must be requested before setContentView; the other order throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setCancelable(cancelable);
    }

    public static class CustomDialogBuilder {
        private final Context context;
        /**
         * Stays 0 unless setLayout is called, and 0 is never a valid resource id, so setLayout
         * must come before create.
         */
        private int layout;
        /**
         * Cancelable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        public CustomDialogBuilder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Builds the dialog without showing it. */
        public CustomDialog create() {
            return new CustomDialog(context, layout, cancelable);
        }

        /** Builds the dialog and shows it. */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
