package com.garmevan.yyplayer.pay.zfb.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and signs the order string for Alipay's app pay: orderParam + "&" + sign.
 */
public class OrderInfoUtil2_0 {

    /**
     * The common request parameters. The caller gives no amount or subject, so biz_content holds
     * only a fresh out_trade_no and the app-pay product code.
     */
    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2) {
        Date date = new Date();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
        String tradeNo = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(date);
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("biz_content", "{\"out_trade_no\":\"" + tradeNo + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        map.put("timestamp", now);
        map.put("version", "1.0");
        return map;
    }

    /**
     * key=value pairs sorted by key, values URL-encoded, joined with "&".
     */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * "sign=" + the URL-encoded signature of the sorted, unencoded pairs.
     */
    public static String getSign(Map<String, String> map, String privateKey, boolean rsa2) {
        String sign = SignUtils.sign(join(map, false), privateKey, rsa2);
        return "sign=" + encode(sign == null ? "" : sign);
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = map.get(key);
            sb.append(key).append('=').append(encode ? encode(value) : value);
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
