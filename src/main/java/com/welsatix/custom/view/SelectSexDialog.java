/*
 * Dialog that shows itself inside its constructor; once a radio button in its group is checked, it
 * reports 0, 1 or 2 to the registered listener and dismisses. The listener can be set after
 * construction because the callback fires only on a user selection.
 */
package com.welsatix.custom.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.welsatix.weivillage.R;

/**
 * 选择性别Dailog
 */
public class SelectSexDialog extends AlertDialog {
    private RadioGroup radioGroup = null;
    private OnSelectSexChange onSelectSexChange = null;

    public SelectSexDialog(Context context) {
        super(context);
        initDialog(context);
    }

    public void setOnSelectSexChange(OnSelectSexChange onSelectSexChange) {
        this.onSelectSexChange = onSelectSexChange;
    }

    private void initDialog(Context context) {
        // Window features must be requested before show() installs the content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.select_sex_dialog, null);
        // Shown before setContentView so the AlertDialog's own setup on show does not replace this
        // layout.
        this.show();
        this.setContentView(view);
        radioGroup = ((RadioGroup) view.findViewById(R.id.select_sex_dialog));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not listed below falls through with 0, the same as the default choice.
                int sex = 0;
                switch (checkedId) {
                    case R.id.select_sex_dialog_default:
                        sex = 0;
                        break;
                    case R.id.select_sex_dialog_man:
                        sex = 1;
                        break;
                    case R.id.select_sex_dialog_woman:
                        sex = 2;
                        break;
                }
                if (onSelectSexChange != null) {
                    onSelectSexChange.setSex(sex);
                }
                // Closes after any change, so each showing yields a single choice.
                dismiss();
            }
        });
    }

    public interface OnSelectSexChange {
        /**
         * 0 默认 1男 2女
         */
        public void setSex(int sex);
    }
}
