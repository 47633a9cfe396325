/*
 * Sells premium plans and then applies the bought plan to the signed-in Bmob account. Plan cards
 * set selectedPlan and the shown price. Prices come either from Google Play SKU details (pay way
 * 3, US pricing) or from intent multipliers applied to fixed base amounts. The pay button queries
 * one SKU and launches the billing flow. A completed purchase is saved as a local PayOrder, and
 * its order id and plan go to shared preferences. submitPurchaseOrder then fetches network time
 * off the main thread, and updateVipAccount writes the VIP level and dates. selectedPlan,
 * payOrder, orderId and isUsPricing are shared across these steps, so the plan must be fixed
 * before billing starts.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.PayOrder;
import com.zalvatra.anzenbokusu.mvp.entity.MyUser;
import com.zalvatra.anzenbokusu.mvp.entity.Promotion;
import com.zalvatra.anzenbokusucal.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.BillingHelper;
import unnamed.FileSizeFormatter;
import io.reactivex.Emitter;
import io.reactivex.Observer;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.AdUnlockTask;
import unnamed.VaultRepository;
import unnamed.Logger;
import unnamed.NetworkUtils;
import com.google.gson.Gson;
import io.reactivex.disposables.Disposable;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;
import io.reactivex.Observable;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class AccountPayActivity extends BaseActivity {

    /**
     * Play product ids. querySkuDetailsInapp requests them all for display;
     * querySelectedSkuDetails requests exactly one of them for the chosen plan.
     */
    private static String SKU_LIFETIME_UPDATE_PLUS = "premium_lifetime_update_plus3";
    private static String SKU_LIFETIME_PLUS = "premium_lifetime_plus3";
    private static String SKU_LIFETIME_SALE = "premium_lifetime3_sale";
    private static String SKU_LIFETIME_DISCOUNT = "premium_lifetime3_discount";
    private static String SKU_LIFETIME = "premium_lifetime3";
    private static String SKU_ONE_YEAR = "premium_one_year3";
    private static String SKU_90_DAYS = "premium3_90";

    /**
     * Store-formatted price strings. Under US pricing, initData fills them with dollar defaults
     * and onInappSkuDetails overwrites them. The plan-card clicks copy them into the pay total.
     */
    private String priceOneYear;
    private String price90;
    private String priceLifetime;
    private String priceLifetimePlus;
    private String priceLifetimeUpdatePlus;

    /**
     * Both flags are read from intent extras. isSale can also be switched on in initData when the
     * remote-config promotion flag equals "1".
     */
    private boolean isSale;
    private boolean isDiscount;
    private Promotion promotion;
    /**
     * SKU bought for the lifetime plan during a sale. It stays on the default sale id unless a
     * promotion supplies a non-empty sku id.
     */
    private String selectedSku = SKU_LIFETIME_SALE;

    private FirebaseRemoteConfig remoteConfig;

    private MyUser currentUser;
    private BillingHelper billingHelper;
    /**
     * Plan codes used throughout: 0 is the ninety-day card and the fallback, 2 one year, 3
     * lifetime, 4 lifetime plus, 5 the plus upgrade for vipLevel 2 users. It is written to
     * preferences before billing and stored in the PayOrder, so it survives a restart.
     */
    private int selectedPlan = 0;

    /* 各区基准价格*/
    private float priceBase = 1;
    /**
     * Regional multipliers from intent extras, defaulting to 1. They only affect the non-US prices
     * computed in initPrices, getPlusUpgradePrice and the card clicks.
     */
    private float priceBasePlus = 1;

    /**
     * Derived from payWay in initData: 3 selects Play pricing, and 2 swaps the pay button for the
     * other-pay group. They also choose which preference keys hold the pending order.
     */
    private boolean isUsPricing;
    private boolean isPayWayOne;
    private boolean isPayWayTwo;
    private int payWay;

    /**
     * Local record of the latest purchase. When it is non-null, getPayPlan and getPayOrderId take
     * the plan and id from it instead of from preferences.
     */
    private PayOrder payOrder;

    @BindView(R.id.pay_plan90_tv)
    TextView mPayPlan90Tv;
    @BindView(R.id.pay_plan360_tv)
    TextView mPayPlan360Tv;
    @BindView(R.id.pay_plan_lifelong_tv)
    TextView mPayPlanLifelongTv;
    @BindView(R.id.pay_plan_lifelong_plus_tv)
    TextView mPayPlanLifelongPlusTv;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.pay_plan90_iv)
    ImageView mPayPlan90Iv;
    @BindView(R.id.pay_plan360_iv)
    ImageView mPayPlan360Iv;
    @BindView(R.id.pay_plan_lifelong_iv)
    ImageView mPayPlanLifelongIv;
    @BindView(R.id.pay_plan_lifelong_delete_tv)
    TextView mPayPlanLifelongDeleteTv;
    @BindView(R.id.pay_plan_lifelong_plus_iv)
    ImageView mPayPlanLifelongPlusIv;
    @BindView(R.id.pay_price_tv)
    TextView mPayMoneyTv;
    @BindView(R.id.pay_money_llyt)
    RelativeLayout mPayMoneyLlyt;
    @BindView(R.id.pay_btn)
    Button mPayBtn;
    @BindView(R.id.pay_plan90_cv)
    CardView mPayPlan90Cv;
    @BindView(R.id.pay_plan360_cv)
    CardView mPayPlan360Cv;
    @BindView(R.id.pay_plan_lifelong_cv)
    CardView mPayPlanLifelongCv;
    @BindView(R.id.bargain_sale_msg_tv)
    TextView mBargainSaleMsgTv;
    @BindView(R.id.other_pay_group)
    LinearLayout mOtherPayGroup;
    @BindView(R.id.other_pay_explanation2_tv)
    TextView mOtherPayExplanation2Tv;
    @BindView(R.id.other_pay_price_tv)
    TextView mOtherPayMoneyTv;
    @BindView(R.id.button_pb)
    CircleProgressBar mButtonPb;
    /**
     * Set from the Play purchase or restored from preferences by verifyAlreadyPaid.
     * submitPurchaseOrder rejects some dotted values before any account update.
     */
    private String orderId;

    /**
     * 更新Bmob账户信息
     */
    private void updateVipAccount(final Long currentTime) {
        // Builds a new MyUser from the current one, fills its VIP fields through fillVipInfo, and
        // saves it under the old objectId. Whether the user was vipLevel 1 before the update is
        // captured here and later chooses the success dialog variant.
        final MyUser oldUser = (MyUser) BmobUser.getCurrentUser(MyUser.class);
        boolean isPayWayOneLocal = false;

        if (oldUser.getVipLevel() == 1) {
            isPayWayOneLocal = true;
        }

        final MyUser newUser = new MyUser(oldUser);

        // A positive time is the network time passed from submitPurchaseOrder; zero or a negative
        // value falls back to the device clock.
        if (currentTime > 0L) {
            fillVipInfo(currentTime, oldUser, newUser);
        } else {
            fillVipInfo(System.currentTimeMillis(), oldUser, newUser);
        }

        // Copied into a final local so the anonymous listener can read it.
        final boolean isPayWayOneF = isPayWayOneLocal;
        newUser.update(oldUser.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                // Logs whether the Bmob callback runs on the main thread, because the steps below
                // dismiss dialogs and show UI.
                Logger.log("current thread is main: " + (Looper.myLooper() == Looper.getMainLooper()));
                dismissProgressDialog();
                if (e == null) {
                    Logger.logInfo("update advanced account success!");
                    // Clears the pending-order keys for the active pricing mode. Clearing
                    // consumed_order lets startPurchase proceed again and makes verifyAlreadyPaid
                    // report that no order exists.
                    if (!isUsPricing) {
                        SafeSharedPrefs.putString("last_pay_order_id", "");
                        SafeSharedPrefs.putBoolean("already_payed", false);
                    } else {
                        SafeSharedPrefs.putString("last_pay_order_id_us", "");
                        SafeSharedPrefs.putBoolean("consumed_order", false);
                    }
                    EventBus.getDefault().post(new AdUnlockTask());
                    showAccountUpdatedDialog(isPayWayOneF);
                } else {
                    Logger.logError("update advanced account failed:" + e.toString());
                    // Error codes 206 and 211 lead to a prompt to log in and use the already-paid
                    // action; every other failure shows the Bmob error text. In both cases the
                    // pending-order keys stay set, so the order can be resubmitted.
                    if (206 == e.getErrorCode() || 211 == e.getErrorCode()) {
                        showAccountAbnormal(getString(R.string.need_login_click_already_payed));
                    } else {
                        DialogUtils2.showAlert(AccountPayActivity.this, toolbar, AppUtils.getBmobErrorMessage(AccountPayActivity.this, e));
                    }
                }
            }
        });
    }

    /**
     * Toggles the blocking progress dialog; it is shown when a purchased item arrives from
     * billing.
     */
    private void showLoading(boolean isShow) {
        if (isShow) {
            showProgressDialog(getString(R.string.please_wait));
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Returns early for a finishing activity, since showing a dialog on it can fail; any exception
     * from show is only logged.
     */
    private void showStoreError() {
        if (isFinishing()) {
            return;
        }
        try {
            new AlertDialog.Builder(this).setTitle(R.string.error_title)
                    .setMessage(R.string.check_google_store_is_open)
                    .setPositiveButton(R.string.sure, null).show();
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * 设置到期时间
     */
    private void setExpireTime(final Long currentTime, final MyUser newUser) {
        // Only plans 0 and 2 set an end time, counted from the passed start. Example: plan 2 with
        // start 1,000,000 gives an end time of 31,623,400,000. Other plans leave the end time
        // untouched here.
        int plan = getPayPlan();
        switch (plan) {
            case 0:
                newUser.setVipEndTime(currentTime + 7862400000L);
                break;
            case 2:
                newUser.setVipEndTime(currentTime + 31622400000L);
                break;
            default:
                break;
        }
    }

    /**
     * 填充VIP账户信息
     */
    private void fillVipInfo(final Long currentTime, final MyUser oldUser, final MyUser newUser) {
        // Plan 3 gives level 2 and plans 4 or 5 give level 3, both with end time 0 and start now.
        // All other plans give timed level 1. For a timed renewal the new period runs from the
        // later of the old end and now. Example: old end 5,000 and now 3,000 extends from 5,000;
        // old end 2,000 and now 3,000 extends from 3,000.
        final int payPlan = getPayPlan();
        if (3 == payPlan) {
            newUser.setVipLevel(2);
            newUser.setVipStartTime(currentTime);
            newUser.setVipEndTime(0L);
        } else if (4 == payPlan || 5 == payPlan) {
            newUser.setVipLevel(3);
            newUser.setVipStartTime(currentTime);
            newUser.setVipEndTime(0L);
        } else {
            newUser.setVipLevel(1);
            // An old end time of 0 is treated as having no running period, so a new start time is
            // recorded; a renewal does not set the start time here.
            if (oldUser.getVipEndTime() == 0) {
                newUser.setVipStartTime(currentTime);
                setExpireTime(currentTime, newUser);
            } else {
                final Long vipTime = oldUser.getVipEndTime() > currentTime ? oldUser.getVipEndTime() : currentTime;
                setExpireTime(vipTime, newUser);
            }
        }
        // 保存订单号
        newUser.setOrderId(getPayOrderId());

        /*解绑次数归零*/
        newUser.setUnbindTimes(0);
        // Resetting validAccountLevel to 0 matters to the pay button, whose already-lifetime
        // checks compare this field against 3.
        newUser.setValidAccountLevel(0);
        newUser.setF(0);
    }

    /**
     * Requests every plan SKU in one call so that onInappSkuDetails can fill every card's price at
     * once. The sale SKU is added only when a sale is active.
     */
    private void querySkuDetailsInapp() {
        List<String> skuList = new ArrayList<>();
        skuList.add(SKU_90_DAYS);
        skuList.add(SKU_ONE_YEAR);
        skuList.add(SKU_LIFETIME);
        skuList.add(SKU_LIFETIME_DISCOUNT);

        if (isSale) {
            skuList.add(selectedSku);
        }
        skuList.add(SKU_LIFETIME_PLUS);
        skuList.add(SKU_LIFETIME_UPDATE_PLUS);

        // "inapp" is the Play Billing product type for one-time purchases.
        billingHelper.querySkuDetailsAsync("inapp", skuList, (billingResult, skuDetailsList) ->
                onInappSkuDetails(billingResult, skuDetailsList));
    }

    /**
     * Maps selectedPlan to exactly one SKU, because onSkuDetails launches the purchase with the
     * first returned entry. For lifetime, the sale SKU wins over the discount SKU, which wins over
     * the regular one. Plan 0 and any unlisted plan fall to the ninety-day SKU.
     */
    private void querySelectedSkuDetails() {
        List<String> skuList = new ArrayList<>();
        switch (selectedPlan) {
            case 2:
                skuList.add(SKU_ONE_YEAR);
                break;
            case 3:
                if (isSale) {
                    skuList.add(selectedSku);
                } else {
                    skuList.add(isDiscount ? SKU_LIFETIME_DISCOUNT : SKU_LIFETIME);
                }
                break;
            case 4:
                skuList.add(SKU_LIFETIME_PLUS);
                break;
            case 5:
                skuList.add(SKU_LIFETIME_UPDATE_PLUS);
                break;
            default:
                skuList.add(SKU_90_DAYS);
                break;
        }
        billingHelper.querySkuDetailsAsync("inapp", skuList, (billingResult, skuDetailsList) ->
                onSkuDetails("inapp", billingResult, skuDetailsList));
    }

    /**
     * Recovery path for a paid order whose account update never finished. It acts only while
     * consumed_order is true: it reloads the saved id and the local PayOrder, restores the plan,
     * and resubmits. Otherwise it drops any stale US order id and reports that no order was found.
     */
    private void verifyAlreadyPaid() {
        if (NetworkUtils.showErrorIfOffline(this)) return;
        if (SafeSharedPrefs.getBoolean2("consumed_order", false)) {
            orderId = SafeSharedPrefs.getString2("last_pay_order_id_us", "");
            payOrder = VaultRepository.getInstance().findPayOrder(orderId);
            if (TextUtils.isEmpty(orderId) || payOrder == null) {
                DialogUtils2.showToast(this.getString(R.string.no_found_order));
                return;
            }
            // Defaults to 4 when the key is missing. getPayPlan still prefers the plan stored in
            // the PayOrder loaded above.
            selectedPlan = SafeSharedPrefs.getInt2("last_pay_order_plan_us", 4);
            submitPurchaseOrder();
        } else {
            if (!TextUtils.isEmpty(SafeSharedPrefs.getString2("last_pay_order_id_us", ""))) {
                SafeSharedPrefs.putString("last_pay_order_id_us", "");
            }
            DialogUtils2.showToast(this.getString(R.string.no_found_order));
        }
    }

    /**
     * Runs asynchronously, so a finishing activity is skipped because its views are being torn
     * down. A response code of 0 means OK in Play Billing. The else-if order matters: selectedSku
     * is tested only after the fixed lifetime SKUs, so a promotion SKU equal to one of those is
     * handled by that SKU's branch.
     */
    private void onInappSkuDetails(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (isFinishing()) return;

        if (billingResult.getResponseCode() != 0) {
            Logger.logWarn("Unsuccessful query for type: inapp. Error code: " + billingResult.getResponseCode());
        } else
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                Logger.log("skuDetailsList" + skuDetailsList);
                for (SkuDetails skuDetails : skuDetailsList) {
                    String price = skuDetails.getPrice();
                    String itemSku = skuDetails.getSku();
                    Logger.log("sku:" + itemSku + " ,price:" + price);
                    if (SKU_90_DAYS.equals(itemSku)) {
                        price90 = price;
                        mPayPlan90Tv.setText(getString(R.string.pay_plan_90_us2, price));
                        // The pay total shows the ninety-day price only in normal mode, where plan
                        // 0 is preselected. With a discount or sale, the discounted lifetime price
                        // fills the total instead.
                        if (!isDiscount && !isSale) {
                            mPayMoneyTv.setText(price);
                        }
                    } else if (SKU_ONE_YEAR.equals(itemSku)) {
                        priceOneYear = price;
                        mPayPlan360Tv.setText(getString(R.string.pay_plan_360_us2, price));
                    } else if (SKU_LIFETIME.equals(itemSku)) {
                        // During a discount or sale, the regular lifetime price becomes the
                        // struck-through reference, and the discounted SKU supplies the card
                        // price.
                        if (isDiscount || isSale) {
                            mPayPlanLifelongDeleteTv.setText(price);
                            mPayPlanLifelongDeleteTv.setVisibility(View.VISIBLE);
                            mPayPlanLifelongDeleteTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            priceLifetime = price;
                            mPayPlanLifelongTv.setText(getString(R.string.pay_plan_lifelong_us2, price));
                        }
                    } else if (SKU_LIFETIME_DISCOUNT.equals(itemSku)) {
                        if (isDiscount) {
                            priceLifetime = price;
                            mPayPlanLifelongTv.setText(getString(R.string.pay_plan_lifelong_us2, price));
                            mPayMoneyTv.setText(price);
                        }
                    } else if (isSale && selectedSku.equals(itemSku)) {
                        priceLifetime = price;
                        mPayPlanLifelongTv.setText(getString(R.string.pay_plan_lifelong_us2, price));
                        mPayMoneyTv.setText(price);
                    } else if (SKU_LIFETIME_PLUS.equals(itemSku)) {
                        priceLifetimePlus = price;
                        // Which plus SKU is shown depends on vipLevel: level 2 users see the
                        // upgrade SKU and everyone else sees full plus. Only the upgrade branch
                        // also sets the total, because plan 5 is preselected for those users.
                        if (null == currentUser || 2 != currentUser.getVipLevel()) {
                            mPayPlanLifelongPlusTv.setText(getString(R.string.pay_plan_lifelong_us_plus2, price));
                        }
                    } else if (SKU_LIFETIME_UPDATE_PLUS.equals(itemSku)) {
                        priceLifetimeUpdatePlus = price;
                        if (null != currentUser && 2 == currentUser.getVipLevel()) {
                            mPayPlanLifelongPlusTv.setText(getString(R.string.pay_plan_lifelong_us_plus2, price));
                            mPayMoneyTv.setText(price);
                        }
                    }
                }
            }
    }

    /**
     * On failure it closes the progress dialog and shows the store error. On success it launches
     * billing with the single requested SKU. An empty list does nothing at all.
     */
    private void onSkuDetails(String itemType, BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() != 0) {
            Logger.logWarn("Unsuccessful query for type: " + itemType
                    + ". Error code: " + billingResult.getResponseCode());
            dismissProgressDialog();
            showStoreError();
        } else if (skuDetailsList != null && skuDetailsList.size() > 0) {
            Logger.log("skuDetailsList.size(): " + skuDetailsList.size());
            billingHelper.launchPurchaseFlow(skuDetailsList.get(0));
        }
    }

    /*
     * 获取服务器时间
     */
    private static void emitServerTime(Emitter eo) throws Exception {
        // Performs a blocking network-time call on the io scheduler. An exception thrown here is
        // delivered to the observer's onError by Observable.create.
        eo.onNext(NetworkUtils.getInternetTime());
        eo.onComplete();
    }

    /**
     * 用户信息支付后，提交保存
     */
    private void submitPurchaseOrder() {

        // Requires a signed-in user and otherwise sends them to the welcome screen. It marks the
        // local order as paid (status 1) before touching the account, and it rejects flagged order
        // ids.
        final MyUser user = (MyUser) BmobUser.getCurrentUser(MyUser.class);
        if (user == null) {
            dismissProgressDialog();
            DialogUtils2.showToast(R.string.login_first);
            openActivity(WelcomeActivityN.class);
            return;
        }
        SafeSharedPrefs.putBoolean("account_process_expired", false);
        showProgressDialog(getString(R.string.updating_account_info));

        if (payOrder != null) {
            payOrder.setPayStatus(1);
            VaultRepository.getInstance().updatePayOrder(payOrder);
        }

        // Only the first two dot-separated parts are checked. When rejected, the stored order id
        // for the mode is cleared, so the already-paid path can no longer resubmit it.
        if (!TextUtils.isEmpty(orderId) && orderId.contains(".")) {
            String[] orderIds = orderId.split("\\.");

            // 订单号任一段为纯数字时视为异常订单
            if (AppUtils.isVersionNumber(orderIds[0]) || AppUtils.isVersionNumber(orderIds[1])) {
                if (!isUsPricing) {
                    SafeSharedPrefs.putString("last_pay_order_id", "");
                } else {
                    SafeSharedPrefs.putString("last_pay_order_id_us", "");
                }
                dismissProgressDialog();
                DialogUtils2.showMessage(this, toolbar, getString(R.string.order_abnormal));
                return;
            }
        }

        // Network time is fetched on io and delivered on the main thread to updateVipAccount. The
        // disposable is handed to addSubscription. On error the pending-order keys are left as
        // they are, so the already-paid action can retry.
        Observable.<Long>create(eo -> emitServerTime(eo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long currentTime) {
                        updateVipAccount(currentTime);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(e.toString());
                        dismissProgressDialog();
                        DialogUtils2.showMessage(AccountPayActivity.this, toolbar,
                                getString(R.string.retry));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Blocks a new purchase while consumed_order marks an untreated order, so that order must go
     * through the already-paid path first. The plan is saved before the SKU query so that it
     * survives if the process dies during billing.
     */
    private void startPurchase() {
        if (NetworkUtils.showErrorIfOffline(this)) return;

        if (SafeSharedPrefs.getBoolean2("consumed_order", false)) {
            DialogUtils2.showAlert(this, toolbar, getString(R.string.detection_untreated_order));
            return;
        }

        Logger.log("Launching purchase flow for premium.");

        if (billingHelper == null || billingHelper.getConnectionState() <= -1) {
            Logger.logWarn("Error launching purchase flow. Another async operation in progress： ");
            DialogUtils2.showMessage(this, toolbar, getString(R.string.retry_later));
            return;
        }
        SafeSharedPrefs.putInt("last_pay_order_plan_us", selectedPlan);
        querySelectedSkuDetails();
    }

    /**
     * Price of upgrading from lifetime to plus. Example: both multipliers 1 gives 79.9 - 39.8 =
     * 40.1; priceBase 0.5 with priceBasePlus 1 gives 79.9 - 19.9 = 60.0.
     */
    private double getPlusUpgradePrice() {
        return priceBasePlus * 79.9 - priceBase * 39.8;
    }

    /**
     * 获得选中的付款计划
     */
    private int getPayPlan() {
        // Priority order: the PayOrder's plan, then the preference key for the pricing mode, then
        // the currently selected plan.
        return payOrder != null ? payOrder.getPayPlan()
                : isUsPricing ? SafeSharedPrefs.getInt2("last_pay_order_plan_us", selectedPlan)
                : SafeSharedPrefs.getInt2("last_pay_order_plan", selectedPlan);
    }

    private String getPayOrderId() {
        // Uses the same priority as getPayPlan. Under US pricing the result is never empty,
        // because a random UUID replaces a missing id; non-US may return an empty string.
        String orderId = payOrder != null ? payOrder.getOrderId()
                : isUsPricing ? SafeSharedPrefs.getString2("last_pay_order_id_us", "")
                : SafeSharedPrefs.getString2("last_pay_order_id", "");
        if (isUsPricing && TextUtils.isEmpty(orderId)) {
            orderId = UUID.randomUUID().toString();
        }
        return orderId;
    }

    /**
     * Used by the other-pay contact entries to copy a fixed handle and confirm with a tip.
     */
    private void copyText(String text) {
        AppUtils.copyToClipboard(text);
        DialogUtils2.showTip(getString(R.string.copy_success));
    }

    @SuppressLint("SetTextI18n")
    public void initPrices() {
        // A priceBase below 1 shows a fixed struck-through reference price. The ninety-day and
        // one-year prices use the multiplier only above 1, while lifetime always scales. Example:
        // priceBase 0.8 shows 5.9 and 16.8 but a lifetime price of 31.84; priceBase 1.5 shows
        // 8.85, 25.2 and 59.7.
        priceBase = getIntent().getFloatExtra("extra_price_base", 1);
        priceBasePlus = getIntent().getFloatExtra("extra_price_base_plus", 1);

        if (priceBase < 1) {
            if (isUsPricing) {
                mPayPlanLifelongDeleteTv.setText("US$7.99");
            } else {
                mPayPlanLifelongDeleteTv.setText("CN\u00a539.8");
            }
            mPayPlanLifelongDeleteTv.setVisibility(View.VISIBLE);
            mPayPlanLifelongDeleteTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Pay way two hides in-app payment and shows the manual payment group in its place.
        if (isPayWayTwo) {
            mPayBtn.setVisibility(View.GONE);
            mPayMoneyLlyt.setVisibility(View.GONE);
            mOtherPayGroup.setVisibility(View.VISIBLE);
            mOtherPayExplanation2Tv.setVisibility(View.GONE);
        }

        if (!isUsPricing) {
            mPayPlan90Tv.setText(getString(R.string.pay_plan_90, priceBase > 1 ? priceBase * 5.9 : 5.9));
            mPayPlan360Tv.setText(getString(R.string.pay_plan_360, priceBase > 1 ? priceBase * 16.8 : 16.8));
            mPayPlanLifelongTv.setText(getString(R.string.pay_plan_lifelong, priceBase * 39.8));

            // Lifetime (level 2) users are shown only the upgrade difference for plus.
            if (null != currentUser && 2 == currentUser.getVipLevel()) {
                mPayPlanLifelongPlusTv.setText(getString(R.string.pay_plan_lifelong_plus, getPlusUpgradePrice()));
                if (!isPayWayTwo) {
                    mPayMoneyTv.setText(getString(R.string.pay_price, getPlusUpgradePrice()));
                } else {
                    mOtherPayMoneyTv.setText(getString(R.string.pay_price, getPlusUpgradePrice()));
                }
            } else {
                mPayPlanLifelongPlusTv.setText(getString(R.string.pay_plan_lifelong_plus, priceBasePlus * 79.9));
                if (!isPayWayTwo) {
                    mPayMoneyTv.setText(getString(R.string.pay_price, priceBase > 1 ? priceBase * 5.9 : 5.9));
                } else {
                    mOtherPayMoneyTv.setText(getString(R.string.pay_price, priceBase > 1 ? priceBase * 5.9 : 5.9));
                    double lifelongPriceNotDiscount = priceBase * 39.8;
                    double lifelongPricePlus = priceBasePlus * 79.9;
                    // The explanation lists amounts 5 and 10 below the lifetime and plus prices.
                    // Example: both multipliers 1 gives 34.8, 74.9, 34.8, 74.9, 29.8 and 69.9.
                    mOtherPayExplanation2Tv.setText(getString(R.string.other_pay_explanation2, lifelongPriceNotDiscount - 5, lifelongPricePlus - 5,
                            lifelongPriceNotDiscount - 5, lifelongPricePlus - 5,
                            lifelongPriceNotDiscount - 10, lifelongPricePlus - 10));
                }
            }
        }
    }


    /**
     * Sets a minimum fetch interval of 3600 seconds and the XML defaults, then reads the
     * "promotion" JSON. No fetch happens here, so the value is the last activated one or the
     * default. A parse failure is logged and leaves promotion unchanged.
     */
    public void initRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L)
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            String json = remoteConfig.getString("promotion");
            if (!TextUtils.isEmpty(json)) {
                promotion = new Gson().fromJson(json, Promotion.class);
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Refreshes store prices only while the helper exists and its connection state is above -1; it
     * is called after a canceled purchase.
     */
    public void checkBillingAndQuery() {
        if (billingHelper != null && billingHelper.getConnectionState() > -1) {
            querySkuDetailsInapp();
        }
    }

    @Override
    public void initData() {
        // Order of steps: the sale and discount flags are settled first, then pay way, then
        // default prices. Lifetime-user adjustments come after that, and the preselection click
        // comes last, so it sees the final prices.
        currentUser = BmobUser.getCurrentUser(MyUser.class);
        isDiscount = getIntent().getBooleanExtra("extra_discount", false);
        isSale = getIntent().getBooleanExtra("extra_sale", false);

        // Remote config is consulted only when the intent did not already request a sale and
        // AppUtils.isDoubleClick returns false.
        if (!isSale && !AppUtils.isDoubleClick()) {
            initRemoteConfig();

            if (promotion != null && "1".equals(promotion.getFlag())) {
                isSale = true;
            }
        }

        if (isDiscount) {
            mPayMoneyTv.setText(getString(R.string.pay_price_us, 4.99));
        } else if (isSale) {
            // A remote-config promotion takes precedence; the intent's parcelable promotion is
            // used only when none was read.
            if (promotion == null) {
                promotion = getIntent().getParcelableExtra("extra_promotion");
            }
            if (promotion != null) {
                selectedSku = TextUtils.isEmpty(promotion.getSkuId()) ? SKU_LIFETIME_SALE : promotion.getSkuId();
            }
            mPayMoneyTv.setText(getString(R.string.pay_price_us, 4.99));
        }

        payWay = getIntent().getIntExtra("extra_pay_way", 0);
        isUsPricing = 3 == payWay;
        isPayWayOne = 1 == payWay;
        isPayWayTwo = 2 == payWay;
        toolbar.setTitle((null != currentUser && 2 == currentUser.getVipLevel()) ? R.string.days_lifelong_update_plus : R.string.update_to_advanced_account);

        // Non-US prices come from the multipliers. US prices start as dollar defaults and are
        // overwritten when onInappSkuDetails receives store details.
        if (!isUsPricing) {
            initPrices();
        } else {
            /*填充默认价格*/
            mPayPlan90Tv.setText(getString(R.string.pay_plan_90_us, 1.99));
            mPayPlan360Tv.setText(getString(R.string.pay_plan_360_us, 4.99));
            if (isDiscount) {
                mPayPlanLifelongTv.setText(getString(R.string.pay_plan_lifelong_us, 4.99));
            } else {
                mPayPlanLifelongTv.setText(getString(R.string.pay_plan_lifelong_us, isSale ? 4.99 : 6.99));
            }
            if (null != currentUser && 2 == currentUser.getVipLevel()) {
                mPayPlanLifelongPlusTv.setText(getString(R.string.pay_plan_lifelong_us_plus, 4.99));
                mPayMoneyTv.setText(getString(R.string.pay_price_us, 4.99));
            } else {
                mPayPlanLifelongPlusTv.setText(getString(R.string.pay_plan_lifelong_us_plus, 11.99));
                if (!isDiscount && !isSale) {
                    mPayMoneyTv.setText(getString(R.string.pay_price_us, 1.99));
                }
            }

            // These defaults let plan-card clicks show a price before any store details arrive.
            price90 = getString(R.string.pay_price_us, 1.99);
            priceOneYear = getString(R.string.pay_price_us, 4.99);

            if (isDiscount) {
                priceLifetime = getString(R.string.pay_price_us, 4.99);
            } else if (isSale) {
                priceLifetime = getString(R.string.pay_price_us, 4.99);
            } else {
                priceLifetime = getString(R.string.pay_price_us, 6.99);
            }
            priceLifetimePlus = getString(R.string.pay_price_us, 11.99);
            priceLifetimeUpdatePlus = getString(R.string.pay_price_us, 4.99);
        }

        // The saved accent colour, falling back to the theme accent, tints all the check icons.
        int accentColor = SafeSharedPrefs.getInt2("accent_color",
                getResources().getColor(R.color.colorAccent));
        mPayPlan90Iv.setColorFilter(accentColor);
        mPayPlan360Iv.setColorFilter(accentColor);
        mPayPlanLifelongIv.setColorFilter(accentColor);
        mPayPlanLifelongPlusIv.setColorFilter(accentColor);

        // Lifetime (level 2) users keep only the plus card, preselected as plan 5; the plus card
        // click returns early for them, so plan 5 stays selected.
        if (null != currentUser && 2 == currentUser.getVipLevel()) {
            mPayPlan90Cv.setVisibility(View.GONE);
            mPayPlan360Cv.setVisibility(View.GONE);
            mPayPlanLifelongCv.setVisibility(View.GONE);
            mPayPlanLifelongPlusIv.setVisibility(View.VISIBLE);
            selectedPlan = 5;
        }
        if (isSale && promotion != null && !TextUtils.isEmpty(promotion.getDetail())) {
            mBargainSaleMsgTv.setText(promotion.getDetail());
            mBargainSaleMsgTv.setVisibility(View.VISIBLE);
        }
        if (isDiscount || isSale) {
            // performClick goes through onViewClicked, which sets plan 3 and shows the discounted
            // lifetime price.
            mPayPlanLifelongCv.performClick();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_account_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each purchase in state 1, the Play purchased state, is handled in turn. Its order id, or
        // a UUID if the id is empty, and the plan are written to preferences before the account
        // update, so a crash can be recovered through the already-paid path. A PayOrder is then
        // saved and submitted.
        billingHelper = new BillingHelper(this, new BillingHelper.PurchaseListener() {
            @Override
            public void onPurchasesUpdated(List<Purchase> purchaseList) {
                Logger.log("purchases: " + purchaseList);
                boolean hasPurchased = false;
                for (Purchase purchase : purchaseList) {
                    if (1 == purchase.getPurchaseState()) {
                        Logger.log("Purchase successful.");
                        showLoading(true);
                        hasPurchased = true;
                        Logger.log("orderId: " + purchase.getOrderId());
                        orderId = purchase.getOrderId();

                        if (TextUtils.isEmpty(orderId)) {
                            orderId = UUID.randomUUID().toString();
                        }

                        SafeSharedPrefs.putString("last_pay_order_id_us", orderId);
                        /*防止用户支付后退出，保存此变量用于点击“我已购买”按钮时使用*/
                        SafeSharedPrefs.putInt("last_pay_order_plan_us", selectedPlan);

                        payOrder = new PayOrder(null, orderId, System.currentTimeMillis(), 1, 2, selectedPlan);

                        VaultRepository.getInstance().savePayOrder(payOrder);
                        submitPurchaseOrder();
                    }
                }

                // With no completed purchase, a progress dialog left over from an earlier step is
                // closed.
                if (!hasPurchased) {
                    dismissProgressDialog();
                }
            }

            // After a cancel, store prices are queried again when billing is connected.
            @Override
            public void onPurchaseCanceled() {
                Logger.trace();
                checkBillingAndQuery();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The billing helper is torn down before the base activity is destroyed.
        Logger.log("Destroying helper.");
        if (billingHelper != null) {
            billingHelper.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home is swallowed while isHomeDisabled is set; contact_us opens the feedback flow and
        // then falls through to the base handler.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                if (isHomeDisabled) return true;
                break;
            case R.id.contact_us:
                AppUtils.sendAppFeedback(this, toolbar);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @OnClick({R.id.already_pay_tv, R.id.pay_btn, R.id.pay_plan90_cv, R.id.pay_plan360_cv,
            R.id.pay_plan_lifelong_cv, R.id.pay_plan_lifelong_plus_cv,
            R.id.other_pay_alipay_tv, R.id.other_pay_wechat_tv,
            R.id.other_pay_email_tv, R.id.other_pay_qq_tv})
    public void onViewClicked(View view) {
        // The other-pay entries copy fixed contact handles or call AppUtils.noOpHook. The pay
        // button re-reads the user, refuses lifetime accounts unless validAccountLevel is at least
        // 3, and lets level 2 users buy only plan 4 or 5.
        switch (view.getId()) {
            case R.id.other_pay_alipay_tv:
                AppUtils.noOpHook(this);
                break;
            case R.id.other_pay_wechat_tv:
                copyText("example_wechat_id");
                break;
            case R.id.other_pay_email_tv:
                copyText("support@mail.example");
                break;
            case R.id.other_pay_qq_tv:
                copyText("123456789");
                break;
            case R.id.pay_btn:
                currentUser = BmobUser.getCurrentUser(MyUser.class);
                if (null == currentUser) {
                    DialogUtils2.showToast(R.string.login_first);
                    openActivity(WelcomeActivityN.class);
                    return;
                }
                // 检查是否已经是终身用户
                if (3 == currentUser.getVipLevel()
                        && currentUser.getValidAccountLevel() < 3) {
                    DialogUtils2.showMessage(this, toolbar, getString(R.string.already_lifelong_account));
                    return;
                }
                // 已升级终身版 选择非更新终身版PLUS的所有方式
                if (selectedPlan <= 3
                        && 2 == currentUser.getVipLevel()
                        && currentUser.getValidAccountLevel() < 3) {
                    DialogUtils2.showMessage(this, toolbar, getString(R.string.already_lifelong_account));
                    return;
                }
                // Any exception while launching billing is shown as a payment error instead of
                // crashing the screen.
                try {
                    startPurchase();
                } catch (Exception e) {
                    Logger.logError(e.toString());
                    DialogUtils2.showAlert(this, toolbar, getString(R.string.pay_error));
                }
                break;
            // Each card sets its plan code and leaves exactly one check icon visible. US pricing
            // shows the stored store string; otherwise the computed price goes to the in-app total
            // or the other-pay total, depending on pay way two.
            case R.id.pay_plan90_cv:
                selectedPlan = 0;
                mPayPlan90Iv.setVisibility(View.VISIBLE);
                mPayPlan360Iv.setVisibility(View.GONE);
                mPayPlanLifelongIv.setVisibility(View.GONE);
                mPayPlanLifelongPlusIv.setVisibility(View.GONE);
                if (isUsPricing) {
                    mPayMoneyTv.setText(price90);
                } else {
                    if (isPayWayTwo) {
                        mOtherPayMoneyTv.setText(getString(R.string.pay_price, priceBase > 1 ? priceBase * 5.9 : 5.9));
                    } else {
                        mPayMoneyTv.setText(getString(R.string.pay_price, priceBase > 1 ? priceBase * 5.9 : 5.9));
                    }
                }
                break;
            case R.id.pay_plan360_cv:
                selectedPlan = 2;
                mPayPlan90Iv.setVisibility(View.GONE);
                mPayPlan360Iv.setVisibility(View.VISIBLE);
                mPayPlanLifelongIv.setVisibility(View.GONE);
                mPayPlanLifelongPlusIv.setVisibility(View.GONE);
                if (isUsPricing) {
                    mPayMoneyTv.setText(priceOneYear);
                } else {
                    if (isPayWayTwo) {
                        mOtherPayMoneyTv.setText(getString(R.string.pay_price, priceBase > 1 ? priceBase * 16.8 : 16.8));
                    } else {
                        mPayMoneyTv.setText(getString(R.string.pay_price, priceBase > 1 ? priceBase * 16.8 : 16.8));
                    }
                }
                break;
            case R.id.pay_plan_lifelong_cv:
                selectedPlan = 3;
                mPayPlan90Iv.setVisibility(View.GONE);
                mPayPlan360Iv.setVisibility(View.GONE);
                mPayPlanLifelongIv.setVisibility(View.VISIBLE);
                mPayPlanLifelongPlusIv.setVisibility(View.GONE);
                if (isUsPricing) {
                    mPayMoneyTv.setText(priceLifetime);
                } else {
                    if (isPayWayTwo) {
                        mOtherPayMoneyTv.setText(getString(R.string.pay_price, priceBase * 39.8));
                    } else {
                        mPayMoneyTv.setText(getString(R.string.pay_price, priceBase * 39.8));
                    }
                }
                break;
            // The user is re-read so that a lifetime user cannot switch away from the preselected
            // upgrade plan 5.
            case R.id.pay_plan_lifelong_plus_cv:
                currentUser = BmobUser.getCurrentUser(MyUser.class);
                if (null != currentUser && 2 == currentUser.getVipLevel()) {
                    return;
                }
                selectedPlan = 4;
                mPayPlan90Iv.setVisibility(View.GONE);
                mPayPlan360Iv.setVisibility(View.GONE);
                mPayPlanLifelongIv.setVisibility(View.GONE);
                mPayPlanLifelongPlusIv.setVisibility(View.VISIBLE);
                if (isUsPricing) {
                    mPayMoneyTv.setText(priceLifetimePlus);
                } else {
                    if (isPayWayTwo) {
                        mOtherPayMoneyTv.setText(getString(R.string.pay_price, priceBasePlus * 79.9));
                    } else {
                        mPayMoneyTv.setText(getString(R.string.pay_price, priceBasePlus * 79.9));
                    }
                }
                break;
            // Failures in the recovery path close any progress dialog and show a generic error.
            case R.id.already_pay_tv:
                try {
                    verifyAlreadyPaid();
                } catch (Exception e) {
                    Logger.logError(e.toString());
                    dismissProgressDialog();
                    DialogUtils2.showAlert(this, toolbar, getString(R.string.unknown_error));
                }
                break;
        }
    }
}
