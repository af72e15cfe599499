/*
 * Payload classes posted between screens: a receiver picks an event by its class, and fields,
 * where present, carry the data. Field-less classes only signal that something happened. Fields
 * are public and set in constructors with no validation, so any of them may be null as the sender
 * passed it.
 */
package com.quadevo.Event;

import android.os.Bundle;

import com.quadevo.Models.CreateStoreOrderMoreInfo;
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.Models.User;
import com.quadevo.Models.UserContact;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * EventBus payloads.
 */
public class Event {

    public static class EmptyEvent {
    }

    public static class HideAllLoadingViewEvent {
    }

    public static class AliPaySuccessEvent {
    }

    public static class OfflinePaySuccessEvent {
    }

    public static class LogoutSuccessEvent {
    }

    public static class OrderConfirmByAdminSuccessEvent {
    }

    public static class OrderConfirmReceivedSuccessEvent {
    }

    public static class ReloadStoreOrderListEvent {
    }

    public static class ReloadUserOrderListEvent {
    }

    public static class ReloadWuYouInfoEvent {
    }

    public static class ReloadWuYouOrderListEvent {
    }

    // position: 0 商城, 1 门店, 2 问答, 3 我的
    public static class ChangeToTabEvent {
        /**
         * Both use the tab indices listed above, e.g. 3 to 0 moves from 我的 to 商城.
         */
        public int fromPosition;
        public int toPosition;

        public ChangeToTabEvent(int fromPosition, int toPosition) {
            this.fromPosition = fromPosition;
            this.toPosition = toPosition;
        }
    }

    public static class CreateStoreOrderMoreInfoEvent {
        /**
         * The info object is passed by reference, so later edits by the sender show through to
         * subscribers.
         */
        public CreateStoreOrderMoreInfo info;

        public CreateStoreOrderMoreInfoEvent(CreateStoreOrderMoreInfo info) {
            this.info = info;
        }
    }

    public static class LoginSuccessEvent {
        public User user;

        public LoginSuccessEvent(User user) {
            this.user = user;
        }
    }

    public static class RegisterSuccessEvent {
        public User user;

        public RegisterSuccessEvent(User user) {
            this.user = user;
        }
    }

    public static class RefreshUserInfoEvent {
        public User user;

        public RefreshUserInfoEvent(User user) {
            this.user = user;
        }
    }

    public static class ModifyUserInfoEvent {
        public User newUser;

        public ModifyUserInfoEvent(User newUser) {
            this.newUser = newUser;
        }
    }

    public static class ModifyResultEvent {
        /**
         * A number the sender and subscriber agree on to tell which field the value belongs to;
         * this class defines no values for it.
         */
        public int identifier;
        public String value;

        public ModifyResultEvent(int identifier, String value) {
            this.identifier = identifier;
            this.value = value;
        }
    }

    public static class OpenActivityFromFragmentEvent {
        public String path;
        public Bundle bundle;

        public OpenActivityFromFragmentEvent(String path) {
            // Delegates with a null bundle, so subscribers must allow bundle to be null.
            this(path, null);
        }

        public OpenActivityFromFragmentEvent(String path, Bundle bundle) {
            this.path = path;
            this.bundle = bundle;
        }
    }

    public static class OpenSobotChatEvent {
        public String picUrl;
        public String title;
        public String subTitle;
        public String note;

        /**
         * Leaves all four strings null.
         */
        public OpenSobotChatEvent() {
        }

        public OpenSobotChatEvent(String picUrl, String title, String subTitle, String note) {
            this.picUrl = picUrl;
            this.title = title;
            this.subTitle = subTitle;
            this.note = note;
        }
    }

    public static class OrderEvaluateSucessEvent {
        public int orderId;

        public OrderEvaluateSucessEvent(int orderId) {
            this.orderId = orderId;
        }
    }

    public static class QRScanResultEvent {
        /**
         * Holds whatever text the sender passed; nothing here checks its format.
         */
        public String QR;

        public QRScanResultEvent(String QR) {
            this.QR = QR;
        }
    }

    public static class SearchResultEvent {
        /**
         * Same role as ModifyResultEvent.identifier: it tells the subscriber which request the
         * result answers.
         */
        public int identifier;
        public String searchResult;

        public SearchResultEvent(int identifier, String searchResult) {
            this.identifier = identifier;
            this.searchResult = searchResult;
        }
    }

    public static class SelectedAddressEvent {
        /**
         * Hands the chosen object itself to the subscriber rather than an id.
         */
        public UserContact address;

        public SelectedAddressEvent(UserContact address) {
            this.address = address;
        }
    }

    public static class SelectedStoreEvent {
        public StoreDetailInfo storeDetailInfo;

        public SelectedStoreEvent(StoreDetailInfo storeDetailInfo) {
            this.storeDetailInfo = storeDetailInfo;
        }
    }

    public static class TabSelectedEvent {
        public int position;

        public TabSelectedEvent(int position) {
            this.position = position;
        }
    }

    public static class TabReSelectedEvent {
        public int position;

        public TabReSelectedEvent(int position) {
            this.position = position;
        }
    }

    public static class WeiXinPayCompleteEvent {
        /**
         * isSuccess is given separately from resp, so a subscriber can test it without reading the
         * response object.
         */
        public boolean isSuccess;
        public BaseResp resp;

        public WeiXinPayCompleteEvent(boolean isSuccess, BaseResp resp) {
            this.isSuccess = isSuccess;
            this.resp = resp;
        }
    }
}
