/*
 * Entry Activity that checks the caller's launch extras, copies them into static SdkClient fields
 * and the session cache, and then either opens the SDK's first page or ends with
 * CODE_UNAUTHORIZED. onCreate reads the partner ID and sign key first, falling back to values held
 * in sessionCache. It then requires order, seller and member IDs in the extras. Only when all five
 * are present does it bind SdkClient.mContext, initialise ResLoader and navigate to page 7.
 * onDestroy empties both caches so each launch starts without earlier state.
 */
package com.dorrafen.micropay.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.page.PageNavigator;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.util.ApiConstants;
import com.dorrafen.micropay.util.SdkClient;

/**
 * 作用：SDK暴露给外部的Activity
 * 外部获取到的SDK接口Activity的名称为该Activity名称。
 * 例如：
 * 接口：com.dorrafen.micropay.sdk.YijiPayActivity
 */
public class YijiPayActivity extends BaseActivity {

    /**
     * pendingResult为空时结束当前Activity
     */
    @Override
    public final void finishIfEmpty() {
        if (pendingResult == null) {
            super.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears state left in sessionCache by an earlier launch before the new extras are stored.
        sessionCache.reset();
        // Default result for a launch that passes every check; each failing branch below replaces
        // it with CODE_UNAUTHORIZED before finishing.
        setResult(ApiConstants.CODE_REDIRECT);
        // Set true only at the end of the full chain of checks; any early exit leaves it false,
        // which the final block turns into a toast and a second finish call.
        boolean flag = false;
        // 处理外部传入的合作者身份
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            parseExtras: {
            	String partnerID;
                // An explicit extra always wins over the cached value, even when that extra is
                // null, in which case the null check below rejects it.
                if (extras.containsKey("kYjParamPartnerID")) {
                	partnerID = extras.getString("kYjParamPartnerID");
                } else {
                	String partnerId = sessionCache.get("kYjParamPartnerID", null);
                    // A cached partner ID is accepted only with a leading underscore, which is
                    // stripped, so "_P01" becomes "P01". The labelled break skips the rest of the
                    // parsing and leaves flag false.
                    if (partnerId == null || partnerId.startsWith("_") == false) {
                        setResult(ApiConstants.CODE_UNAUTHORIZED);
                        finish();
                        break parseExtras;
                    }
                    partnerID = partnerId.substring(1);
                }
                if (partnerID == null) {
                    setResult(ApiConstants.CODE_UNAUTHORIZED);
                    finish();
                } else {
                    // Stored both in the static SdkClient field and in sessionCache, under the
                    // same key the fallback above reads.
                    SdkClient.PARTNER_ID_VAL = partnerID;
                    sessionCache.put("kYjParamPartnerID", SdkClient.PARTNER_ID_VAL);
                    // 处理密钥
                    String key;
					// Same precedence as the partner ID, but the cached key is used as is, with no
					// prefix rule.
					if (extras.containsKey("kYjParamSignKey")) {
						key =  extras.getString("kYjParamSignKey");
					} else {
						key = sessionCache.get("kYjParamSignKey", null);
					}
                    if (key == null) {
                        setResult(ApiConstants.CODE_UNAUTHORIZED);
                        finish();
                    } else {
                        SdkClient.SECURITY_KEY = key;
                        sessionCache.put("kYjParamSignKey", SdkClient.SECURITY_KEY);
                        // 处理订单号
                        if (extras.containsKey("kYjParamOrderID")) {
                            sessionCache.put("kYjParamOrderID", extras.getString("kYjParamOrderID"));
                            // 处理卖家信息
                            if (extras.containsKey("kYjParamSellerID")) {
                                // 发起者商家的唯一编号
                                sessionCache.put("kYjParamSellerID", extras.getString("kYjParamSellerID"));
                                // 处理消费者信息
                                if (extras.containsKey("kYjParamMemberID")) {
                                    // 发起者发起交易时唯一标识
                                    sessionCache.put("kYjParamMemberID", extras.getString("kYjParamMemberID"));
                                    flag = true;
                                    // 绑定当前Activity的Context
                                    SdkClient.mContext = this;
                                } else {
                                    setResult(ApiConstants.CODE_UNAUTHORIZED);
                                    finish();
                                }
                            } else {
                                setResult(ApiConstants.CODE_UNAUTHORIZED);
                                finish();
                            }
                        } else {
                        	// 同上
                            setResult(ApiConstants.CODE_UNAUTHORIZED);
                            finish();
                        }
                    }
                }
            }
        } else {
            setResult(ApiConstants.CODE_UNAUTHORIZED);
            finish();
        }
        // ResLoader is initialised before navigation because the pages shown here fetch their
        // layouts, colours and strings through it.
        if (flag) {
            // 资源初始化
            ResLoader.init(this);
            PageNavigator.navigateTo(this, 7);
        } else {
            // Reached on every failed check, so the result and finish already set above are
            // repeated here.
            Toast.makeText(this, "参数传递错误", Toast.LENGTH_LONG).show();
            setResult(ApiConstants.CODE_UNAUTHORIZED);
            finish();
        }
    }

    /**
     * 销毁之前删除掉会话缓存
     */
    @Override
    protected void onDestroy() {
        // Clears the session cache so the next launch starts from nothing.
        SessionCache.clear();
        // Resets the instance sessionCache as well, with the same call onCreate makes before it
        // reads the extras.
        sessionCache.reset();
        // This is only a hint to the VM, which may skip the collection.
        System.gc();
        super.onDestroy();
    }

}
