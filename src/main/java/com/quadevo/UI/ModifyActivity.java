/*
 * Edits a single value passed in through the router bundle: the old value fills a text field, and
 * the toolbar's done button posts the trimmed text back on EventBus before closing.
 */
package com.quadevo.UI;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.R;

import org.greenrobot.eventbus.EventBus;

/*
 * @description 修改一项内容：ARGS_TITLE 为标题，ARGS_VALUE 为原值，完成后带 ARGS_IDENTIFIER 发回 ModifyResultEvent
 *
 * */
@Router("modify")
public class ModifyActivity extends BaseActivity {

    private EditText valueEditText;

    @Override
    protected String toolbarTitle() {
        // A missing ARGS_TITLE gives an empty title, and the hint then reads just "请输入".
        return getRouterBundle().getString("ARGS_TITLE", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify);

        valueEditText = (EditText) findViewById(R.id.valueEditText);
        valueEditText.setHint("请输入" + toolbarTitle());
        // 库存(3)、数量(9) 按整数读取，单价(4)、运费(7) 按小数读取，只给数字键盘
        int identifier = getRouterBundle().getInt("ARGS_IDENTIFIER");
        // getInt returns 0 when ARGS_IDENTIFIER is absent, so that case and every other identifier
        // keep the layout's input type.
        if (identifier == 3 || identifier == 9) {
            valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (identifier == 4 || identifier == 7) {
            valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        valueEditText.setText(getRouterBundle().getString("ARGS_VALUE", ""));
        // Puts the cursor after the old value so typing appends to it.
        valueEditText.setSelection(valueEditText.getText().length());

        showRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The identifier is read again from the bundle; input "  12 " is sent as "12", and
                // an empty field sends an empty string.
                EventBus.getDefault().post(new Event.ModifyResultEvent(getRouterBundle().getInt("ARGS_IDENTIFIER"),
                        valueEditText.getText().toString().trim()));
                finish();
            }
        });
    }
}
