/*
 * Lets the user edit a store order's parts name, parts price, service name and service price, then
 * hands the result back by posting a CreateStoreOrderMoreInfoEvent on the default EventBus and
 * finishing. Starting values come from a serialized CreateStoreOrderMoreInfo in the router bundle;
 * without one, both price fields start at "0.0". The name fields can also be filled from the
 * "search" screen, and onSearchResultEvent writes the returned text into the field that matches
 * the result's identifier. The submit button and back navigation both go through submit.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.CreateStoreOrderMoreInfo;
import com.quadevo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router("store/order/create/more/info")
public class CreateStoreOrderMoreInfoActivity extends BaseActivity {

    /**
     * Bundle key for the initial CreateStoreOrderMoreInfo; if it is absent, originalMoreInfo stays
     * null and the fields start from defaults.
     */
    public static final String ARGS_INITINFO = "ARGS_INITINFO";

    private CreateStoreOrderMoreInfo originalMoreInfo;

    @BindView(R.id.partsNameEditText)
    EditText partsNameEditText;

    @BindView(R.id.partsPriceEditText)
    EditText partsPriceEditText;

    @BindView(R.id.serviceNameEditText)
    EditText serviceNameEditText;

    @BindView(R.id.servicePriceEditText)
    EditText servicePriceEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_store_order_more_info);
        ButterKnife.bind(this);

        originalMoreInfo = (CreateStoreOrderMoreInfo) getRouterBundle().getSerializable(ARGS_INITINFO);

        initView();
    }

    @Override
    protected String toolbarTitle() {
        return "更多信息";
    }

    @Override
    protected void backHandler() {
        // Backing out does not discard edits: it posts the current field values just as the submit
        // button does.
        submit();
    }

    private void initView() {
        if (originalMoreInfo != null) {
            // Null names become empty text, and prices go through String.valueOf, so a stored 12
            // shows as "12.0".
            partsNameEditText.setText(originalMoreInfo.getPartsName() != null ? originalMoreInfo.getPartsName() : "");
            partsPriceEditText.setText(String.valueOf(originalMoreInfo.getPartsPrice()));
            serviceNameEditText.setText(originalMoreInfo.getServiceName() != null ? originalMoreInfo.getServiceName() : "");
            servicePriceEditText.setText(String.valueOf(originalMoreInfo.getServicePrice()));
        } else {
            partsPriceEditText.setText("0.0");
            servicePriceEditText.setText("0.0");
        }

        // Focusing a price field that holds zero empties it, so the user need not delete "0.0"
        // first: "0" clears but "15.5" stays. Because parsePrice maps non-numeric text to 0, text
        // such as "abc" is cleared too.
        partsPriceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (partsPriceEditText.getText() != null && !partsPriceEditText.getText().toString().trim().isEmpty()) {
                        if (parsePrice(partsPriceEditText) == 0) {
                            partsPriceEditText.setText("");
                        }
                    }
                }
            }
        });

        servicePriceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (servicePriceEditText.getText() != null && !servicePriceEditText.getText().toString().trim().isEmpty()) {
                        if (parsePrice(servicePriceEditText) == 0) {
                            servicePriceEditText.setText("");
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.submitButton, R.id.partsNameButton, R.id.serviceNameButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitButton:
                submit();
                break;

            case R.id.partsNameButton:
                Bundle bundle = new Bundle();
                // Type 3 marks a parts-name search, and onSearchResultEvent checks the returned
                // identifier against the same value.
                bundle.putInt("ARGS_TYPE", 3);
                bundle.putString("ARGS_INITTEXT", partsNameEditText.getText().toString().trim());
                openActivity("search", bundle);
                break;

            case R.id.serviceNameButton:
                bundle = new Bundle();
                // Type 4 marks a service-name search; any result whose identifier is not 3 goes to
                // the service name field.
                bundle.putInt("ARGS_TYPE", 4);
                bundle.putString("ARGS_INITTEXT", serviceNameEditText.getText().toString().trim());
                openActivity("search", bundle);
                break;
        }
    }

    private void submit() {
        // Builds a fresh object from what is on screen rather than editing originalMoreInfo, with
        // trimmed names.
        CreateStoreOrderMoreInfo info = new CreateStoreOrderMoreInfo();

        info.setPartsName(partsNameEditText.getText().toString().trim());
        // An empty or unparseable price field is submitted as 0, the same as the "0.0" default.
        info.setPartsPrice(parsePrice(partsPriceEditText));
        info.setServiceName(serviceNameEditText.getText().toString().trim());
        info.setServicePrice(parsePrice(servicePriceEditText));

        EventBus.getDefault().post(new Event.CreateStoreOrderMoreInfoEvent(info));
        finish();
    }

    /**
     * Returns 0 for null, empty or non-numeric text instead of throwing: " 8.5 " gives 8.5, while
     * "8,5" gives 0.
     */
    static double parsePrice(EditText editText) {
        String text = editText.getText() != null ? editText.getText().toString().trim() : "";
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Runs on the main thread, so it can set EditText text directly. Spaces and full-width commas
     * become ASCII commas, so "a b，c" turns into "a,b,c".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResultEvent(Event.SearchResultEvent event) {

        String searchResult = event.searchResult.replace(" ", ",").replace("，", ",");

        if (event.identifier == 3) {
            partsNameEditText.setText(searchResult);
        } else {
            serviceNameEditText.setText(searchResult);
        }
    }
}
