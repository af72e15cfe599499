/*
 * Lets the user create a new address, or edit or delete an existing one. Which of these it does
 * depends on whether a UserContact arrives in the router bundle under PARAM_ADDRESS. onCreate
 * reads the bundle, and then initView fills the fields in edit mode, adds a delete button and
 * attaches one text watcher that keeps the save button and the field labels in step with the
 * input. Saving sends AddAddressApi when no contact was passed, and ModifyAddressApi with the
 * contact's id otherwise. Deleting asks for confirmation and then sends RemoveAddressApi. A
 * successful request closes the screen, and a failed one leaves it open with a tip.
 */
package com.quadevo.UI.Myself;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.User.AddAddressApi;
import com.quadevo.Api.User.ModifyAddressApi;
import com.quadevo.Api.User.RemoveAddressApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.UserContact;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import okhttp3.Call;

@Router("address/add")
public class AddressAddActivity extends BaseActivity {

    /**
     * Router bundle key for the UserContact to edit; when it is present the screen runs in edit
     * mode.
     */
    public static final String PARAM_ADDRESS = "PARAM_ADDRESS";
    /**
     * Router bundle key for a boolean that pre-ticks the default box for a new address; initView
     * ignores it in edit mode.
     */
    public static final String PARAM_DEFAULT = "PARAM_DEFAULT";

    @BindView(R.id.nameEditText)
    EditText mNameEditText;
    @BindView(R.id.telEditText)
    EditText mTelEditText;
    @BindView(R.id.addressEditText)
    EditText mAddressEditText;
    @BindView(R.id.defaultCheckBox)
    CheckBox isDefaultCheckBox;
    @BindView(R.id.saveButton)
    Button mSaveButton;

    /**
     * These labels are shown above each field only while that field holds non-blank text; the
     * watcher in initView toggles them.
     */
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.telTextView)
    TextView telTextView;
    @BindView(R.id.addressTextView)
    TextView addressTextView;

    /**
     * Default-box value for add mode, read from PARAM_DEFAULT; it stays false when the key is
     * absent.
     */
    private boolean isDefaultMarkChecked = false;
    /**
     * The contact being edited, or null in add mode; save and delete both branch on it.
     */
    private UserContact userContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showBottomSpaceBar(true);
        setContentView(R.layout.activity_address_add);
        ButterKnife.bind(this);

        // The bundle can be null or lack either key; the fields then keep their defaults and the
        // screen opens as an empty add form.
        if (getRouterBundle() != null) {
            if (getRouterBundle().containsKey(PARAM_ADDRESS)) {
                userContact = (UserContact) getRouterBundle().getSerializable(PARAM_ADDRESS);
            }

            if (getRouterBundle().containsKey(PARAM_DEFAULT)) {
                isDefaultMarkChecked = getRouterBundle().getBoolean(PARAM_DEFAULT);
            }
        }

        initView();
    }

    @Override
    protected String toolbarTitle() {
        return "新建地址";
    }

    private void initView() {
        if (userContact != null) {
            mNameEditText.setText(userContact.getName());
            mTelEditText.setText(userContact.getTel());
            mAddressEditText.setText(userContact.getAddress());
            isDefaultCheckBox.setChecked(userContact.isDefault());
            // Delete is offered only in edit mode, where a contact id exists for RemoveAddressApi
            // to use.
            showRightButton("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete();
                }
            });
        }

        // One watcher serves all three fields, so any edit re-checks all three, not just the field
        // that changed.
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                renderSaveButton();

                // A value of only spaces trims to "" and counts as empty, so its label is hidden.
                String name = mNameEditText.getText().toString().trim();
                String tel = mTelEditText.getText().toString().trim();
                String address = mAddressEditText.getText().toString().trim();

                if (name != null && !name.isEmpty()) {
                    nameTextView.setVisibility(View.VISIBLE);
                } else {
                    nameTextView.setVisibility(View.INVISIBLE);
                }

                if (tel != null && !tel.isEmpty()) {
                    telTextView.setVisibility(View.VISIBLE);
                } else {
                    telTextView.setVisibility(View.INVISIBLE);
                }

                if (address != null && !address.isEmpty()) {
                    addressTextView.setVisibility(View.VISIBLE);
                } else {
                    addressTextView.setVisibility(View.INVISIBLE);
                }
            }
        };

        mNameEditText.addTextChangedListener(watcher);
        mTelEditText.addTextChangedListener(watcher);
        mAddressEditText.addTextChangedListener(watcher);

        // In edit mode the box keeps the contact's own default flag set above.
        if (userContact == null) {
            isDefaultCheckBox.setChecked(isDefaultMarkChecked);
        }

        // The setText calls above run before the watcher is attached, so pre-filled text does not
        // trigger it. This call sets the starting button state, and the labels keep whatever
        // visibility the layout gives them.
        renderSaveButton();
    }

    /**
     * Enables save only when all three trimmed fields are non-empty. For example, name "Li", tel "
     * " and address "Road 1" leave tel as "" after trimming, so the button stays disabled.
     */
    private void renderSaveButton() {
        String name = mNameEditText.getText().toString().trim();
        String tel = mTelEditText.getText().toString().trim();
        String address = mAddressEditText.getText().toString().trim();

        if (name != null && !name.isEmpty()
                && tel != null && !tel.isEmpty()
                && address != null && !address.isEmpty()) {
            mSaveButton.setEnabled(true);
        } else {
            mSaveButton.setEnabled(false);
        }
    }

    /**
     * Bound only to saveButton, so the switch has one real case.
     */
    @OnClick(R.id.saveButton)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saveButton:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * Re-validates the fields in the order name, tel, address and shows a tip for the first empty
     * one. The default flag is read from the checkbox, so in both modes the value sent is the
     * user's final tick.
     */
    private void save() {
        String name = mNameEditText.getText().toString().trim();
        String tel = mTelEditText.getText().toString().trim();
        String address = mAddressEditText.getText().toString().trim();
        boolean isDefault = isDefaultCheckBox.isChecked();

        if (name != null && !name.isEmpty()) {
            if (tel != null && !tel.isEmpty()) {
                if (address != null && !address.isEmpty()) {
                    if (userContact == null) {
                        //add address api
                        showLoadingView();
                        new AddAddressApi(App.getDefaultUser().getToken(),
                                name,
                                tel,
                                address,
                                isDefault
                        ).excute(new JSONCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideLoadingView();
                                showTip("保存失败");
                            }

                            @Override
                            public void onResponse(JSONObject response, int id) {
                                hideLoadingView();
                                // On success the screen closes. AddressManageActivity reloads its
                                // list in onResume, so the saved entry appears there.
                                if (this.isSuccessful()) {
                                    showTip("保存成功");
                                    finish();
                                } else {
                                    // A server-side rejection keeps the screen open with the
                                    // entered values so the user can retry.
                                    showErrorTip(this.getResponseCode(), this.getResponseMessage());
                                }
                            }
                        });
                    } else {
                        //modify address api
                        showLoadingView();
                        // Same fields as the add request, plus the contact's id, which picks the
                        // record to update.
                        new ModifyAddressApi(App.getDefaultUser().getToken(),
                                name,
                                tel,
                                address,
                                userContact.getId(),
                                isDefault
                        ).excute(new JSONCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideLoadingView();
                                showTip("保存失败");
                            }

                            @Override
                            public void onResponse(JSONObject response, int id) {
                                hideLoadingView();
                                if (this.isSuccessful()) {
                                    showTip("保存成功");
                                    finish();
                                } else {
                                    showErrorTip(this.getResponseCode(), this.getResponseMessage());
                                }
                            }
                        });
                    }
                } else {
                    showTip("请输入地址");
                }
            } else {
                showTip("请输入手机号码");
            }
        } else {
            showTip("请输入姓名");
        }
    }

    /**
     * The null check matches initView: the delete button exists only in edit mode, so userContact
     * is set whenever the button can call this.
     */
    private void delete() {
        if (userContact != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确认删除当前地址？");
            // Cancel has an empty handler, so the dialog just closes and nothing is sent.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoadingView();
                    new RemoveAddressApi(App.getDefaultUser().getToken(),
                            userContact.getId()
                    ).excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoadingView();
                            showTip("删除失败");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            hideLoadingView();
                            if (this.isSuccessful()) {
                                showTip("删除成功");
                                finish();
                            } else {
                                showErrorTip(this.getResponseCode(), this.getResponseMessage());
                            }
                        }
                    });
                }
            });
            // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick one
            // of the two buttons.
            builder.setCancelable(false);
            builder.show();
        }
    }
}
